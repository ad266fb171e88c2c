/*
 * Holds user counts for a statistics view: registered, verified and issuing users, plus personal
 * versus enterprise verifications, filled through chained setters.
 */
package com.bravarex.common.entity.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 用户数据统计
 *
 */
@Data
@Accessors(chain = true)
public class UserStatisticVo implements Serializable {

    @ApiModelProperty("已注册用户数")
    private Integer registerUserCount;

    @ApiModelProperty("已实名用户数")
    private Integer authUserCount;

    @ApiModelProperty("已发行nft用户数")
    private Integer publishUserCount;

    @ApiModelProperty("个人实名数")
    private Integer personAuthCount;


    @ApiModelProperty("企业实名数")
    private Integer enterpriseAuthCount;


}
