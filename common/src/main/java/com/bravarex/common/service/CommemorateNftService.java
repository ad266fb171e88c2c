/*
 * Declares publishing of a commemorative NFT, which returns an Integer, and claiming one by id.
 * The claim may wait, hence InterruptedException, and reports its outcome as a Boolean.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.CommemorateNft;

public interface CommemorateNftService extends IService<CommemorateNft> {

    /**
     * 发布纪念版nft
     *
     * @param commemorateNft
     * @return
     */
    Integer publish(CommemorateNft commemorateNft);

    /**
     * 领取纪念版nft
     *
     * @param commemorateNftId
     * @return
     */
    Boolean receive(Integer commemorateNftId) throws InterruptedException;
}
