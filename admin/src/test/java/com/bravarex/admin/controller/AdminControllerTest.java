/*
 * Checks the admin login end to end. The token it answers must be the value stored in Redis under
 * the admin's id, with about two hours left to live. Unknown users and wrong passwords each get
 * code 401 with their own message, and a blank password gets code 405. Also checks that the API
 * docs list the admin endpoints and that the Swagger page answers 200.
 */
package com.bravarex.admin.controller;

import cn.hutool.json.JSONObject;

import com.bravarex.admin.AdminTestSupport;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class AdminControllerTest extends AdminTestSupport {

    @Resource
    private StringRedisTemplate redis;

    @Test
    void loginAnswersATokenKeptForTwoHoursAndRefusesBadCredentials() throws Exception {
        JSONObject data = login("admin", "admin123").getJSONObject("data");
        assertEquals("admin", data.getJSONObject("user").getStr("username"));
        String key = "admin:user:token:" + data.getJSONObject("user").getInt("id");
        assertEquals(data.getStr("Authorization"), redis.opsForValue().get(key));
        long minutes = redis.getExpire(key, TimeUnit.MINUTES);
        // The TTL is read in whole minutes, truncated, so a 120-minute expiry set a few seconds
        // earlier reads as 119 or 120; the range (110, 120] allows for that.
        assertTrue(minutes > 110 && minutes <= 120, String.valueOf(minutes));

        JSONObject unknown = login("nobody", "admin123");
        assertEquals(401, unknown.getInt("code"));
        assertEquals("您还没有注册", unknown.getStr("message"));
        JSONObject wrong = login("admin", "wrong");
        assertEquals(401, wrong.getInt("code"));
        assertEquals("密码有误", wrong.getStr("message"));
        assertEquals(405, login("admin", " ").getInt("code"));
    }

    @Test
    void apiDocsListTheAdminsEndpoints() throws Exception {
        JSONObject docs = call(get("/v2/api-docs"));
        assertTrue(docs.getJSONObject("paths").containsKey("/admin/login"));
        assertTrue(docs.getJSONObject("paths").containsKey("/nft/onShelf/{id}"));
        assertEquals(200, mvc.perform(get("/swagger-ui.html")).andReturn().getResponse().getStatus());
    }
}
