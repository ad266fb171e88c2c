package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.Category;

import org.apache.ibatis.annotations.Mapper;

/**
 * nft类别管理Mapper接口
 */
@Mapper
public interface CategoryMapper extends BaseMapper<Category> {
}
