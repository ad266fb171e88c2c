/*
 * Registers the AuthPerson service as a Spring bean whose CRUD comes entirely from MyBatis-Plus
 * ServiceImpl bound to AuthPersonMapper.
 */
package com.bravarex.common.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.entity.AuthPerson;
import com.bravarex.common.mapper.AuthPersonMapper;
import com.bravarex.common.service.AuthPersonService;

import org.springframework.stereotype.Service;

@Service
public class AuthPersonServiceImpl extends ServiceImpl<AuthPersonMapper, AuthPerson> implements AuthPersonService {

}
