/*
 * MyBatis-Plus mapper for User records, adding a list query that returns UserListVo rows and takes
 * telephone, nickname, auth type and start and end dates as named parameters.
 */
package com.bravarex.common.mapper;

import cn.hutool.core.date.DateTime;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.User;
import com.bravarex.common.entity.vo.UserListVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 用户管理Mapper接口
 */
@Mapper
public interface UserMapper extends BaseMapper<User> {

    List<UserListVo> list(@Param("telephone") String telephone, @Param("nickname") String nickname, @Param("authType") Integer authType, @Param("startDate") DateTime startDate, @Param("endDate") DateTime endDate);
}
