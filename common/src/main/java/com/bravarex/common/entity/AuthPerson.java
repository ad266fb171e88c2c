/*
 * Holds a user's personal identity verification record, mapped to table tb_auth_person, with
 * bean-validation rules on the submitted fields; its setters return the object, so calls can be
 * chained.
 */
package com.bravarex.common.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @Description 用户个人认证信息实体
 */
@ApiModel("个人认证信息")
@Data
@Accessors(chain = true)
@TableName(value = "tb_auth_person")
public class AuthPerson extends BaseEntity{
    /**
     * Carries no constraint annotation, unlike the fields below.
     */
    @ApiModelProperty("用户id")
    private Integer userId;
    @ApiModelProperty("姓名")
    @NotBlank(message = "姓名不能为空")
    private String name;
    @ApiModelProperty("身份证号码")
    @NotBlank(message = "身份证号码不能为空")
    @Pattern(regexp = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", message = "身份证号码格式有误")
    private String idCard;
    /**
     * Both picture fields are only checked for being non-blank; their content is not otherwise
     * validated.
     */
    @ApiModelProperty("身份证正面照片(人脸面)")
    @NotBlank(message = "身份证正面照片不能为空")
    private String cardPictureFront;
    @ApiModelProperty("身份证反面照片(国徽面)")
    @NotBlank(message = "身份证反面照片不能为空")
    private String cardPictureBack;
}
