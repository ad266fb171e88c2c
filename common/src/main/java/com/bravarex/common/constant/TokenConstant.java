package com.bravarex.common.constant;

/**
 * 权限认证常量
 *
 */
public class TokenConstant {
    /** 身份令牌存放在请求头的名称 */
    public static final String TOKEN_HEADER = "Authorization";
    /** 身份令牌头 */
    public static final String TOKEN_PREFIX = "Bearer ";
    /** portal 应用 ID */
    public static final String TOKEN_APP_ID_PORTAL = "portal";
    /** admin 应用 ID */
    public static final String TOKEN_APP_ID_ADMIN = "admin";
}
