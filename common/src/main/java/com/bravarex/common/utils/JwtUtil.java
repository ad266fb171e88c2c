/*
 * Signs and reads the login tokens: each holds the user id, the app id (portal or admin) and its
 * creation time, and expires after 24 hours. Every reader takes the token with or without its
 * "Bearer " prefix.
 */
package com.bravarex.common.utils;

import cn.hutool.core.convert.Convert;
import cn.hutool.jwt.JWT;

import com.bravarex.common.constant.TokenConstant;
import com.bravarex.common.entity.AbstractUser;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class JwtUtil {

    private static final byte[] KEY = "bravarex-jwt-signing-key".getBytes(StandardCharsets.UTF_8);
    private static final long EXPIRE_MILLIS = TimeUnit.HOURS.toMillis(24);

    private JwtUtil() {
    }

    public static String generateToken(AbstractUser user) {
        long now = System.currentTimeMillis();
        return JWT.create()
                .setPayload("userId", user.userId())
                .setPayload("appId", user.appId())
                .setPayload("createTime", now)
                .setExpiresAt(new Date(now + EXPIRE_MILLIS))
                .setKey(KEY)
                .sign();
    }

    public static Integer getUserIdFromToken(String token) {
        return Convert.toInt(parse(token).getPayload("userId"));
    }

    public static String getAppIdFromToken(String token) {
        return Convert.toStr(parse(token).getPayload("appId"));
    }

    public static Date getCreateTimeFromToken(String token) {
        return new Date(Convert.toLong(parse(token).getPayload("createTime")));
    }

    /** A token whose signature does not verify counts as expired too. */
    public static boolean isTokenExpired(String token) {
        return !parse(token).setKey(KEY).validate(0);
    }

    private static JWT parse(String token) {
        return JWT.of(StringUtils.removeStart(token, TokenConstant.TOKEN_PREFIX));
    }
}
