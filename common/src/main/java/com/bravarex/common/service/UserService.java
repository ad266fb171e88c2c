/*
 * Declares user operations over generic User CRUD: lookup by wallet, login from a LoginParam,
 * resolving the current user from the request token, real-name verification with an AuthPerson,
 * avatar update from a reference path, and admin statistics and filtered listing. getUserByToken
 * and uploadAvatar take no user argument, so implementations must find the user from the calling
 * request's token.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.AuthPerson;
import com.bravarex.common.entity.User;
import com.bravarex.common.entity.vo.UserListVo;
import com.bravarex.common.entity.vo.UserStatisticVo;
import com.bravarex.common.params.LoginParam;

import java.util.List;

/**
 * The admin list takes its date bounds as strings and returns UserListVo rows. getStatistic
 * returns a single UserStatisticVo.
 */
public interface UserService extends IService<User> {

    /**
     * 根据用户名获取用户
     *
     * @param username
     * @return
     */
    User loadUserByUsername(String username);

    /**
     * 登录
     *
     * @param loginParam
     * @return
     */
    User login(LoginParam loginParam);


    /**
     * 从token获取用户信息
     *
     * @return
     */
    User getUserByToken();

    /**
     * 实名认证
     *
     * @param authPerson
     * @return
     */
    Boolean personAuth(AuthPerson authPerson);


    /**
     * 头像上传
     *
     * @param refPath
     * @return
     */
    User uploadAvatar(String refPath);

    /**
     * 用户管理统计
     *
     * @return
     */
    UserStatisticVo getStatistic();

    /**
     * 用户管理列表
     *
     * @param telephone
     * @param nickname
     * @param authType
     * @param start
     * @param end
     * @return
     */
    List<UserListVo> list(String telephone, String nickname, Integer authType, String start, String end);


    /**
     * 根据钱包获取用户信息
     *
     * @param wallet
     * @return
     */
    User getUserByWallet(String wallet);

}
