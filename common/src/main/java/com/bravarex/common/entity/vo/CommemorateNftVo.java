/*
 * Commemorative NFT detail: the record with its author, category name, how many copies were
 * published and claimed, and the caller's status (0 claimed, 1 claimable, 2 all claimed).
 */
package com.bravarex.common.entity.vo;

import cn.hutool.core.bean.BeanUtil;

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
        BeanUtil.copyProperties(commemorateNft, this);
        this.publishCount = commemorateNft.getCount();
        this.author = user.getNickname();
        this.authorAvatar = user.getAvatar();
    }
}
