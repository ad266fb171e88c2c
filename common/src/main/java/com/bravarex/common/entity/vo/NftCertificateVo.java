/*
 * Builds a certificate view of an issued NFT by joining the NFT's fields with the issuer's
 * nickname and a QR code string supplied by the caller.
 */
package com.bravarex.common.entity.vo;

import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.User;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class NftCertificateVo {

    @ApiModelProperty("主键")
    private Integer id;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("发行人")
    private String publisher;

    @ApiModelProperty("发行人地址")
    private String wallet;

    @ApiModelProperty("剧本hash")
    private String fileHash;

    @ApiModelProperty("nft哈希")
    private String nftHash;

    @ApiModelProperty("存证时间")
    private Date publishTime;

    @ApiModelProperty("二维码")
    private String qrCode;

    @ApiModelProperty("剧本审核状态  0-未审核  1-已审核")
    private Integer examineStatus;

    @ApiModelProperty("版权证明: 0-未认证  1-已认证")
    private Integer copyrightStatus;



    /**
     * Both nft and user are dereferenced, so neither may be null. Declaring this constructor
     * leaves the class without a no-argument one. Both statuses always start at 0, so callers must
     * set them afterwards if they know better.
     */
    public NftCertificateVo(Nft nft,User user,String qrCode){
        this.name = nft.getName();
        this.fileHash = nft.getFileHash();
        this.nftHash = nft.getNftHash();
        this.id = nft.getId();
        this.publisher =  user.getNickname();
        this.publishTime = nft.getPublishTime();
        // The wallet comes from the NFT's publish address, not from the user.
        this.wallet = nft.getPublishAddress();
        this.qrCode = qrCode;
        this.examineStatus = 0;
        this.copyrightStatus = 0;
    }

}
