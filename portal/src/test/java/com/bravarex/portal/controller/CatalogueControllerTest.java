/*
 * Checks that the category list and the labels of category 2 come back seeded and then stay cached
 * in Redis. Each test first deletes the cache key so its first call reads the table. It then adds
 * a row through the service and expects the next call to return the unchanged list, which shows
 * the answer came from the cache. The finally block removes both the row and the key, so later
 * runs start from the table again.
 */
package com.bravarex.portal.controller;

import cn.hutool.json.JSONArray;

import com.bravarex.common.entity.Category;
import com.bravarex.common.entity.Label;
import com.bravarex.common.service.CategoryService;
import com.bravarex.common.service.LabelService;
import com.bravarex.portal.PortalTestSupport;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** The category and label lists, and their Redis cache. */
class CatalogueControllerTest extends PortalTestSupport {

    @Resource
    private StringRedisTemplate redis;
    @Resource
    private CategoryService categoryService;
    @Resource
    private LabelService labelService;

    @Test
    void categoriesAreSeededAndCached() throws Exception {
        // Cleared first so that a list cached by an earlier run cannot hide a missing seed row.
        redis.delete("category::list");
        JSONArray first = call(get("/category/list")).getJSONArray("data");
        // The first seeded category in list order has the English name SCRIPT.
        assertEquals("SCRIPT", first.getJSONObject(0).getStr("englishName"));
        Category added = new Category().setCategoryName("新").setEnglishName("NEW");
        categoryService.save(added);
        try {
            assertEquals(first, call(get("/category/list")).getJSONArray("data"));
        } finally {
            categoryService.removeById(added.getId());
            redis.delete("category::list");
        }
    }

    @Test
    void labelsOfACategoryAreSeededAndCached() throws Exception {
        redis.delete("label:list::2");
        JSONArray first = call(get("/label/list/2")).getJSONArray("data");
        // Every label returned must belong to category 2, and at least two must be seeded.
        assertTrue(first.stream().allMatch(l -> ((cn.hutool.json.JSONObject) l).getInt("categoryId") == 2) && first.size() >= 2);
        Label added = new Label().setCategoryId(2).setName("新");
        labelService.save(added);
        try {
            assertEquals(first, call(get("/label/list/2")).getJSONArray("data"));
        } finally {
            labelService.removeById(added.getId());
            redis.delete("label:list::2");
        }
    }
}
