/*
 * Entity mapped to tb_commemorate_nft_chain_info that holds the on-chain data of one commemorative
 * NFT, plus a flag for whether it has been received.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 *   纪念版NFT上链信息
 */
@ApiModel("纪念版nft上链信息")
@TableName("tb_commemorate_nft_chain_info")
@Data
@Accessors(chain = true)
public class NftChainInfo {

    /**
     * The database assigns this on insert through auto-increment, so it is null before saving.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("纪念版nft主键")
    private Integer commemorateNftId;

    @ApiModelProperty("nft编号")
    private String nftNum;

    @ApiModelProperty("nft哈希")
    private String nftHash;

    @ApiModelProperty("nft token")
    private Long tokenId;

    @ApiModelProperty("nft发行时间")
    private Date publishTime;

    /**
     * Set to 1 once the record has been received.
     */
    @ApiModelProperty("是否已被领取  0-否 1-是")
    private Integer isReceive;

}
