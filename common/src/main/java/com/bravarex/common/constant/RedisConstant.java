package com.bravarex.common.constant;

/**
 * @Description Redis 缓存常量
 */
public class RedisConstant {
    /** 收藏者 key 前缀 */
    public static final String COLLECTION_USER_PREFIX = "collection:user:";
    /** 门户用户令牌 key 前缀 */
    public static final String PORTAL_USER_TOKEN_PREFIX = "portal:user:token:";
    /** 管理员用户令牌 key 前缀 */
    public static final String ADMIN_USER_TOKEN_PREFIX = "admin:user:token:";
    /** 纪念型NFT key 前缀 */
    public static final String COMMEMORATE_NFT_PREFIX = "commemorateNft:";
    /** 纪念型NFT 成员 key 前缀 */
    public static final String COMMEMORATE_NFT_MEMBERS_PREFIX = "commemorateNft:members:";
}
