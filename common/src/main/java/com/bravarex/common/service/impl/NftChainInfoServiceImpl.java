/*
 * Registers the NftChainInfo service as a Spring bean. All of its CRUD is inherited from
 * MyBatis-Plus ServiceImpl over NftChainInfoMapper.
 */
package com.bravarex.common.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.entity.NftChainInfo;
import com.bravarex.common.mapper.NftChainInfoMapper;
import com.bravarex.common.service.NftChainInfoService;

import org.springframework.stereotype.Service;

@Service
public class NftChainInfoServiceImpl extends ServiceImpl<NftChainInfoMapper, NftChainInfo>
        implements NftChainInfoService {
}
