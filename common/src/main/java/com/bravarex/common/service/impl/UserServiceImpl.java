/*
 * Portal users: login or registration by telephone or email with a password or a verification
 * code, the user behind the request's token, real-name verification, avatars, and the admin's
 * statistic and user list.
 */
package com.bravarex.common.service.impl;

import cn.bravarex.chain.simplesdk.client.ParaChainClient;
import cn.hutool.core.date.DateException;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.constant.SystemConstant;
import com.bravarex.common.constant.TokenConstant;
import com.bravarex.common.entity.AuthPerson;
import com.bravarex.common.entity.User;
import com.bravarex.common.entity.vo.UserListVo;
import com.bravarex.common.entity.vo.UserStatisticVo;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.mapper.UserMapper;
import com.bravarex.common.params.LoginParam;
import com.bravarex.common.properties.SmsProperties;
import com.bravarex.common.service.AuthPersonService;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.JwtUtil;
import com.bravarex.common.utils.RedisUtil;
import com.bravarex.common.utils.SmsUtil;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {

    /**
     * This is the Redis key of getStatistic's cache entry, cache "user" plus key 'statistic'.
     * Registration and person verification delete it, so the next read recounts.
     */
    private static final String STATISTIC_KEY = "user::statistic";

    @Resource
    private UserMapper userMapper;
    @Resource
    private AuthPersonService authPersonService;
    @Resource
    private PasswordEncoder passwordEncoder;
    @Resource
    private SmsUtil smsUtil;
    @Resource
    private SmsProperties smsProperties;
    @Resource
    private ParaChainClient paraChainClient;
    @Resource
    private RedisUtil redisUtil;
    /**
     * getUserByToken reads the current request's token header through this, so its callers need a
     * request in progress.
     */
    @Resource
    private HttpServletRequest request;

    @Override
    public User loadUserByUsername(String username) {
        // The name is matched against telephone or email; one() throws if several rows match, for
        // example when one user's telephone equals another's email.
        return lambdaQuery().eq(User::getTelephone, username).or().eq(User::getEmail, username).one();
    }

    /**
     * With a verification code, a first login registers the user with a new chain wallet; with a
     * password, the user must exist and have set one.
     */
    @Override
    public User login(LoginParam param) {
        // The telephone wins when both are given; when it is blank, the email is used as the
        // username, and that may be null.
        boolean byTelephone = StringUtils.isNotBlank(param.getTelephone());
        String username = byTelephone ? param.getTelephone() : param.getEmail();
        User user = loadUserByUsername(username);
        // A non-blank verification code selects the code path, and any password given is then
        // ignored.
        if (StringUtils.isNotBlank(param.getVerificationCode())) {
            String codetype = byTelephone ? smsProperties.getLoginMessageCodetype() : smsProperties.getLoginMailCodetype();
            // The code type and the channel follow the field used: SMS for a telephone, email
            // otherwise.
            if (!smsUtil.validateCode(codetype, username, param.getVerificationCode(), byTelephone ? "sms" : "email")) {
                throw GlobalException.newException(ResultCode.LOGIN_ERROR, "验证码有误");
            }
            if (user == null) {
                // A first code login registers the user, setting only the given identifier and a
                // fresh wallet; no password is set, so login by password fails for this user.
                user = new User().setTelephone(param.getTelephone()).setEmail(param.getEmail())
                        .setWallet(paraChainClient.walletCreateAccount());
                this.save(user);
                // The registered count has changed, so the cached statistic is dropped.
                redisUtil.delete(STATISTIC_KEY);
                // The user is reloaded so the result carries the columns the insert did not set.
                user = this.getById(user.getId());
            }
            return user;
        }
        // An unknown user, a user without a password and a wrong password all get the same error
        // and message.
        if (user == null || StringUtils.isBlank(user.getPassword()) || !passwordEncoder.matches(param.getPassword(), user.getPassword())) {
            throw GlobalException.newException(ResultCode.LOGIN_ERROR, "账号或密码有误");
        }
        return user;
    }

    @Override
    public User getUserByToken() {
        // The user id is taken from the token in the request header; getById answers null when no
        // row has that id.
        return this.getById(JwtUtil.getUserIdFromToken(request.getHeader(TokenConstant.TOKEN_HEADER)));
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public Boolean personAuth(AuthPerson authPerson) {
        User user = getUserByToken();
        // The verification record and the user's person-verified flags (isAuth true, authType 0)
        // are written in one transaction, and a RuntimeException rolls back both.
        authPersonService.save(authPerson.setUserId(user.getId()));
        this.updateById(new User().setId(user.getId()).setIsAuth(SystemConstant.BOOLEAN_DATA_TRUE).setAuthType(0));
        redisUtil.delete(STATISTIC_KEY);
        return true;
    }

    @Override
    public User uploadAvatar(String refPath) {
        // Returns the loaded user with the new avatar, but writes only the id and avatar, so other
        // columns are left as stored.
        User user = getUserByToken().setAvatar(refPath);
        this.updateById(new User().setId(user.getId()).setAvatar(refPath));
        return user;
    }

    @Override
    @Cacheable(value = "user", key = "'statistic'")
    public UserStatisticVo getStatistic() {
        // Each count is its own query, and Math.toIntExact throws if a count passes int range. The
        // whole result is cached, so it stays stale until STATISTIC_KEY is deleted.
        return new UserStatisticVo()
                .setRegisterUserCount(Math.toIntExact(this.count()))
                .setAuthUserCount(Math.toIntExact(lambdaQuery().eq(User::getIsAuth, SystemConstant.BOOLEAN_DATA_TRUE).count()))
                .setPublishUserCount(Math.toIntExact(lambdaQuery().eq(User::getIsPublish, SystemConstant.BOOLEAN_DATA_TRUE).count()))
                .setPersonAuthCount(Math.toIntExact(lambdaQuery().eq(User::getIsAuth, SystemConstant.BOOLEAN_DATA_TRUE).eq(User::getAuthType, 0).count()))
                .setEnterpriseAuthCount(Math.toIntExact(lambdaQuery().eq(User::getIsAuth, SystemConstant.BOOLEAN_DATA_TRUE).eq(User::getAuthType, 1).count()));
    }

    /**
     * Runs the list query first, so that a page the caller started with PageHelper applies to it;
     * start and end (yyyy-MM-dd) take in their whole days; a date that does not parse drops that
     * page, which would otherwise stay on the thread for its next query.
     */
    @Override
    public List<UserListVo> list(String telephone, String nickname, Integer authType, String start, String end) {
        DateTime startDate;
        DateTime endDate;
        try {
            // beginOfDay and endOfDay widen the two dates to whole days, so the same day given as
            // start and end covers that day from its first to its last millisecond.
            startDate = StringUtils.isBlank(start) ? null : DateUtil.beginOfDay(DateUtil.parseDate(start));
            endDate = StringUtils.isBlank(end) ? null : DateUtil.endOfDay(DateUtil.parseDate(end));
        } catch (DateException e) {
            PageHelper.clearPage();
            throw e;
        }
        return userMapper.list(telephone, nickname, authType, startDate, endDate);
    }

    @Override
    public User getUserByWallet(String wallet) {
        // one() throws if two users share the wallet, and answers null when none has it.
        return lambdaQuery().eq(User::getWallet, wallet).one();
    }
}
