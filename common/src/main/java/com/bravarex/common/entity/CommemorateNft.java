/*
 * A commemorative NFT minted in count copies that users claim one at a time, mapped to
 * tb_commemorate_nft.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * CommemorateNftVo copies these fields by matching property name, so renaming a field here drops
 * it from that view unless the VO field is renamed too.
 */
@ApiModel("纪念版nft")
@Data
@Accessors(chain = true)
@TableName("tb_commemorate_nft")
public class CommemorateNft {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private Integer userId;

    private Integer categoryId;

    private String name;

    private String cover;

    private String synopsis;

    private String fileName;

    private String fileUrl;

    private String fileHash;

    /**
     * The number of copies minted; CommemorateNftVo shows it as publishCount.
     */
    private Integer count;

    private String publishAddress;

    private String nftHash;

    private Long tokenId;

    private Date publishTime;
}
