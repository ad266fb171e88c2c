/*
 * A portal user, mapped to tb_user.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.bravarex.common.constant.TokenConstant;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * userId answers this table's id and appId the portal app id, unlike Admin, which answers the
 * admin one.
 */
@ApiModel("用户")
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("tb_user")
public class User extends AbstractUser {

    @TableId(type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("昵称")
    private String nickname;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("个性签名")
    private String signature;

    @ApiModelProperty("手机号")
    private String telephone;

    @ApiModelProperty("邮箱")
    private String email;

    /**
     * Stays null for users registered through a verification code, and login by password refuses
     * such users.
     */
    @ApiModelProperty("密码")
    private String password;

    /**
     * Set at registration to a new account made by the para-chain client; getUserByWallet looks
     * users up by it.
     */
    @ApiModelProperty("钱包地址")
    private String wallet;

    /**
     * The statistic counts users with isAuth 1 as verified, and splits them into persons and
     * enterprises by authType 0 or 1.
     */
    @ApiModelProperty("是否实名  0-否 1-是")
    private Integer isAuth;

    @ApiModelProperty("认证类型  0-个人认证  1-企业认证")
    private Integer authType;

    @ApiModelProperty("是否发行过nft  0-否 1-是")
    private Integer isPublish;

    private Date createDate;

    private Date updateDate;

    @Override
    public Integer userId() {
        return id;
    }

    @Override
    public String appId() {
        return TokenConstant.TOKEN_APP_ID_PORTAL;
    }
}
