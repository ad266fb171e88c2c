/*
 * Transfer of an NFT to another user's wallet, confirmed with a code sent over codeType.
 */
package com.bravarex.common.params;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class NftTransferParam {

    @NotNull(message = "nft主键不能为空")
    private Integer id;

    @NotBlank(message = "接收人钱包地址不能为空")
    private String receiveWallet;

    @NotBlank(message = "验证码不能为空")
    private String code;

    @NotBlank(message = "验证码类型不能为空")
    private String codeType;

    @NotNull(message = "转让数量不能为空")
    private Integer count;
}
