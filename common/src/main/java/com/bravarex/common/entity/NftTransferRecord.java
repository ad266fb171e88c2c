/*
 * Maps one row of tb_nft_transfer_record through MyBatis-Plus, recording an NFT moving from one
 * address to another with its transaction hash and timestamps. Chained setters return the record,
 * so fields can be set in one expression.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * nft信息
 *
 */
@Data
@Accessors(chain = true)
@TableName("tb_nft_transfer_record")
@ApiModel("nft信息")
public class NftTransferRecord {

    /**
     * The database assigns this key on insert, so a new record leaves it null.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * Holds the NFT's integer key, unlike NftDto.nftId, which is a string number.
     */
    @ApiModelProperty("nft主键")
    private Integer nftId;

    @ApiModelProperty("nft哈希")
    private String nftHash;

    @ApiModelProperty("交易转让hash")
    private  String transferHash;

    @ApiModelProperty("转出人地址")
    private  String fromAddress;

    @ApiModelProperty("接收人地址")
    private  String toAddress;

    @ApiModelProperty("创建时间")
    private Date createDate;

    @ApiModelProperty("修改时间")
    private Date updateDate;
}
