/*
 * Exposes a read-only list of every category under /category. The class-level Authentication
 * annotation marks all endpoints here for the project's auth check.
 */
package com.bravarex.admin.controller;

import com.bravarex.common.annotation.Authentication;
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

@Authentication
@RestController
@RequestMapping("/category")
@Api(tags = "类目管理")
public class CategoryController {

    @Resource
    private CategoryService categoryService;

    @GetMapping("/list")
    @ApiOperation("查询所有类目信息")
    public ResponseModel<List<Category>> list() {
        // No filter or paging is applied: whatever listAll returns is wrapped in the success
        // response as is.
        return ResponseModel.success(categoryService.listAll());
    }
}
