package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.NftChainInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * nft链上信息Mapper接口
 */
@Mapper
public interface NftChainInfoMapper extends BaseMapper<NftChainInfo> {

}
