/*
 * A row of the admin user list.
 */
package com.bravarex.common.entity.vo;

import java.util.Date;

import lombok.Data;

/**
 * Holds no password, unlike User; the mapper's list query fills these rows for
 * UserServiceImpl.list.
 */
@Data
public class UserListVo {

    private Integer id;
    private String nickname;
    private String avatar;
    private String telephone;
    private String email;
    private String wallet;
    private Integer isAuth;
    private Integer authType;
    private Integer isPublish;
    private Date createDate;
}
