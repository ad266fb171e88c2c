/*
 * Serves the full category list at GET /category/list without login, handing back what the shared
 * category service returns inside the common success envelope.
 */
package com.bravarex.portal.controller;

import com.bravarex.common.entity.Category;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.service.CategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 类目表 前端控制器
 */
@RestController
@RequestMapping("/category")
@Api(tags = "类目管理")
public class CategoryController {

    @Resource
    private CategoryService categoryService;

    @GetMapping("/list")
    @ApiOperation("查询所有类目信息")
    public ResponseModel<List<Category>> list() {

        // No filtering or paging happens here; the response carries exactly what listAll returns.
        List<Category> list = categoryService.listAll();

        return ResponseModel.success(list);
    }
}
