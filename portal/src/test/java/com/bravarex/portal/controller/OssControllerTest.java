/*
 * Checks the portal's OSS endpoints through MockMvc as a signed-in user. The upload policy's
 * signature must match an HMAC-SHA1 of the policy under the configured secret, and a multipart
 * upload must answer a URL that downloads the same bytes.
 */
package com.bravarex.portal.controller;

import cn.hutool.crypto.digest.HMac;
import cn.hutool.crypto.digest.HmacAlgorithm;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;

import com.bravarex.portal.PortalTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

class OssControllerTest extends PortalTestSupport {

    @Value("${aliyun.oss.app-secret}")
    private String secret;

    @Test
    void policyIsSignedWithTheSecret() throws Exception {
        JSONObject policy = call(get("/oss/policy").header("Authorization", newUser())).getJSONObject("data");
        // Recomputes the signature on its own: HMAC-SHA1 keyed with the secret's bytes, taken over
        // the policy string and written in standard rather than URL-safe Base64. A different key,
        // algorithm or encoding on the server side fails the match.
        String expected = new HMac(HmacAlgorithm.HmacSHA1, secret.getBytes()).digestBase64(policy.getStr("policy"), false);
        assertEquals(expected, policy.getStr("signature"));
    }

    @Test
    void uploadAnswersTheStoredObjectsUrl() throws Exception {
        byte[] bytes = "uploaded".getBytes();
        String url = call(multipart("/oss/upload").file(new MockMultipartFile("file", "u.txt", null, bytes))
                .header("Authorization", newUser())).getStr("data");
        // The returned URL is fetched over real HTTP, so the upload must be readable where the URL
        // points, not just accepted.
        assertArrayEquals(bytes, HttpUtil.downloadBytes(url));
    }
}
