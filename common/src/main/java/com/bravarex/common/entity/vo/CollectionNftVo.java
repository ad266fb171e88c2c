/*
 * An NFT row with its category name, for the favourites list and the caller's own NFTs.
 */
package com.bravarex.common.entity.vo;

import cn.hutool.core.bean.BeanUtil;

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
        BeanUtil.copyProperties(nft, this);
        this.category = category == null ? null : category.getCategoryName();
    }
}
