/*
 * An NFT row with its category name, for the favourites list and the caller's own NFTs.
 */
package com.bravarex.common.entity.vo;

import com.bravarex.common.entity.Category;
import com.bravarex.common.entity.Nft;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CollectionNftVo {

    private Integer id;
    private Integer categoryId;
    private String category;
    private String name;
    private String cover;
    private String author;
    private String theme;
    private String nftId;
    private String nftHash;
    private Date publishTime;

    public CollectionNftVo(Nft nft, Category category) {
        this.id = nft.getId();
        this.categoryId = nft.getCategoryId();
        this.category = category == null ? null : category.getCategoryName();
        this.name = nft.getName();
        this.cover = nft.getCover();
        this.author = nft.getAuthor();
        this.theme = nft.getTheme();
        this.nftId = nft.getNftId();
        this.nftHash = nft.getNftHash();
        this.publishTime = nft.getPublishTime();
    }
}
