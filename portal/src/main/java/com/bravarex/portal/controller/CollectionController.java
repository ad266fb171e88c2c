/*
 * Exposes a user's favourites. One authenticated POST toggles whether an NFT is favourited, and
 * one authenticated GET returns the favourites list. Both hand the work entirely to the NFT
 * service, and neither call passes a user id to it.
 */
package com.bravarex.portal.controller;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.constant.TokenConstant;
import com.bravarex.common.entity.vo.CollectionNftVo;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.service.NftService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/collection")
@Api(tags = "收藏")
public class CollectionController {

    @Resource
    private NftService nftService;

    @Authentication
    @PostMapping("/add")
    @ApiOperation(value = "收藏 | 取消收藏", notes = "用户如果已经收藏了当前作品的话就是取消收藏,反之就是收藏")
    public ResponseModel add(@ApiParam("nft的主键") @RequestParam Integer id) {

        // The same call both adds and removes: per the operation notes, an id that is already
        // favourited gets unfavourited. The Boolean from the service is returned as-is.
        Boolean result = nftService.collection(id);

        return ResponseModel.success(result);
    }

    @Authentication
    @GetMapping("/list")
    @ApiOperation("获取用户的收藏列表")
    private ResponseModel<List<CollectionNftVo>> list(@RequestHeader(TokenConstant.TOKEN_HEADER) String token) {

        // The Authorization header is a required parameter, so Spring rejects a request without it
        // before this line runs; its value is not otherwise used here.
        List<CollectionNftVo> list = nftService.getCollectionList();

        return ResponseModel.success(list);
    }
}
