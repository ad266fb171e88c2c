/*
 * What the portal's controller tests share: the portal's own context with MockMvc, a login
 * through the SMS code that the stand-in's handset shows, and an NFT saved and published the way
 * a user does it.
 */
package com.bravarex.portal;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest
@AutoConfigureMockMvc
public abstract class PortalTestSupport {

    @Resource
    protected MockMvc mvc;

    @Value("${aliyun.oss.end-point}")
    protected String stubUrl;

    /** Performs the request and answers the ResponseModel as JSON. */
    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSONUtil.parseObj(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, Object body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(JSONUtil.toJsonStr(body));
    }

    protected static String newTelephone() {
        return "139" + RandomUtil.randomNumbers(8);
    }

    /** The last code that the stand-in sent to this telephone. */
    protected String lastCode(String telephone) {
        JSONArray messages = JSONUtil.parseArray(HttpUtil.get(stubUrl + "/sms/messages?telephone=" + telephone));
        return messages.getJSONObject(messages.size() - 1).getStr("code");
    }

    /** Logs in (registering the first time) by SMS code; answers the login's data. */
    protected JSONObject login(String telephone) throws Exception {
        call(post("/verificationCode/send/sms").param("telephone", telephone).param("codetype", "1"));
        return call(json(post("/user/login"), JSONUtil.createObj().set("telephone", telephone).set("verificationCode", lastCode(telephone))))
                .getJSONObject("data");
    }

    /** The Authorization header of a new user. */
    protected String newUser() throws Exception {
        return "Bearer " + login(newTelephone()).getStr("Authorization");
    }

    /** Saves an archived NFT of category 1 holding content, and publishes it; answers its id. */
    protected Integer publishedNft(String auth, String content) throws Exception {
        String fileUrl = call(multipart("/oss/upload").file(new MockMultipartFile("file", "work.txt", null, content.getBytes()))
                .header("Authorization", auth)).getStr("data");
        JSONObject dto = call(post("/nft/save").header("Authorization", auth)
                .param("categoryId", "1").param("name", "work").param("author", "author").param("theme", "悬疑")
                .param("synopsis", "synopsis").param("fileHash", "hash").param("fileName", "work.txt").param("fileUrl", fileUrl)
                .param("isArchives", "1").param("isGrant", "0")).getJSONObject("data");
        return call(json(post("/nft/publish").header("Authorization", auth), dto)).getInt("data");
    }
}
