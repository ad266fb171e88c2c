/*
 * Sends SMS codes through SmsUtil and returns its Boolean result. One endpoint maps a numeric
 * codetype to a configured template and texts the given number. The other texts the logged-in
 * user's own phone with the NFT-transfer template.
 */
package com.bravarex.portal.controller;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.entity.User;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.properties.SmsProperties;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.SmsUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 验证码相关
 * </p>
 *
 */
@RestController
@RequestMapping("/verificationCode")
@Api(tags = "验证码管理")
public class VerificationCodeController {

    @Resource
    private UserService userService;

    /**
     * Supplies the template identifiers for the login and NFT-transfer messages.
     */
    @Resource
    private SmsProperties smsProperties;

    @Resource
    private SmsUtil smsUtil;

    /**
     * 发送短信
     *
     * @param telephone 手机号
     * @param codetype  短信模板 1登录注册验证码
     * @return 返回 result
     */
    @PostMapping("/send/sms")
    @ApiOperation("发送短信")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "telephone", value = "手机号"),
            @ApiImplicitParam(name = "codetype", value = "短信模板, 1:登录短信 2:修改密码 3:修改手机号")
    })
    public ResponseModel<Boolean> sendSms(@RequestParam String telephone, @RequestParam Integer codetype) {
        // The codetype is translated before sending, so an unsupported value throws CODE_ERROR and
        // no message is sent.
        return ResponseModel.success(smsUtil.sendSms(getCodeType(codetype), telephone));
    }


    @Authentication
    @ApiOperation("发送转让nft的短信")
    @PostMapping("/send/Sms/transferNft")
    public ResponseModel<Boolean> sendTransferNftSms() {
        // The number comes from the current user, not the request, so this code only reaches the
        // account's own phone; a missing user or a blank number gives UNAUTHORIZED.
        User user = userService.getUserByToken();
        if (user == null || StringUtils.isBlank(user.getTelephone())) {
            throw GlobalException.newException(ResultCode.UNAUTHORIZED, "当前用户的手机号为空");
        }
        // 配置文件中的转让nft短信模板
        Boolean result = smsUtil.sendSms(smsProperties.getTransferNftMessageCodetype(), user.getTelephone());
        return ResponseModel.success(result);
    }

    /**
     * 根据code找对应短信模板
     *
     * @param type 短信模板编号
     * @return 短信模板
     */
    private String getCodeType(Integer type) {
        // Only 1 maps to a template, the login one; 2, 3 and every other value fall to default and
        // throw CODE_ERROR. Switching on an Integer unboxes it, so null throws
        // NullPointerException.
        switch (type) {
            case 1:
                return smsProperties.getLoginMessageCodetype();
            default:
                throw GlobalException.newException(ResultCode.CODE_ERROR);
        }
    }
}
