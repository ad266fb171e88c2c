/*
 * An NFT about to be transferred, with its owner's nickname and avatar.
 */
package com.bravarex.common.entity.vo;

import cn.hutool.core.bean.BeanUtil;

import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.User;

import lombok.Data;

@Data
public class NftTransferVo {

    private Integer id;
    private String name;
    private String cover;
    private String nftId;
    private Long tokenId;
    private String nickname;
    private String avatar;

    public NftTransferVo(Nft nft, User user) {
        BeanUtil.copyProperties(nft, this);
        this.nickname = user.getNickname();
        this.avatar = user.getAvatar();
    }
}
