/*
 * Handles admin sign-in. Credentials go to AdminService, a JWT is made for the admin it returns,
 * and the token is stored in Redis under a key built from the admin id. The client then gets both
 * the admin record and the token.
 */
package com.bravarex.admin.controller;

import com.bravarex.admin.params.LoginParam;
import com.bravarex.common.constant.RedisConstant;
import com.bravarex.common.entity.Admin;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.service.AdminService;
import com.bravarex.common.utils.JwtUtil;
import com.bravarex.common.utils.RedisUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/admin")
@Api(tags = "后台用户管理")
public class AdminController {

    @Resource
    private AdminService adminService;

    @Resource
    private RedisUtil redisUtil;

    @PostMapping("/login")
    @ApiOperation("登录")
    public ResponseModel<Map<String, Object>> login(@Validated @RequestBody LoginParam loginParam) {
        // Rejecting a bad username or password is left to AdminService.
        Admin admin = adminService.login(loginParam.getUsername(), loginParam.getPassword());
        String token = JwtUtil.generateToken(admin);
        // token is kept in redis for two hours
        redisUtil.setEx(RedisConstant.ADMIN_USER_TOKEN_PREFIX + admin.getId(), token, 2L, TimeUnit.HOURS);
        HashMap<String, Object> result = new HashMap<>();
        result.put("user", admin);
        result.put("Authorization", token);
        return ResponseModel.success(result);
    }

}
