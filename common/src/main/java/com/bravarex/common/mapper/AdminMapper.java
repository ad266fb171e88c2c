package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.Admin;

import org.apache.ibatis.annotations.Mapper;

/**
 * 合伙人用户管理Mapper接口
 */
@Mapper
public interface AdminMapper extends BaseMapper<Admin> {

}
