/*
 * Adds a single-category lookup by id and an all-categories listing to generic Category CRUD.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.Category;

import java.util.List;

public interface CategoryService extends IService<Category> {

    Category getCategoryById(Integer id);

    List<Category> listAll();
}
