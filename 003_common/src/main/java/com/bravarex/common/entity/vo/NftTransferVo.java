/*
 * An NFT about to be transferred, with its owner's nickname and avatar.
 */
package com.bravarex.common.entity.vo;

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
        this.id = nft.getId();
        this.name = nft.getName();
        this.cover = nft.getCover();
        this.nftId = nft.getNftId();
        this.tokenId = nft.getTokenId();
        this.nickname = user.getNickname();
        this.avatar = user.getAvatar();
    }
}
