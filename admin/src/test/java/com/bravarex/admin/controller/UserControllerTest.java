/*
 * Checks the admin statistic and the admin user list. The statistic is cached in Redis under
 * user::statistic, so a user change written straight through the service stays hidden until the
 * test deletes that key. The list test pages and filters two users who share a random nickname
 * prefix.
 */
package com.bravarex.admin.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONObject;

import com.bravarex.admin.AdminTestSupport;
import com.bravarex.common.entity.User;

import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class UserControllerTest extends AdminTestSupport {

    @Resource
    private StringRedisTemplate redis;

    @Test
    void statisticIsCachedUntilItsKeyIsDropped() throws Exception {
        String auth = admin();
        // Starting with no cache entry makes the next call compute the counts and store them.
        redis.delete("user::statistic");
        JSONObject before = call(get("/admin/statistic").header("Authorization", auth)).getJSONObject("data");
        assertTrue(redis.hasKey("user::statistic"));
        // Adds one user verified as an enterprise; updateById does not drop the cache key, so the
        // cached answer must come back unchanged.
        userService.updateById(newUser("stat").setIsAuth(1).setAuthType(1));
        assertEquals(before, call(get("/admin/statistic").header("Authorization", auth)).getJSONObject("data"));

        redis.delete("user::statistic");
        JSONObject after = call(get("/admin/statistic").header("Authorization", auth)).getJSONObject("data");
        // After recomputing, the registered, verified and enterprise counts each rise by one, and
        // the person count stays the same.
        assertEquals(before.getInt("registerUserCount") + 1, after.getInt("registerUserCount"));
        assertEquals(before.getInt("authUserCount") + 1, after.getInt("authUserCount"));
        assertEquals(before.getInt("enterpriseAuthCount") + 1, after.getInt("enterpriseAuthCount"));
        assertEquals(before.getInt("personAuthCount"), after.getInt("personAuthCount"));
    }

    @Test
    void listPagesAndEachFilterNarrowsIt() throws Exception {
        String auth = admin();
        // Both users share this random prefix, and filtering by it must find both, so the nickname
        // filter matches on part of the name.
        String nickname = RandomUtil.randomString(10);
        User verified = newUser(nickname + "a");
        userService.updateById(verified.setIsAuth(1).setAuthType(0));
        newUser(nickname + "b");
        String today = DateUtil.formatDate(new Date());

        JSONObject page = call(get("/admin/list").param("pageNum", "1").param("pageSize", "1").param("nickname", nickname)
                .header("Authorization", auth)).getJSONObject("data");
        assertEquals(2, page.getInt("total"));
        assertEquals(1, page.getJSONArray("list").size());
        // Each filter is added alone to the nickname filter and paired by index with its total.
        // The verified user's telephone and authType 0 find one, authType 1 finds none, start
        // tomorrow finds none, and end today finds both.
        String[][] filters = {{"telephone", verified.getTelephone()}, {"authType", "0"}, {"authType", "1"},
                {"start", DateUtil.formatDate(DateUtil.tomorrow())}, {"end", today}};
        int[] totals = {1, 1, 0, 0, 2};
        for (int i = 0; i < filters.length; i++) {
            JSONObject filtered = call(get("/admin/list").param("pageNum", "1").param("pageSize", "10").param("nickname", nickname)
                    .param(filters[i][0], filters[i][1]).header("Authorization", auth)).getJSONObject("data");
            assertEquals(totals[i], filtered.getInt("total"), filters[i][0]);
        }
    }
}
