/*
 * Serves the labels of one category, with the category id taken from the URL path. Like the
 * category endpoint, it carries the Authentication annotation and wraps the service result in a
 * success response.
 */
package com.bravarex.admin.controller;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.entity.Label;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.service.LabelService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Authentication
@RestController
@RequestMapping("/label")
@Api(tags = "标签管理")
public class LabelController {

    @Resource
    private LabelService labelService;

    @GetMapping("/list/{categoryId}")
    @ApiOperation("查询所有主题信息")
    public ResponseModel<List<Label>> list(@PathVariable Integer categoryId) {
        // The id is passed straight to listAll with no check here. A non-numeric path segment
        // fails Spring's Integer conversion before this method runs.
        return ResponseModel.success(labelService.listAll(categoryId));
    }
}
