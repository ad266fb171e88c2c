/*
 * NFT detail: the NFT with its publisher, category name and whether the caller favours it.
 */
package com.bravarex.common.entity.vo;

import cn.hutool.core.bean.BeanUtil;

import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.User;

import java.util.Date;

import lombok.Data;

@Data
public class NftVo {

    private Integer id;
    private Integer categoryId;
    private String category;
    private String name;
    private String cover;
    private String author;
    private String theme;
    private String synopsis;
    private String fileName;
    private String fileHash;
    private Integer isArchives;
    private Integer isGrant;
    private String nftId;
    private String nftHash;
    private Long tokenId;
    private Date publishTime;
    private String publishAddress;
    private String publisher;
    private String publisherAvatar;
    /**
     * The constructor never sets this; it stays null until a caller fills it in.
     */
    private Boolean collection;

    /**
     * Copies each NFT property that has the same name here; publisher and publisherAvatar come
     * from the given user, which must not be null.
     */
    public NftVo(Nft nft, User user) {
        BeanUtil.copyProperties(nft, this);
        this.publisher = user.getNickname();
        this.publisherAvatar = user.getAvatar();
    }
}
