package com.bravarex.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.NftTransferRecord;

import org.apache.ibatis.annotations.Mapper;

/**
 * nft转让记录Mapper接口
 */
@Mapper
public interface NftTransferRecordMapper extends BaseMapper<NftTransferRecord> {
}
