/*
 * Returns the themes (labels) belonging to one category, with the category id taken from the path
 * of GET /label/list/{categoryId}; no login is needed.
 */
package com.bravarex.portal.controller;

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

/**
 * <p>
 * 主题表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/label")
@Api(tags = "主题管理")
public class LabelController {

    @Resource
    private LabelService labelService;

    @GetMapping("/list/{categoryId}")
    @ApiOperation("查询所有主题信息")
    public ResponseModel<List<Label>> list(@PathVariable Integer categoryId) {

        // The category id is passed through unchecked, and whatever listAll returns for it is
        // wrapped as a success.
        List<Label> list = labelService.listAll(categoryId);

        return ResponseModel.success(list);
    }
}
