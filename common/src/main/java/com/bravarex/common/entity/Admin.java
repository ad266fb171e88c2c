/*
 * A back-office user, mapped to tb_admin.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.bravarex.common.constant.TokenConstant;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("tb_admin")
public class Admin extends AbstractUser {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private String username;

    private String password;

    /**
     * The table key serves as the user id that AbstractUser asks for.
     */
    @Override
    public Integer userId() {
        return id;
    }

    /**
     * Answers the admin app id, while User answers the portal one, which keeps the two kinds of
     * account apart.
     */
    @Override
    public String appId() {
        return TokenConstant.TOKEN_APP_ID_ADMIN;
    }
}
