/*
 * Exercises the admin NFT endpoints against NFTs each test saves itself. It covers list paging and
 * filters, top and untop, and on-shelf and off-shelf as seen through the portal list. It also
 * covers detail and download of an archived file uploaded through OssUtil. A fresh owner or a
 * random tag scopes each test's rows, so rows left by earlier runs don't change the counts.
 */
package com.bravarex.admin.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONObject;

import com.bravarex.admin.AdminTestSupport;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.User;
import com.bravarex.common.utils.OssUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class NftControllerTest extends AdminTestSupport {

    @Resource
    private OssUtil ossUtil;

    /**
     * Checks whether the id is among the rows nftService.list(0, 1000, 3) returns; 3 matches the
     * category newNft gives every NFT.
     */
    private boolean inPortalList(Integer id) {
        return nftService.list(0, 1000, 3).stream().anyMatch(n -> n.getId().equals(id));
    }

    @Test
    void listPagesAndEachFilterNarrowsIt() throws Exception {
        String auth = admin();
        String tag = RandomUtil.randomString(8);
        User owner = newUser("owner");
        Nft first = newNft(owner, "a" + tag, "悬疑," + tag);
        newNft(owner, "b" + tag, "爱情");
        // Only the first NFT goes on shelf, so status 1 should count one of the two.
        nftService.onShelf(first.getId());
        String today = DateUtil.formatDate(new Date());
        String tomorrow = DateUtil.formatDate(DateUtil.tomorrow());

        // The owner's fresh telephone leaves exactly these two NFTs; with pageSize 1, the total
        // still counts both while the page holds one.
        JSONObject page = call(get("/nft/list").param("pageNum", "1").param("pageSize", "1").param("telephone", owner.getTelephone())
                .header("Authorization", auth)).getJSONObject("data");
        assertEquals(2, page.getInt("total"));
        assertEquals(1, page.getJSONArray("list").size());
        // Each filter is added alone to the telephone filter and paired by index with its total.
        // Name and theme match only the first NFT, and status 1 matches only the shelved one.
        // Category 1 matches none, since both NFTs are in 3. Start tomorrow matches none, and end
        // today matches both, which were created today.
        String[][] filters = {{"name", "a" + tag}, {"theme", tag}, {"status", "1"}, {"categoryId", "1"}, {"start", tomorrow}, {"end", today}};
        int[] totals = {1, 1, 1, 0, 0, 2};
        for (int i = 0; i < filters.length; i++) {
            MockHttpServletRequestBuilder request = get("/nft/list").param("pageNum", "1").param("pageSize", "10")
                    .param("telephone", owner.getTelephone()).param(filters[i][0], filters[i][1]).header("Authorization", auth);
            assertEquals(totals[i], call(request).getJSONObject("data").getInt("total"), filters[i][0]);
        }
    }

    @Test
    void topPinsOnlyWhatIsOnSaleAndUntopUnpins() throws Exception {
        String auth = admin();
        Nft nft = newNft(newUser("top"), "top", "t");
        // Topping an NFT that is not on shelf fails with code 500; once it is shelved, the same
        // call answers true and sets isTop to 1.
        assertEquals(500, call(post("/nft/top/" + nft.getId()).header("Authorization", auth)).getInt("code"));
        nftService.onShelf(nft.getId());
        assertTrue(call(post("/nft/top/" + nft.getId()).header("Authorization", auth)).getBool("data"));
        assertEquals(1, nftService.getById(nft.getId()).getIsTop());
        call(post("/nft/untop/" + nft.getId()).header("Authorization", auth));
        assertEquals(0, nftService.getById(nft.getId()).getIsTop());
    }

    @Test
    void onShelfShowsItInThePortalListAndOffShelfUnpins() throws Exception {
        String auth = admin();
        Nft nft = newNft(newUser("shelf"), "shelf", "t");
        assertFalse(inPortalList(nft.getId()));
        call(post("/nft/onShelf/" + nft.getId()).header("Authorization", auth));
        assertTrue(inPortalList(nft.getId()));
        // The NFT is pinned through the service first, so the last assertion shows that offShelf
        // also clears isTop.
        nftService.top(nft.getId());
        call(post("/nft/offShelf/" + nft.getId()).header("Authorization", auth));
        assertFalse(inPortalList(nft.getId()));
        assertEquals(0, nftService.getById(nft.getId()).getIsTop());
    }

    @Test
    void detailAndDownloadOfTheArchivedFile() throws Exception {
        String auth = admin();
        Nft nft = newNft(newUser("file"), "file", "t");
        String url = ossUtil.putSimpleObject(new MockMultipartFile("file", "w.txt", null, "archived".getBytes()));
        // The detail check below expects the saved name "file" to survive this update, which sets
        // only the archive fields.
        Nft archived = new Nft().setIsArchives(1).setIsGrant(0).setFileUrl(url).setFileName("w.txt");
        archived.setId(nft.getId());
        nftService.updateById(archived);

        assertEquals("file", call(post("/nft/detail/" + nft.getId()).header("Authorization", auth)).getJSONObject("data").getStr("name"));
        // Download answers the raw file bytes rather than the JSON envelope, so the body is read
        // directly instead of through call.
        assertEquals("archived", mvc.perform(post("/nft/download/" + nft.getId()).header("Authorization", auth))
                .andReturn().getResponse().getContentAsString());
    }
}
