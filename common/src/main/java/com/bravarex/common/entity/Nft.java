/*
 * MyBatis-Plus entity mapped to table tb_nft that carries one NFT record: what the user submits
 * (category, name, author, themes, synopsis, file hash, archive choice) and what is filled in
 * after minting (number, hash, token, publish time, transfer hash). The validation annotations
 * check the submitted fields only when a caller validates the object. Lombok adds accessors and
 * chained setters, and equals and hashCode compare only the fields declared here, not inherited
 * ones.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.hibernate.validator.constraints.Length;

/**
 *  NFT  实体类
 */
@ApiModel("nft信息")
@TableName("tb_nft")
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class Nft extends BaseEntity {

    @NotNull(message = "类目id不能为空")
    @ApiModelProperty("类目id")
    private Integer categoryId;

    @ApiModelProperty("用户id")
    private Integer userId;

    @ApiModelProperty("发行人地址")
    private String publishAddress;

    @NotBlank(message = "名称不能为空")
    @Length(max = 20, message = "名称最大长度为20")
    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("封面")
    private String cover;

    @NotBlank(message = "作者不能为空")
    @Length(max = 20, message = "作者最大长度为20")
    @ApiModelProperty("作者")
    private String author;

    /**
     * Several themes share this one string column, joined by commas, for example "art,music".
     */
    @NotBlank(message = "主题不能为空")
    @ApiModelProperty("主题,多个用逗号,隔开")
    private String theme;

    @NotBlank(message = "简介不能为空")
    @Length(max = 500, message = "简介最大长度为500")
    @ApiModelProperty("简介")
    private String synopsis;

    @ApiModelProperty("文件名")
    private String fileName;

    /**
     * Stays empty when isArchives is 0, because the file is then not stored.
     */
    @ApiModelProperty("文件地址--用户选择不存档的情况下为空")
    private String fileUrl;

    @NotBlank(message = "作品哈希不能为空")
    @ApiModelProperty("文件hash")
    private String fileHash;

    /**
     * The 0 or 1 choice here decides whether fileUrl is set.
     */
    @NotNull(message = "平台存档不能为空")
    @ApiModelProperty("平台存档  0-不存档  1-加密存档")
    private Integer isArchives;

    @ApiModelProperty("授权阅读  0-不需要授权  1-需要授权")
    private Integer isGrant;

    @ApiModelProperty("nft编号")
    private String nftId;

    @ApiModelProperty("nft哈希")
    private String nftHash;

    @ApiModelProperty("nft token")
    private Long tokenId;

    @ApiModelProperty("nft发行时间")
    private Date publishTime;

    @ApiModelProperty("交易转让hash")
    private String transferHash;

    /**
     * Used together with isCommemorate when that flag is 1.
     */
    @ApiModelProperty("纪念版nft主键")
    private Integer commemorateId;

    @ApiModelProperty("是否置顶  0-否 1-是")
    private Integer isTop;

    @ApiModelProperty("0-下架 1-上架")
    private Integer status;

    @ApiModelProperty("是否是纪念版nft 0-否 1-是")
    private Integer isCommemorate;

}
