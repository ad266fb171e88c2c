/*
 * Admin endpoints for NFT records: a filtered, paged list, pin and unpin, putting on and taking
 * off sale, detail lookup and file download. Each single-record action is keyed by the NFT primary
 * key from the path. Every handler only forwards to NftService and wraps its return in a success
 * response, so the rules for each action live in the service.
 */
package com.bravarex.admin.controller;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.vo.NftListVo;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.service.NftService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Authentication
@RestController
@RequestMapping("/nft")
@Api(tags = "剧本nft管理")
public class NftController {

    @Resource
    private NftService nftService;

    @GetMapping("/list")
    @ApiOperation("查询nft列表")
    public ResponseModel<PageInfo<NftListVo>> list(@ApiParam(value = "页码", required = true) @RequestParam Integer pageNum,
                                                   @ApiParam(value = "每页记录数", required = true) @RequestParam Integer pageSize
            , @ApiParam("类目id") @RequestParam(required = false) Integer categoryId
            , @ApiParam("作品名称") @RequestParam(required = false) String name
            , @ApiParam("作品标签") @RequestParam(required = false) String theme
            , @ApiParam("注册手机号") @RequestParam(required = false) String telephone
            , @ApiParam("上架状态 0-未上架  1-已上架") @RequestParam(required = false) Integer status
            , @ApiParam("创建开始日期,yyyy-MM-dd格式") @RequestParam(required = false) String start
            , @ApiParam("创建截止日期,yyyy-MM-dd格式") @RequestParam(required = false) String end) {
        // pageNum and pageSize are required, so Spring rejects a request missing either before
        // this runs. The other filters are optional and passed on unchanged, and how a null filter
        // is treated is up to the service. start and end are documented as yyyy-MM-dd strings, and
        // any parsing is done by the service.
        PageInfo<NftListVo> page = nftService.page(pageNum, pageSize, categoryId, name, theme, telephone, status, start, end);
        return ResponseModel.success(page);
    }

    @ApiOperation("置顶")
    @PostMapping("/top/{id}")
    public ResponseModel<Boolean> top(@ApiParam("nft主键") @PathVariable Integer id) {
        return ResponseModel.success(nftService.top(id));
    }

    @ApiOperation("取消置顶")
    @PostMapping("/untop/{id}")
    public ResponseModel<Boolean> untop(@ApiParam("nft主键") @PathVariable Integer id) {
        return ResponseModel.success(nftService.untop(id));
    }

    @ApiOperation("上架")
    @PostMapping("/onShelf/{id}")
    public ResponseModel onShelf(@ApiParam("nft主键") @PathVariable Integer id) {
        return ResponseModel.success(nftService.onShelf(id));
    }

    @ApiOperation("下架")
    @PostMapping("/offShelf/{id}")
    public ResponseModel offShelf(@ApiParam("nft主键") @PathVariable Integer id) {
        return ResponseModel.success(nftService.offShelf(id));
    }

    @ApiOperation("查看详情")
    @PostMapping("/detail/{id}")
    public ResponseModel<Nft> getById(@ApiParam("nft主键") @PathVariable Integer id) {
        return ResponseModel.success(nftService.getById(id));
    }

    @ApiOperation("下载文件")
    @PostMapping("/download/{id}")
    public void download(@ApiParam("nft主键") @PathVariable Integer id) {
        nftService.download(id);
    }

}
