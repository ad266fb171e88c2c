/*
 * Serves categories from the Category table. The full list is cached under one fixed key, while
 * single lookups scan a fresh, uncached list.
 */
package com.bravarex.common.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.entity.Category;
import com.bravarex.common.mapper.CategoryMapper;
import com.bravarex.common.service.CategoryService;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class CategoryServiceImpl extends ServiceImpl<CategoryMapper, Category> implements CategoryService {

    @Override
    public Category getCategoryById(Integer id) {
        // Loads every category on each call and scans it in order. It returns null when nothing
        // matches, and a null id throws NullPointerException at equals.
        List<Category> list = this.list();
        for (Category category : list) {
            if (id.equals(category.getId())) {
                return category;
            }
        }
        return null;
    }

    /**
     * All callers share one cache entry, so later table changes appear only once that entry is
     * removed.
     */
    @Override
    @Cacheable(value = "category", key = "'list'")
    public List<Category> listAll() {
        return this.list();
    }
}
