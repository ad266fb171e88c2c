package com.bravarex.common.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.entity.NftTransferRecord;
import com.bravarex.common.mapper.NftTransferRecordMapper;
import com.bravarex.common.service.NftTransferRecordService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * nft转让记录 服务实现类
 * </p>
 *
 */
@Service
public class NftTransferRecordServiceImpl extends ServiceImpl<NftTransferRecordMapper, NftTransferRecord> implements NftTransferRecordService {

}
