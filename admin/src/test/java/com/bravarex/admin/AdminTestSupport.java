/*
 * What the admin's controller tests share: the admin's own context with MockMvc, the seeded
 * admin's login, and users and NFTs written straight through the common services.
 */
package com.bravarex.admin;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.User;
import com.bravarex.common.service.NftService;
import com.bravarex.common.service.UserService;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Boots the whole admin application context with a MockMvc bound to it, so subclass tests drive
 * the real controllers and services through the beans injected below.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class AdminTestSupport {

    @Resource
    protected MockMvc mvc;
    @Resource
    protected UserService userService;
    @Resource
    protected NftService nftService;

    /**
     * Performs the request and parses the body, read as UTF-8 text, as JSON; the HTTP status is
     * not looked at, so tests assert on the envelope's code instead.
     */
    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSONUtil.parseObj(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Posts the credentials as a JSON body to the admin login endpoint and returns the parsed
     * envelope, whatever its code.
     */
    protected JSONObject login(String username, String password) throws Exception {
        return call(post("/admin/login").contentType(MediaType.APPLICATION_JSON)
                .content(JSONUtil.createObj().set("username", username).set("password", password).toString()));
    }

    /** The Authorization header of the seeded admin. */
    protected String admin() throws Exception {
        // Logs in afresh on each call; a refused login has no data object, so this ends in a
        // NullPointerException rather than returning a bad header.
        return "Bearer " + login("admin", "admin123").getJSONObject("data").getStr("Authorization");
    }

    /**
     * Saves the user straight through the service, skipping the portal login; the telephone is 139
     * plus eight random digits, such as 13912345678, so repeated runs rarely collide, and the
     * saved user carries the id the insert assigned, which newNft needs.
     */
    protected User newUser(String nickname) {
        User user = new User().setTelephone("139" + RandomUtil.randomNumbers(8)).setNickname(nickname);
        userService.save(user);
        return user;
    }

    /**
     * Every NFT made here is in category 3, not archived, and has an nftHash of "0x" plus its
     * name.
     */
    protected Nft newNft(User owner, String name, String theme) {
        Nft nft = new Nft().setUserId(owner.getId()).setCategoryId(3).setName(name).setAuthor("a").setTheme(theme)
                .setSynopsis("s").setFileHash("h").setIsArchives(0).setNftHash("0x" + name);
        nftService.save(nft);
        return nft;
    }
}
