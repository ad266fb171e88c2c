/*
 * Manages a user's NFT collection rows. It removes the row matching both user and NFT id, and
 * passes the collected-id listing to a custom mapper query.
 */
package com.bravarex.common.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.entity.TbCollection;
import com.bravarex.common.mapper.CollectionMapper;
import com.bravarex.common.service.CollectionService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CollectionServiceImpl extends ServiceImpl<CollectionMapper, TbCollection> implements CollectionService {


    @Resource
    private CollectionMapper collectionMapper;

    @Override
    public void deleteByUserIdAndNftId(int userId, Integer nftId) {

        QueryWrapper<TbCollection> wrapper = new QueryWrapper<>();
        // Both conditions must match, so only that user's entry for that NFT goes. When nothing
        // matches, nothing is removed and no exception is thrown.
        wrapper.eq("user_id", userId).eq("nft_id", nftId);
        this.remove(wrapper);
    }

    @Override
    public List<Integer> getNftIdListByUserId(int userId) {
        // The query and its ordering live in CollectionMapper. The service adds no filtering.
        return collectionMapper.getNftIdListByUserId(userId);
    }

}
