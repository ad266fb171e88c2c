/*
 * Adds removal of one user's collection entry for an NFT, and a listing of the NFT ids a user has
 * collected, to TbCollection CRUD.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.TbCollection;

import java.util.List;

public interface CollectionService extends IService<TbCollection> {


    void deleteByUserIdAndNftId(int userId, Integer nftId);

    List<Integer> getNftIdListByUserId(int userId);

}
