/*
 * Checks the favourite toggle end to end. A new user publishes an NFT and adds it, and the test
 * confirms the row in the collection table and the member in the Redis set
 * collection:user:<userId>. It then deletes the set to show that the list endpoint refills it from
 * the table. Finally it calls add again to show that the second call removes the row, the set
 * member and the list entry.
 */
package com.bravarex.portal.controller;

import com.bravarex.common.entity.TbCollection;
import com.bravarex.common.service.CollectionService;
import com.bravarex.portal.PortalTestSupport;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class CollectionControllerTest extends PortalTestSupport {

    @Resource
    private CollectionService collectionService;
    @Resource
    private StringRedisTemplate redis;

    @Test
    void addTogglesTheFavouriteAndListRebuildsFromTheTable() throws Exception {
        String auth = newUser();
        Integer id = publishedNft(auth, "favourite");
        // The user id comes from /user/detail, because the Redis key is built from it.
        Integer userId = call(get("/user/detail").header("Authorization", auth)).getJSONObject("data").getInt("id");
        String key = "collection:user:" + userId;

        assertTrue(call(post("/collection/add").param("id", id.toString()).header("Authorization", auth)).getBool("data"));
        assertEquals(1, collectionService.lambdaQuery().eq(TbCollection::getUserId, userId).count());
        assertTrue(redis.opsForSet().isMember(key, id.toString()));

        // With the set gone, the list must still find the NFT in the table and write its id back
        // into the set.
        redis.delete(key);
        assertEquals(id, call(get("/collection/list").header("Authorization", auth)).getJSONArray("data").getJSONObject(0).getInt("id"));
        assertTrue(redis.opsForSet().isMember(key, id.toString()));

        // A second add on the same id switches the favourite off instead of adding a duplicate.
        call(post("/collection/add").param("id", id.toString()).header("Authorization", auth));
        assertEquals(0, collectionService.lambdaQuery().eq(TbCollection::getUserId, userId).count());
        assertFalse(redis.opsForSet().isMember(key, id.toString()));
        assertTrue(call(get("/collection/list").header("Authorization", auth)).getJSONArray("data").isEmpty());
    }
}
