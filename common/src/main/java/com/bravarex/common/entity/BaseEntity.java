/*
 * Columns shared by Nft and AuthPerson: the auto-increment key and the row's dates, which the
 * database fills.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseEntity {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private Date createDate;

    private Date updateDate;
}
