/*
 * Sends and checks verification codes through the SMS service at the URLs of SmsProperties. Each
 * call posts a form with the app key and secret, and is true only when the service answers
 * {"success": true}.
 */
package com.bravarex.common.utils;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.bravarex.common.properties.SmsProperties;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SmsUtil {

    private static final int TIMEOUT_MILLIS = 10000;

    @Resource
    private SmsProperties smsProperties;

    public Boolean sendSms(String codetype, String telephone) {
        Map<String, Object> form = new HashMap<>();
        form.put("codetype", codetype);
        form.put("telephone", telephone);
        return post(smsProperties.getSendSmsUrl(), form);
    }

    /**
     * @param type the channel the code went over: sms, email or voice
     */
    public Boolean validateCode(String codetype, String telephone, String code, String type) {
        Map<String, Object> form = new HashMap<>();
        form.put("codetype", codetype);
        form.put("telephone", telephone);
        form.put("code", code);
        form.put("type", type);
        return post(smsProperties.getValidateCodeUrl(), form);
    }

    private boolean post(String url, Map<String, Object> form) {
        form.put("appKey", smsProperties.getAppKey());
        form.put("appSecret", smsProperties.getAppSecret());
        String answer = HttpUtil.post(url, form, TIMEOUT_MILLIS);
        return JSONUtil.isTypeJSONObject(answer) && JSONUtil.parseObj(answer).getBool("success", false);
    }
}
