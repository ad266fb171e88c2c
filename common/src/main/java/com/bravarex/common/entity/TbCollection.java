/*
 * One user's favourite NFT, mapped to tb_collection, which is unique on (user_id, nft_id).
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@TableName("tb_collection")
public class TbCollection {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private Integer userId;

    private Integer nftId;
}
