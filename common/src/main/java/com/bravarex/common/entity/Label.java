/*
 * A label (theme) of one category, mapped to tb_label; cached in Redis, so it serializes.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@TableName("tb_label")
public class Label implements Serializable {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private Integer categoryId;

    private String name;
}
