/*
 * Carries an NFT's key, hash, number and issuer address as external input; Bean Validation rejects
 * a null id or blank strings when the object is validated.
 */
package com.bravarex.common.entity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * nft信息 外部入参
 *
 */
@Data
public class NftDto {

    @NotNull(message = "nft主键不能为空")
    @ApiModelProperty("nft主键")
    private Integer id;

    @NotBlank(message = "nft哈希不能为空")
    @ApiModelProperty("nft哈希")
    private String fileHash;

    @NotBlank(message = "nft编号不能为空")
    @ApiModelProperty("nft编号")
    private String nftId;

    @NotBlank(message = "发行人地址不能为空")
    @ApiModelProperty("发行人地址")
    private String wallet;

}
