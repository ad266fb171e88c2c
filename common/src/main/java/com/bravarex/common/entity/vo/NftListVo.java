/*
 * A row of the admin NFT list: the NFT, its category name and its owner.
 */
package com.bravarex.common.entity.vo;

import java.util.Date;

import lombok.Data;

@Data
public class NftListVo {

    private Integer id;
    private String nftId;
    private String name;
    private String cover;
    private String author;
    private String theme;
    private Integer categoryId;
    private String categoryName;
    private Integer userId;
    private String nickname;
    private String telephone;
    private Integer status;
    private Integer isTop;
    private Date publishTime;
    private Date createDate;
}
