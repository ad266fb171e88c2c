/*
 * Exercises the user endpoints end to end: code and password login, the token kept in Redis under
 * the user's id, and what the interceptor answers for missing, malformed, replaced and logged-out
 * tokens. It also covers registration and password lookups, profile update, avatar upload, detail,
 * person verification and lookup by wallet. Most tests get a user by logging in by code with a
 * fresh telephone. When a test needs some other state, such as an email or a password, it writes
 * that state straight to the row through UserService.
 */
package com.bravarex.portal.controller;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bravarex.common.entity.User;
import com.bravarex.common.service.UserService;
import com.bravarex.portal.PortalTestSupport;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.security.crypto.password.PasswordEncoder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class UserControllerTest extends PortalTestSupport {

    @Resource
    private StringRedisTemplate redis;
    @Resource
    private UserService userService;
    @Resource
    private PasswordEncoder passwordEncoder;

    @Test
    void codeLoginRegistersOnceAndKeepsTheTokenForADay() throws Exception {
        String telephone = newTelephone();
        JSONObject first = login(telephone);
        JSONObject user = first.getJSONObject("user");
        assertTrue(user.getStr("wallet").startsWith("0x"));
        // There is one key per user id, so a later login for the same user overwrites the token;
        // the interceptor test relies on this.
        String key = "portal:user:token:" + user.getInt("id");
        assertEquals(first.getStr("Authorization"), redis.opsForValue().get(key));
        // getExpire in hours truncates, so a one-day lifetime read just after login shows 23,
        // which is why the check accepts 23 or more.
        assertTrue(redis.getExpire(key, TimeUnit.HOURS) >= 23);

        // A second code login with the same telephone must find the existing user rather than
        // register another, so the id is unchanged.
        assertEquals(user.getInt("id"), login(telephone).getJSONObject("user").getInt("id"));
        // A wrong verification code is answered with code 411 in the body.
        JSONObject wrongCode = call(json(post("/user/login"), JSONUtil.createObj().set("telephone", telephone).set("verificationCode", "x")));
        assertEquals(411, wrongCode.getInt("code"));
    }

    @Test
    void passwordLoginChecksThePassword() throws Exception {
        String telephone = newTelephone();
        Integer id = login(telephone).getJSONObject("user").getInt("id");
        // Gives the code-registered user a password by writing its encoded form to the row, so
        // that password login has something to match against.
        userService.updateById(new User().setId(id).setPassword(passwordEncoder.encode("secret1")));

        JSONObject ok = call(json(post("/user/login"), JSONUtil.createObj().set("telephone", telephone).set("password", "secret1")));
        assertEquals(id, ok.getJSONObject("data").getJSONObject("user").getInt("id"));
        // A different password gets the same 411 as a wrong verification code.
        JSONObject wrong = call(json(post("/user/login"), JSONUtil.createObj().set("telephone", telephone).set("password", "secret2")));
        assertEquals(411, wrong.getInt("code"));
    }

    @Test
    void loginRefusesIncompleteOrDoubledCredentials() throws Exception {
        // Each row holds telephone, email, password, verification code and the expected message,
        // and null leaves a field unset. Each row breaks a different half of the rule that exactly
        // one of telephone or email, and exactly one of password or code, is given. All rows are
        // answered with 405 and are told apart only by their message.
        String[][] cases = {
                {null, null, "p", null, "手机号和邮箱不能同时为空"},
                {"139", "a@b.c", "p", null, "手机号和邮箱只能一个为空"},
                {"139", null, null, null, "密码和验证码不能同事为空"},
                {"139", null, "p", "1", "密码和验证码只能一个为空"}};
        for (String[] c : cases) {
            JSONObject answer = call(json(post("/user/login"), JSONUtil.createObj().set("telephone", c[0]).set("email", c[1])
                    .set("password", c[2]).set("verificationCode", c[3])));
            assertEquals(405, answer.getInt("code"));
            assertEquals(c[4], answer.getStr("message"));
        }
    }

    @Test
    void interceptorRefusesMissingMalformedReplacedAndLoggedOutTokens() throws Exception {
        assertEquals("请先登录", call(get("/user/detail")).getStr("message"));
        // A Bearer header whose token is the text null is treated like a missing header.
        assertEquals("请先登录", call(get("/user/detail").header("Authorization", "Bearer null")).getStr("message"));
        assertEquals("非法token", call(get("/user/detail").header("Authorization", "Token abc")).getStr("message"));

        String telephone = newTelephone();
        String old = "Bearer " + login(telephone).getStr("Authorization");
        // Logging in again replaces the stored token, so the first token is now refused with 401
        // and a message about another device.
        String current = "Bearer " + login(telephone).getStr("Authorization");
        JSONObject replaced = call(get("/user/detail").header("Authorization", old));
        assertEquals(401, replaced.getInt("code"));
        assertTrue(replaced.getStr("message").contains("登录另外一台设备"));

        // After logout the same token gets 401 with the expiry message, which differs from the
        // replaced-device case above.
        assertEquals(200, call(post("/user/logout").header("Authorization", current)).getInt("code"));
        JSONObject loggedOut = call(get("/user/detail").header("Authorization", current));
        assertEquals(401, loggedOut.getInt("code"));
        assertEquals("登录已过期", loggedOut.getStr("message"));
    }

    @Test
    void isRegisterAndIsSetPasswordFindByTelephoneOrEmail() throws Exception {
        String telephone = newTelephone();
        Integer id = login(telephone).getJSONObject("user").getInt("id");
        String email = telephone + "@mail.test";
        assertFalse(call(get("/user/isRegister/" + email)).getBool("data"));
        userService.updateById(new User().setId(id).setEmail(email));

        assertTrue(call(get("/user/isRegister/" + telephone)).getBool("data"));
        assertTrue(call(get("/user/isRegister/" + email)).getBool("data"));
        // isSetPassword is false before any password is written and turns true once one is,
        // whether the user is looked up by email or by telephone.
        assertFalse(call(get("/user/isSetPassword/" + email)).getBool("data"));
        userService.updateById(new User().setId(id).setPassword(passwordEncoder.encode("pw")));
        assertTrue(call(get("/user/isSetPassword/" + telephone)).getBool("data"));
    }

    @Test
    void updateChangesOnlyNicknameAndSignature() throws Exception {
        String auth = newUser();
        JSONObject user = call(json(post("/user/update").header("Authorization", auth),
                JSONUtil.createObj().set("nickname", "nick").set("signature", "sign").set("isAuth", 1))).getJSONObject("data");
        assertEquals("nick", user.getStr("nickname"));
        assertEquals("sign", user.getStr("signature"));
        // isAuth is sent as 1 but comes back as 0, because the update keeps only nickname and
        // signature.
        assertEquals(0, user.getInt("isAuth"));
    }

    @Test
    void avatarIsStoredInOssAndOnTheUser() throws Exception {
        String auth = newUser();
        byte[] bytes = {1, 2, 3, 4};
        JSONObject user = call(multipart("/user/upload/avatar").file(new MockMultipartFile("file", "a.png", null, bytes))
                .header("Authorization", auth)).getJSONObject("data");
        String avatar = user.getStr("avatar");
        // The avatar URL must give back the uploaded bytes over HTTP, and detail must then report
        // that same URL.
        assertArrayEquals(bytes, HttpUtil.downloadBytes(avatar));
        assertEquals(avatar, call(get("/user/detail").header("Authorization", auth)).getJSONObject("data").getStr("avatar"));
    }

    @Test
    void detailAnswersTheCaller() throws Exception {
        String telephone = newTelephone();
        String auth = "Bearer " + login(telephone).getStr("Authorization");
        assertEquals(telephone, call(get("/user/detail").header("Authorization", auth)).getJSONObject("data").getStr("telephone"));
    }

    @Test
    void personAuthMarksTheUserVerifiedAndChecksTheIdCard() throws Exception {
        String auth = newUser();
        JSONObject person = JSONUtil.createObj().set("name", "张三").set("idCard", "123")
                .set("cardPictureFront", "front").set("cardPictureBack", "back");
        JSONObject malformed = call(json(post("/user/auth/person").header("Authorization", auth), person));
        assertEquals(405, malformed.getInt("code"));
        assertEquals("身份证号码格式有误", malformed.getStr("message"));

        // After the three-digit number is refused, an 18-character number ending in X passes, and
        // verification sets isAuth to 1 and authType to 0 on the user.
        assertTrue(call(json(post("/user/auth/person").header("Authorization", auth), person.set("idCard", "11010519491231002X"))).getBool("data"));
        JSONObject user = call(get("/user/detail").header("Authorization", auth)).getJSONObject("data");
        assertEquals(1, user.getInt("isAuth"));
        assertEquals(0, user.getInt("authType"));
    }

    @Test
    void getUserByWalletFindsTheOwner() throws Exception {
        JSONObject other = login(newTelephone()).getJSONObject("user");
        // The caller is a different new user, so the lookup has to find the other user through the
        // wallet address answered by that user's login.
        JSONObject found = call(get("/user/getUserByWallet").param("wallet", other.getStr("wallet")).header("Authorization", newUser()));
        assertNotNull(found.getJSONObject("data"));
        assertEquals(other.getInt("id"), found.getJSONObject("data").getInt("id"));
    }
}
