/*
 * MyBatis-Plus mapper for TbCollection records, adding one lookup that returns Integer ids for a
 * user id.
 */
package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.TbCollection;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * nft收藏管理Mapper接口
 */
@Mapper
public interface CollectionMapper extends BaseMapper<TbCollection> {

    List<Integer> getNftIdListByUserId(int userId);
}
