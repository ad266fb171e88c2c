package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.CommemorateNft;

import org.apache.ibatis.annotations.Mapper;

/**
 * 纪念nft管理Mapper接口
 */
@Mapper
public interface CommemorateNftMapper extends BaseMapper<CommemorateNft> {

}
