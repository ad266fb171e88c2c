/*
 * Checks SMS code sending. A login code (codetype 1) reaches the telephone, as read back from the
 * message list served at stubUrl, and codetype 2 is refused with 414. A transfer code goes to the
 * telephone of the user named by the token, with no telephone given in the request.
 */
package com.bravarex.portal.controller;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;

import com.bravarex.portal.PortalTestSupport;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class VerificationCodeControllerTest extends PortalTestSupport {

    @Test
    void sendsLoginCodeToTheHandsetAndRefusesOtherCodeTypes() throws Exception {
        String telephone = newTelephone();
        assertTrue(call(post("/verificationCode/send/sms").param("telephone", telephone).param("codetype", "1")).getBool("data"));
        String handset = HttpUtil.get(stubUrl + "/sms/messages?telephone=" + telephone);
        // The message must carry the LOGIN_SMS template and the latest code must be six digits;
        // the message list is used as the failure text.
        assertTrue(handset.contains("LOGIN_SMS") && lastCode(telephone).matches("\\d{6}"), handset);

        JSONObject refused = call(post("/verificationCode/send/sms").param("telephone", telephone).param("codetype", "2"));
        assertEquals(414, refused.getInt("code"));
    }

    @Test
    void sendsTransferCodeToTheCallersTelephone() throws Exception {
        String telephone = newTelephone();
        String auth = "Bearer " + login(telephone).getStr("Authorization");
        assertTrue(call(post("/verificationCode/send/Sms/transferNft").header("Authorization", auth)).getBool("data"));
        assertTrue(HttpUtil.get(stubUrl + "/sms/messages?telephone=" + telephone).contains("TRANSFER_SMS"));
    }
}
