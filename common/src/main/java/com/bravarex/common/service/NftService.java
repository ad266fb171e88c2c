/*
 * Declares the NFT operations built on generic Nft CRUD: issuing and publishing, user listings,
 * collection toggling, top and shelf state changes, download, id generation and transfer to
 * another owner. Most state-changing calls take the numeric nft id and report success as a
 * Boolean. publish returns an Integer and saveNft returns an NftDto. The admin page query takes
 * every filter as a separate argument, with its time bounds passed as strings, and returns a
 * PageInfo of NftListVo rows.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.NftDto;
import com.bravarex.common.entity.vo.CollectionNftVo;
import com.bravarex.common.entity.vo.NftListVo;
import com.bravarex.common.params.NftTransferParam;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface NftService extends IService<Nft> {


    /**
     * 发行
     *
     * @param nft
     * @return
     */
    NftDto saveNft(Nft nft);

    /**
     * 获取用户nft
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<Nft> list(Integer pageNum, Integer pageSize, Integer categoryId);


    /**
     * 收藏/取消收藏nft
     *
     * @param nftId
     * @return
     */
    Boolean collection(Integer nftId);


    /**
     * 获取所有收藏的nft
     *
     * @return
     */
    List<CollectionNftVo> getCollectionList();


    /**
     * Takes a category id and the owner's user id; unlike list, it is not paged.
     */
    List<Nft> listCurrent(Integer categoryId, Integer userId);

    /**
     * 生成nftID
     *
     * @param categoryId
     * @return
     */
    String generateNftId(Integer categoryId);

    /**
     * 获取NFT列表
     *
     * @param pageNum
     * @param pageSize
     * @param categoryId
     * @param name
     * @param telephone
     * @param status
     * @return
     */
    PageInfo<NftListVo> page(Integer pageNum, Integer pageSize, Integer categoryId, String name, String theme, String telephone, Integer status, String start, String end);

    /**
     * 置顶
     *
     * @param nftId
     * @return
     */
    Boolean top(Integer nftId);

    /**
     * 取消置顶
     *
     * @param nftId
     * @return
     */
    Boolean untop(Integer nftId);

    /**
     * 上架
     *
     * @param nftId
     * @return
     */
    Boolean onShelf(Integer nftId);

    /**
     * 下架
     *
     * @param nftId
     * @return
     */
    Boolean offShelf(Integer nftId);

    /**
     * 下载nft
     *
     * @param nftId
     */
    void download(Integer nftId);

    /**
     * 发布nft
     *
     * @param nftDto
     * @return
     */
    Integer publish(NftDto nftDto);

    /**
     * 转赠
     *
     * @param nftTransferParam
     * @return
     */
    Boolean transfer(NftTransferParam nftTransferParam);
}
