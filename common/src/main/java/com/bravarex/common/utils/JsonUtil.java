/*
 * Serializes any object to a JSON string through Hutool's JSONUtil, in one static helper.
 */
package com.bravarex.common.utils;

import cn.hutool.json.JSONUtil;

public class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return JSONUtil.toJsonStr(object);
    }
}
