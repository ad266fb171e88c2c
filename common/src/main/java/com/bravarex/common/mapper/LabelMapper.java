package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.Label;

import org.apache.ibatis.annotations.Mapper;

/**
 * nft标签管理Mapper接口
 */
@Mapper
public interface LabelMapper extends BaseMapper<Label> {
}
