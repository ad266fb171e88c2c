/*
 * Checks the portal's NFT endpoints over MockMvc against the database, Redis and the para chain.
 * Covered are file hashing and NFT numbering, saving with validation, publishing and minting, the
 * on-sale list, detail, the caller's own list with its QR code, certificates, downloads and
 * transfers. Most tests start from a new user and an NFT published through PortalTestSupport, then
 * read the outcome back through the services or ParaChainClient. The me helper fetches the
 * caller's profile, and change writes fields straight to the table to put an NFT into a state
 * before the next call.
 */
package com.bravarex.portal.controller;

import cn.bravarex.chain.simplesdk.client.ParaChainClient;
import cn.hutool.core.img.ImgUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bravarex.common.entity.Category;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.NftTransferRecord;
import com.bravarex.common.service.CategoryService;
import com.bravarex.common.service.NftService;
import com.bravarex.common.service.NftTransferRecordService;
import com.bravarex.portal.PortalTestSupport;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class NftControllerTest extends PortalTestSupport {

    @Resource
    private NftService nftService;
    @Resource
    private CategoryService categoryService;
    @Resource
    private NftTransferRecordService nftTransferRecordService;
    @Resource
    private ParaChainClient paraChainClient;
    @Resource
    private StringRedisTemplate redis;
    @Value("${chain.para.contract-name}")
    private String contractName;

    /**
     * The caller's /user/detail data, which carries the id and wallet that the assertions compare
     * against.
     */
    private JSONObject me(String auth) throws Exception {
        return call(get("/user/detail").header("Authorization", auth)).getJSONObject("data");
    }

    /**
     * Sets the id so updateById targets this row; the callers fill only the fields they mean to
     * change.
     */
    private void change(Integer id, Nft changes) {
        changes.setId(id);
        nftService.updateById(changes);
    }

    @Test
    void md5AndNewNftNumber() throws Exception {
        String auth = newUser();
        byte[] bytes = "md5 me".getBytes();
        // The endpoint must answer the hex MD5 of the uploaded bytes, matching Hutool's own digest
        // of the same bytes.
        assertEquals(SecureUtil.md5().digestHex(bytes), call(multipart("/nft/file/md5")
                .file(new MockMultipartFile("file", "f.txt", null, bytes)).header("Authorization", auth)).getStr("data"));
        // Category 1 numbers are INMVO-SCRIPT- followed by exactly 17 digits; a category that does
        // not exist answers code 601.
        assertTrue(call(get("/nft/generateNftId").param("categoryId", "1").header("Authorization", auth)).getStr("data").matches("INMVO-SCRIPT-\\d{17}"));
        assertEquals(601, call(get("/nft/generateNftId").param("categoryId", "9999").header("Authorization", auth)).getInt("code"));
    }

    @Test
    void saveStoresTheNftForTheCallerAndValidatesIt() throws Exception {
        String auth = newUser();
        JSONObject dto = call(post("/nft/save").header("Authorization", auth).param("categoryId", "2").param("name", "n")
                .param("author", "a").param("theme", "t").param("synopsis", "s").param("fileHash", "h").param("isArchives", "0")).getJSONObject("data");
        // save answers a DTO with the caller's wallet and a MUSIC number for category 2, and
        // stores the row under the caller's user id.
        assertEquals(me(auth).getStr("wallet"), dto.getStr("wallet"));
        assertTrue(dto.getStr("nftId").startsWith("INMVO-MUSIC-"));
        assertEquals(me(auth).getInt("id"), nftService.getById(dto.getInt("id")).getUserId());

        // Leaving out name fails validation with code 405 and the message 名称不能为空.
        JSONObject invalid = call(post("/nft/save").header("Authorization", auth).param("categoryId", "2").param("author", "a")
                .param("theme", "t").param("synopsis", "s").param("fileHash", "h").param("isArchives", "0"));
        assertEquals(405, invalid.getInt("code"));
        assertEquals("名称不能为空", invalid.getStr("message"));
        // isArchives 1 without fileName or fileUrl is refused with code 405 too.
        JSONObject noFile = call(post("/nft/save").header("Authorization", auth).param("categoryId", "2").param("name", "n").param("author", "a")
                .param("theme", "t").param("synopsis", "s").param("fileHash", "h").param("isArchives", "1").param("isGrant", "0"));
        assertEquals(405, noFile.getInt("code"));
    }

    @Test
    void publishMintsTheTokenForTheOwnerOnly() throws Exception {
        String auth = newUser();
        // A stale user::statistic value is planted so the test can see that publishing deletes it.
        redis.opsForValue().set("user::statistic", "stale");
        Nft nft = nftService.getById(publishedNft(auth, "minted"));
        JSONObject me = me(auth);
        // A published NFT gets a SCRIPT number, a hash starting with 0x and a publish time; its
        // one token sits in the owner's wallet, and the owner's isPublish becomes 1.
        assertTrue(nft.getNftId().startsWith("INMVO-SCRIPT-") && nft.getNftHash().startsWith("0x") && nft.getPublishTime() != null);
        assertEquals(me.getStr("wallet"), nft.getPublishAddress());
        assertEquals(1, paraChainClient.balanceOf(contractName, nft.getTokenId(), me.getStr("wallet")));
        assertEquals(1, me.getInt("isPublish"));
        assertFalse(redis.hasKey("user::statistic"));

        JSONObject dto = JSONUtil.createObj().set("id", nft.getId()).set("fileHash", "h").set("nftId", "x").set("wallet", "w");
        // Another user publishing this NFT is refused with code 415.
        assertEquals(415, call(json(post("/nft/publish").header("Authorization", newUser()), dto)).getInt("code"));
    }

    @Test
    void listPagesPublishedOnSaleNftsPinnedFirst() throws Exception {
        // A fresh category keeps other tests' NFTs out of the list; it is removed in finally.
        Category category = new Category().setCategoryName("临时").setEnglishName("TMP");
        categoryService.save(category);
        try {
            String auth = newUser();
            Integer[] ids = new Integer[3];
            for (int i = 0; i < 3; i++) {
                ids[i] = publishedNft(auth, "listed " + i);
                change(ids[i], new Nft().setCategoryId(category.getId()));
                // Waits a second between publishes so the three NFTs differ in publish time.
                Thread.sleep(1000);
            }
            // Only ids[0] and ids[1] go on sale, and ids[0] is pinned. With a page size of 1, page
            // 1 is ids[0], page 2 is ids[1], and page 3 is empty because ids[2] is not on sale.
            nftService.onShelf(ids[0]);
            nftService.onShelf(ids[1]);
            nftService.top(ids[0]);
            String categoryId = category.getId().toString();
            assertEquals(ids[0], call(get("/nft/list").param("pageNum", "1").param("pageSize", "1").param("categoryId", categoryId)).getJSONArray("data").getJSONObject(0).getInt("id"));
            assertEquals(ids[1], call(get("/nft/list").param("pageNum", "2").param("pageSize", "1").param("categoryId", categoryId)).getJSONArray("data").getJSONObject(0).getInt("id"));
            assertTrue(call(get("/nft/list").param("pageNum", "3").param("pageSize", "1").param("categoryId", categoryId)).getJSONArray("data").isEmpty());
        } finally {
            categoryService.removeById(category.getId());
        }
    }

    @Test
    void detailShowsPublisherCategoryAndFavourite() throws Exception {
        String auth = newUser();
        // The nickname set here is what the detail reports as publisher.
        call(json(post("/user/update").header("Authorization", auth), JSONUtil.createObj().set("nickname", "publisher")));
        Integer id = publishedNft(auth, "detail");
        JSONObject anonymous = call(get("/nft/get/" + id)).getJSONObject("data");
        assertEquals("剧本", anonymous.getStr("category"));
        assertEquals(me(auth).getStr("wallet"), anonymous.getStr("publishAddress"));
        assertEquals("publisher", anonymous.getStr("publisher"));
        // collection is null without a login, false for the owner before adding, and true after
        // the add below; an unknown id answers code 601.
        assertTrue(anonymous.isNull("collection"));
        assertFalse(call(get("/nft/get/" + id).header("Authorization", auth)).getJSONObject("data").getBool("collection"));
        call(post("/collection/add").param("id", id.toString()).header("Authorization", auth));
        assertTrue(call(get("/nft/get/" + id).header("Authorization", auth)).getJSONObject("data").getBool("collection"));
        assertEquals(601, call(get("/nft/get/999999")).getInt("code"));
    }

    @Test
    void myNftsComeWithMyQrCode() throws Exception {
        String auth = newUser();
        call(json(post("/user/update").header("Authorization", auth), JSONUtil.createObj().set("nickname", "qr")));
        Integer id = publishedNft(auth, "mine");
        // A saved but unpublished NFT is added, so a size of 1 shows the current list holds only
        // the published one.
        call(post("/nft/save").header("Authorization", auth).param("categoryId", "1").param("name", "n").param("author", "a")
                .param("theme", "t").param("synopsis", "s").param("fileHash", "h").param("isArchives", "0"));
        JSONObject data = call(get("/nft/list/current").header("Authorization", auth)).getJSONObject("data");
        assertEquals(1, data.getInt("size"));
        assertEquals(id, data.getJSONArray("list").getJSONObject(0).getInt("id"));
        assertEquals("剧本", data.getJSONArray("list").getJSONObject(0).getStr("category"));
        // qrCode is a base64 image; decoding it gives JSON with the caller's nickname and wallet.
        JSONObject qr = JSONUtil.parseObj(QrCodeUtil.decode(ImgUtil.toImage(data.getStr("qrCode")), true, true));
        assertEquals("qr", qr.getStr("nickname"));
        assertEquals(me(auth).getStr("wallet"), qr.getStr("wallet"));
    }

    @Test
    void certificateIsForTheOwnerOnly() throws Exception {
        String auth = newUser();
        Integer id = publishedNft(auth, "certified");
        JSONObject certificate = call(get("/nft/certificate/" + id).header("Authorization", auth)).getJSONObject("data");
        assertEquals(id, certificate.getInt("id"));
        assertNotNull(certificate.getStr("qrCode"));
        // A user who does not own the NFT gets code 403 for its certificate.
        assertEquals(403, call(get("/nft/certificate/" + id).header("Authorization", newUser())).getInt("code"));
    }

    @Test
    void downloadStreamsTheArchivedFileOnly() throws Exception {
        String auth = newUser();
        Integer id = publishedNft(auth, "archived content");
        // Read as the raw response, since a successful download is the file's bytes rather than a
        // ResponseModel.
        MockHttpServletResponse response = mvc.perform(post("/nft/download/" + id).header("Authorization", auth)).andReturn().getResponse();
        assertEquals("archived content", response.getContentAsString());
        // The attachment name is the fileName work.txt that publishedNft saved.
        assertEquals("attachment;filename=work.txt", response.getHeader("Content-Disposition"));

        // Setting isGrant to 1, or clearing isArchives, makes the download answer code 412.
        change(id, new Nft().setIsGrant(1));
        assertEquals(412, call(post("/nft/download/" + id).header("Authorization", auth)).getInt("code"));
        change(id, new Nft().setIsGrant(0).setIsArchives(0));
        assertEquals(412, call(post("/nft/download/" + id).header("Authorization", auth)).getInt("code"));
    }

    @Test
    void transferUserShowsTheOwner() throws Exception {
        String auth = newUser();
        call(json(post("/user/update").header("Authorization", auth), JSONUtil.createObj().set("nickname", "owner")));
        Integer id = publishedNft(auth, "to transfer");
        JSONObject vo = call(get("/nft/transfer/user").param("id", id.toString()).header("Authorization", newUser())).getJSONObject("data");
        assertEquals("owner", vo.getStr("nickname"));
    }

    @Test
    void transferMovesTheTokenWithTheCodeAndRefusesTheRest() throws Exception {
        // The telephone is kept so the transfer code sent to it can be read back with lastCode.
        String telephone = newTelephone();
        String auth = "Bearer " + login(telephone).getStr("Authorization");
        String receiver = newUser();
        String from = me(auth).getStr("wallet");
        String to = me(receiver).getStr("wallet");
        Integer id = publishedNft(auth, "transferred");
        // Sends the transferNft SMS code to the caller's telephone.
        call(post("/verificationCode/send/Sms/transferNft").header("Authorization", auth));
        JSONObject param = JSONUtil.createObj().set("id", id).set("receiveWallet", to).set("code", lastCode(telephone)).set("codeType", "sms").set("count", 1);

        // Five refusals in order: a wrong code, an unknown codeType (code 405), a wallet no user
        // owns, the sender's own wallet, and a caller who does not own the NFT. Their messages or
        // codes are compared as one array.
        JSONArray refusals = new JSONArray();
        refusals.add(call(json(post("/nft/transfer").header("Authorization", auth), param.clone().set("code", "000000x"))).getStr("message"));
        refusals.add(call(json(post("/nft/transfer").header("Authorization", auth), param.clone().set("codeType", "fax"))).getInt("code"));
        refusals.add(call(json(post("/nft/transfer").header("Authorization", auth), param.clone().set("receiveWallet", "0xnobody"))).getStr("message"));
        refusals.add(call(json(post("/nft/transfer").header("Authorization", auth), param.clone().set("receiveWallet", from))).getStr("message"));
        refusals.add(call(json(post("/nft/transfer").header("Authorization", receiver), param)).getStr("message"));
        assertEquals(JSONUtil.parseArray("[\"短信验证码校验失败\",405,\"接手人非本系统注册用户,暂不支持转让\",\"不能向自己转让nft\",\"您无权转让他人的nft\"]"), refusals);

        // With the right code the transfer succeeds. The row's owner becomes the receiver, the
        // token moves from the sender's wallet to the receiver's, and the single transfer record
        // holds the same hash and receiving address.
        assertTrue(call(json(post("/nft/transfer").header("Authorization", auth), param)).getBool("data"));
        Nft nft = nftService.getById(id);
        assertEquals(me(receiver).getInt("id"), nft.getUserId());
        assertEquals(0, paraChainClient.balanceOf(contractName, nft.getTokenId(), from));
        assertEquals(1, paraChainClient.balanceOf(contractName, nft.getTokenId(), to));
        NftTransferRecord record = nftTransferRecordService.lambdaQuery().eq(NftTransferRecord::getNftId, id).one();
        assertEquals(nft.getTransferHash(), record.getTransferHash());
        assertEquals(to, record.getToAddress());
    }
}
