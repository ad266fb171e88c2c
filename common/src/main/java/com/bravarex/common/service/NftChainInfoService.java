/*
 * Provides only MyBatis-Plus generic CRUD for NftChainInfo records, with nothing added.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.NftChainInfo;

public interface NftChainInfoService extends IService<NftChainInfo> {
}
