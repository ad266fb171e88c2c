/*
 * Serves the portal's user endpoints under /user. Login checks which credential fields are
 * present, lets UserService verify them, then issues a JWT and stores it in Redis under
 * PORTAL_USER_TOKEN_PREFIX plus the user id. Logout deletes that same key. Other endpoints look
 * users up by username, current user or wallet, and update profile, avatar or identity data.
 * Endpoints marked Authentication either read the user id from the Authorization header or call
 * service methods that take no user id.
 */
package com.bravarex.portal.controller;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.constant.RedisConstant;
import com.bravarex.common.entity.AuthPerson;
import com.bravarex.common.entity.User;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.params.LoginParam;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.JwtUtil;
import com.bravarex.common.utils.OssUtil;
import com.bravarex.common.utils.RedisUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 用户表 前端控制器
 * </p>
 *
 */

@RestController
@RequestMapping("/user")
@Api(tags = "用户管理")
public class UserController {

    @Resource
    private UserService userService;

    /**
     * Stores uploaded avatar files; the string it returns is what gets recorded on the user.
     */
    @Resource
    private OssUtil ossUtil;

    @Resource
    private RedisUtil redisUtil;

    /**
     * 用户登录
     *
     * @param param 前端参数
     * @return 返回 result
     */
    @PostMapping("/login")
    @ApiOperation("登录|注册")
    public ResponseModel<Map<String, Object>> login(@RequestBody @Validated LoginParam param) {
        // Exactly one of telephone and email must be given: this check rejects both blank, the
        // next rejects both filled, so a phone plus an email fails with VALIDATE_FAILED.
        if (StringUtils.isAllBlank(param.getTelephone(), param.getEmail())) {
            throw GlobalException.newException(ResultCode.VALIDATE_FAILED, "手机号和邮箱不能同时为空");
        }
        if (StringUtils.isNoneBlank(param.getTelephone(), param.getEmail())) {
            throw GlobalException.newException(ResultCode.VALIDATE_FAILED, "手机号和邮箱只能一个为空");
        }
        // The same exactly-one rule applies to password and verification code, so a login uses one
        // of them but never both.
        if (StringUtils.isAllBlank(param.getPassword(), param.getVerificationCode())) {
            throw GlobalException.newException(ResultCode.VALIDATE_FAILED, "密码和验证码不能同事为空");
        }
        if (StringUtils.isNoneBlank(param.getPassword(), param.getVerificationCode())) {
            throw GlobalException.newException(ResultCode.VALIDATE_FAILED, "密码和验证码只能一个为空");
        }

        // 校验账号与密码(校验通过后,返回一个生成好的token)
        User user = userService.login(param);
        // The token is built from the user the service returns and kept for 24 hours; a later
        // login for the same id overwrites this entry.
        String token = JwtUtil.generateToken(user);
        redisUtil.setEx(RedisConstant.PORTAL_USER_TOKEN_PREFIX + user.getId(), token, 24L, TimeUnit.HOURS);
        // The token is returned under the key Authorization, the same name as the header that
        // logout and update read.
        Map<String, Object> result = new HashMap<>();
        result.put("user", user);
        result.put("Authorization", token);

        return ResponseModel.success(result);
    }

    /**
     * 判断用户是否注册过
     *
     * @param username 用户名
     * @return 返回 result
     */
    @GetMapping("/isRegister/{username}")
    @ApiOperation("判断用户是否已注册过")
    public ResponseModel<Boolean> isRegister(@PathVariable String username) {
        User user = userService.loadUserByUsername(username);

        // True only when a user with that username exists.
        return ResponseModel.success(user == null ? false : true);
    }


    /**
     * 判断用户是否已经设置了密码
     *
     * @param username 用户名
     * @return 返回 result
     */
    @GetMapping("/isSetPassword/{username}")
    @ApiOperation("判断用户是否已设置密码")
    public ResponseModel<Boolean> isSetPassword(@PathVariable String username) {
        User user = userService.loadUserByUsername(username);
        // False both for an unknown username and for a user whose password is null, empty or
        // whitespace.
        return ResponseModel.success((user == null || StringUtils.isBlank(user.getPassword())) ? false : true);
    }


    @Authentication
    @PostMapping("/logout")
    @ApiOperation("退出登录")
    public ResponseModel<Boolean> logout(@RequestHeader String Authorization) {
        // The id is taken from the token, so the key built here matches the one the login for that
        // user wrote.
        Integer userId = JwtUtil.getUserIdFromToken(Authorization);
        redisUtil.delete(RedisConstant.PORTAL_USER_TOKEN_PREFIX + userId);
        return ResponseModel.success();
    }

    /**
     * 设置密码
     */
    public ResponseModel<Boolean> setPassword() {
        return ResponseModel.success();
    }

    @Authentication
    @ApiOperation(value = "修改昵称 | 修改个性签名", notes = "用户修改哪项信息就传那一个参数就可以了")
    @PostMapping("/update")
    public ResponseModel<User> update(@Validated @RequestBody User user, @RequestHeader String Authorization) {
        Integer userId = JwtUtil.getUserIdFromToken(Authorization);
        // Only the token's id plus nickname and signature are copied, so any id or other field
        // sent in the body is ignored and callers can change only their own record.
        user = new User().setId(userId).setNickname(user.getNickname()).setSignature(user.getSignature());
        userService.updateById(user);
        // Re-reads the stored record so the response holds every field, not just the two that were
        // sent.
        return ResponseModel.success(userService.getById(userId));
    }

    @Authentication
    @ApiOperation("上传头像")
    @PostMapping("/upload/avatar")
    public ResponseModel<User> uploadAvatar(MultipartFile file) throws IOException {
        // The file is uploaded first; the service then records the returned value as the avatar.
        String avatar = ossUtil.putSimpleObject(file);
        User user = userService.uploadAvatar(avatar);
        return ResponseModel.success(user);
    }

    @Authentication
    @GetMapping("/detail")
    @ApiOperation("获取用户详情")
    public ResponseModel<User> getUserDetail() {
        return ResponseModel.success(userService.getUserByToken());
    }

    @Authentication
    @PostMapping("/auth/person")
    @ApiOperation("个人认证")
    public ResponseModel<Boolean> personAuth(@RequestBody @Validated AuthPerson authPerson) {
        return ResponseModel.success(userService.personAuth(authPerson));
    }

    @Authentication
    @PostMapping("/auth/enterprise")
    @ApiOperation("企业认证")
    public ResponseModel<Boolean> enterpriseAuth() {
        return ResponseModel.success();
    }


    @Authentication
    @ApiOperation("根据钱包地址获取用户详情")
    @GetMapping("/getUserByWallet")
    public ResponseModel<User> getUserByWallet(@RequestParam String wallet) {
        User user = userService.getUserByWallet(wallet);
        return ResponseModel.success(user);
    }
}
