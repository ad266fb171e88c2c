/*
 * Checks admin credentials. It finds the Admin row by username, then verifies the raw password
 * against the stored encoded one through the injected PasswordEncoder. It returns the Admin on
 * success and otherwise fails with UNAUTHORIZED.
 */
package com.bravarex.common.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.entity.Admin;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.mapper.AdminMapper;
import com.bravarex.common.service.AdminService;

import javax.annotation.Resource;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class AdminServiceImpl extends ServiceImpl<AdminMapper, Admin> implements AdminService {


    @Resource
    private PasswordEncoder passwordEncoder;

    @Override
    public Admin login(String username, String password) {
        QueryWrapper<Admin> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("username", username);
        // getOne expects at most one row for the username. No row means the account does not
        // exist.
        Admin admin = this.getOne(queryWrapper);
        if (admin == null) {
            // An unknown user and a wrong password carry different messages under the same
            // UNAUTHORIZED code.
            throw GlobalException.newException(ResultCode.UNAUTHORIZED, "您还没有注册");
        }

        // matches takes the raw input first and the stored encoded value second, so stored
        // passwords must be in the encoder's format.
        if (passwordEncoder.matches(password, admin.getPassword())) {
            return admin;
        }
        throw GlobalException.newException(ResultCode.UNAUTHORIZED, "密码有误");
    }
}
