/*
 * Provides only MyBatis-Plus generic CRUD for NftTransferRecord rows, with nothing added.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.NftTransferRecord;

public interface NftTransferRecordService extends IService<NftTransferRecord> {
}
