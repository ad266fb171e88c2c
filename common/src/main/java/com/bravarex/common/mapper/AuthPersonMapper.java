package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.AuthPerson;

import org.apache.ibatis.annotations.Mapper;

/**
 * 实名认证mapper接口
 */
@Mapper
public interface AuthPersonMapper extends BaseMapper<AuthPerson> {
}
