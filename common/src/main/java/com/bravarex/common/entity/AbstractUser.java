package com.bravarex.common.entity;

/**
 * 实体用户信息抽象类
 * 每个子系统用户信息需继承该抽象类，便于通用查找用户信息
 */
public abstract class AbstractUser {
    /**
     * 获取用户ID
     */
    public abstract Integer userId();

    /**
     * 获取应用唯一识别号
     */
    public abstract String appId();
}
