/*
 * Commemorative NFT detail: the record with its author, category name, how many copies were
 * published and claimed, and the caller's status (0 claimed, 1 claimable, 2 all claimed).
 */
package com.bravarex.common.entity.vo;

import com.bravarex.common.entity.CommemorateNft;
import com.bravarex.common.entity.User;

import java.util.Date;

import lombok.Data;

@Data
public class CommemorateNftVo {

    private Integer id;
    private Integer categoryId;
    private String category;
    private String name;
    private String cover;
    private String synopsis;
    private String fileHash;
    private String nftHash;
    private Long tokenId;
    private Date publishTime;
    private String publishAddress;
    private String author;
    private String authorAvatar;
    private Integer publishCount;
    private Integer receiveCount;
    private Integer status;

    public CommemorateNftVo(CommemorateNft commemorateNft, User user) {
        this.id = commemorateNft.getId();
        this.categoryId = commemorateNft.getCategoryId();
        this.name = commemorateNft.getName();
        this.cover = commemorateNft.getCover();
        this.synopsis = commemorateNft.getSynopsis();
        this.fileHash = commemorateNft.getFileHash();
        this.nftHash = commemorateNft.getNftHash();
        this.tokenId = commemorateNft.getTokenId();
        this.publishTime = commemorateNft.getPublishTime();
        this.publishAddress = commemorateNft.getPublishAddress();
        this.publishCount = commemorateNft.getCount();
        this.author = user.getNickname();
        this.authorAvatar = user.getAvatar();
    }
}
