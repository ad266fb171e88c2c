/*
 * Checks commemorative NFTs through the portal. Publishing mints count copies on the chain and
 * creates a Redisson semaphore with that many permits. Receiving hands one copy to each user until
 * the copies run out. The detail view reports the caller's claim status. The publish helper builds
 * the multipart request with a file, a cover and a copy count, and the receive helper claims one
 * copy for a caller. Chain balances are read through ParaChainClient under the contract named by
 * chain.para.contract-name.
 */
package com.bravarex.portal.controller;

import cn.bravarex.chain.simplesdk.client.ParaChainClient;
import cn.hutool.json.JSONObject;

import com.bravarex.common.entity.CommemorateNft;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.service.CommemorateNftService;
import com.bravarex.common.service.NftService;
import com.bravarex.portal.PortalTestSupport;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class CommemorateNftControllerTest extends PortalTestSupport {

    @Resource
    private CommemorateNftService commemorateNftService;
    @Resource
    private NftService nftService;
    @Resource
    private RedissonClient redisson;
    @Resource
    private ParaChainClient paraChainClient;
    @Value("${chain.para.contract-name}")
    private String contractName;

    /**
     * The detail test shows category 2 as 音乐; the cover's file name decides whether publishing is
     * accepted, as the .gif case shows.
     */
    private MockMultipartHttpServletRequestBuilder publish(String auth, String cover, int count) {
        return (MockMultipartHttpServletRequestBuilder) multipart("/commemorate/nft/publish")
                .file(new MockMultipartFile("file", "memo.txt", null, "memo".getBytes()))
                .file(new MockMultipartFile("cover", cover, null, new byte[]{1}))
                .param("name", "memo").param("synopsis", "s").param("categoryId", "2").param("count", String.valueOf(count))
                .header("Authorization", auth);
    }

    private JSONObject receive(String auth, Integer id) throws Exception {
        return call(post("/commemorate/nft/receive").param("id", id.toString()).header("Authorization", auth));
    }

    @Test
    void publishMintsTheCopiesAndSetsThePermits() throws Exception {
        String auth = newUser();
        Integer id = call(publish(auth, "cover.PNG", 3)).getInt("data");
        CommemorateNft memo = commemorateNftService.getById(id);
        // The semaphore is keyed commemorateNft:<id> and starts with one permit per copy, so 3
        // copies give 3 permits, and the publisher's address holds all 3 tokens.
        assertEquals(3, redisson.getSemaphore("commemorateNft:" + id).availablePermits());
        assertEquals(3, paraChainClient.balanceOf(contractName, memo.getTokenId(), memo.getPublishAddress()));

        // A .gif cover is refused with code 412, while "cover.PNG" here and ".jpg" and ".png" in
        // the other tests pass, so upper and lower case extensions are both accepted.
        assertEquals(412, call(publish(auth, "cover.gif", 3)).getInt("code"));
        // A request with only a name, lacking file, cover and the other fields, answers code 405.
        assertEquals(405, call(multipart("/commemorate/nft/publish").param("name", "memo").header("Authorization", auth)).getInt("code"));
    }

    @Test
    void receiveGivesEachUserOneCopyUntilAllAreTaken() throws Exception {
        Integer id = call(publish(newUser(), "cover.jpg", 2)).getInt("data");
        String first = newUser();
        String second = newUser();
        // Two users claim at the same time on two threads against two permits, so both claims must
        // succeed.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        for (Future<JSONObject> claim : pool.invokeAll(List.<Callable<JSONObject>>of(() -> receive(first, id), () -> receive(second, id)))) {
            assertTrue(claim.get().getBool("data"));
        }
        pool.shutdown();
        // The two received copies carry the numbers BJIFF1100001 and BJIFF1100002, one each, in
        // whichever order the threads finished.
        assertEquals(Set.of("BJIFF1100001", "BJIFF1100002"), nftService.lambdaQuery().eq(Nft::getCommemorateId, id).list()
                .stream().map(Nft::getNftId).collect(Collectors.toSet()));

        Integer secondId = call(get("/user/detail").header("Authorization", second)).getJSONObject("data").getInt("id");
        Nft copy = nftService.lambdaQuery().eq(Nft::getCommemorateId, id).eq(Nft::getUserId, secondId).one();
        // A received copy is marked isCommemorate 1, and its single token sits in the receiver's
        // wallet.
        assertEquals(1, copy.getIsCommemorate());
        assertEquals(1, paraChainClient.balanceOf(contractName, copy.getTokenId(),
                call(get("/user/detail").header("Authorization", second)).getJSONObject("data").getStr("wallet")));

        // With both copies gone, the first claimant still gets the once-per-user message, so that
        // check runs before the sold-out check; a new user gets the sold-out message, and an
        // unknown id answers code 601.
        assertEquals("此纪念版nft每个用户只能领取一次", receive(first, id).getStr("message"));
        assertEquals("抱歉,此纪念版nft已全部被领取完", receive(newUser(), id).getStr("message"));
        assertEquals(601, receive(first, 999999).getInt("code"));
    }

    @Test
    void detailShowsTheCallersClaimStatusAndListHasIt() throws Exception {
        // Only one copy is published, so the single claim below takes every copy.
        Integer id = call(publish(newUser(), "cover.png", 1)).getInt("data");
        String claimant = newUser();
        receive(claimant, id);

        JSONObject anonymous = call(get("/commemorate/nft/get/" + id)).getJSONObject("data");
        // status is 1 without a login, 0 for the user who claimed and 2 for a logged-in user who
        // did not; receiveCount is 1 after the one claim.
        assertEquals(1, anonymous.getInt("status"));
        assertEquals(1, anonymous.getInt("receiveCount"));
        assertEquals("音乐", anonymous.getStr("category"));
        assertEquals(0, call(get("/commemorate/nft/get/" + id).header("Authorization", claimant)).getJSONObject("data").getInt("status"));
        assertEquals(2, call(get("/commemorate/nft/get/" + id).header("Authorization", newUser())).getJSONObject("data").getInt("status"));
        assertTrue(call(get("/commemorate/nft/list")).getJSONArray("data").stream().anyMatch(m -> id.equals(((JSONObject) m).getInt("id"))));
    }
}
