/*
 * Handles commemorative NFTs through four endpoints: an authenticated publish that uploads the
 * work and cover to OSS and hands a filled entity to the service, an authenticated claim, a public
 * list and a public detail view. The detail view reads shared Redis state under two keys per NFT
 * id. The Redisson semaphore "commemorateNft:<id>" holds the unclaimed stock as its available
 * permits. The set "commemorateNft:members:<id>" holds the ids of users who have claimed. Claimed
 * count and per-user status come from those keys, not from the entity row.
 */
package com.bravarex.portal.controller;

import cn.hutool.crypto.SecureUtil;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.constant.RedisConstant;
import com.bravarex.common.entity.Category;
import com.bravarex.common.entity.CommemorateNft;
import com.bravarex.common.entity.User;
import com.bravarex.common.entity.vo.CommemorateNftVo;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.service.CategoryService;
import com.bravarex.common.service.CommemorateNftService;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.JwtUtil;
import com.bravarex.common.utils.OssUtil;
import com.bravarex.common.utils.RedisUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RSemaphore;
import org.redisson.api.RedissonClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 纪念版nft作品表 前端控制器
 */
@RestController
@RequestMapping("/commemorate/nft")
@Api(tags = "纪念版nft")
public class CommemorateNftController {

    @Resource
    private CommemorateNftService commemorateNftService;
    @Resource
    private OssUtil ossUtil;
    @Resource
    private UserService userService;
    @Resource
    private CategoryService categoryService;
    /**
     * Used here only to read the stock semaphore; this controller never acquires or releases
     * permits.
     */
    @Resource
    private RedissonClient redisson;
    @Resource
    private RedisUtil redisUtil;

    @Authentication
    @PostMapping("/publish")
    @ApiOperation(value = "发行纪念版nft", notes = "返回发行成功的数量")
    public ResponseModel<Integer> publish(@ApiParam(value = "作品名称", required = true) String name,
                                          @ApiParam(value = "作品简介", required = true) String synopsis,
                                          @ApiParam(value = "类目id", required = true) Integer categoryId,
                                          @ApiParam(value = "文件", required = true) MultipartFile file,
                                          @ApiParam(value = "封面", required = true) MultipartFile cover,
                                          @ApiParam(value = "发行数量", required = true) Integer count) throws IOException {

        // Both uploads must be present; a missing one fails validation before anything is written
        // to OSS.
        if (file == null || cover == null) {
            throw GlobalException.newException(ResultCode.VALIDATE_FAILED, "文件不能为空");
        }
        // Lower-casing makes the extension check case-insensitive, so "Banner.PNG" passes while
        // "banner.gif" or "banner.jpeg" is rejected.
        String coverName = cover.getOriginalFilename().toLowerCase();
        if (!coverName.endsWith(".png") && !coverName.endsWith(".jpg")) {
            throw GlobalException.newException(ResultCode.FILE_UPLOAD_ERROR, "封面类型有误");
        }

        //文件上传
        String fileUrl = ossUtil.putSimpleObject(file);
        // Both files are uploaded before the entity is built, because the entity stores the URLs
        // the uploads return.
        String coverUrl = ossUtil.putSimpleObject(cover);
        String fileHash;
        try (InputStream in = file.getInputStream()) {
            fileHash = SecureUtil.md5(in);
        }
        // The stored hash is the MD5 of the work file's content, not of the cover. The original
        // file name is kept alongside the OSS URL.
        CommemorateNft commemorateNft = new CommemorateNft().setName(name)
                .setCover(coverUrl)
                .setCount(count)
                .setSynopsis(synopsis)
                .setFileName(file.getOriginalFilename())
                .setFileUrl(fileUrl)
                .setCategoryId(categoryId)
                .setFileHash(fileHash);

        //发行
        Integer id = commemorateNftService.publish(commemorateNft);

        return ResponseModel.success(id);
    }

    @Authentication
    @PostMapping("/receive")
    @ApiOperation("领取纪念版nft")
    public ResponseModel<Boolean> receive(@RequestParam Integer id) throws InterruptedException {

        Boolean result = commemorateNftService.receive(id);

        return ResponseModel.success(result);
    }

    @GetMapping("/get/{id}")
    @ApiOperation("纪念版nft详情页")
    public ResponseModel<CommemorateNftVo> getById(@PathVariable Integer id, @RequestHeader(required = false) String Authorization) {

        //查nft数据
        CommemorateNft commemorateNft = commemorateNftService.getById(id);
        // A missing row is reported as delisted rather than as not found.
        if (commemorateNft == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "此纪念版nft已下架");
        }

        //查作者信息
        User user = userService.getById(commemorateNft.getUserId());

        CommemorateNftVo commemorateNftVo = new CommemorateNftVo(commemorateNft, user);

        //获取类目
        Category category = categoryService.getById(commemorateNft.getCategoryId());
        commemorateNftVo.setCategory(category == null ? null : category.getCategoryName());

        //获取库存数量
        RSemaphore semaphore = redisson.getSemaphore(RedisConstant.COMMEMORATE_NFT_PREFIX + id);
        int permits = semaphore.availablePermits();
        commemorateNftVo.setReceiveCount(commemorateNft.getCount() - permits);

        // A blank header or the literal "Bearer null" counts as anonymous. Such visitors always
        // see status 1 (claimable), even when the stock is used up.
        if (StringUtils.isBlank(Authorization) || "Bearer null".equals(Authorization)) {
            //用户未登录
            commemorateNftVo.setStatus(1);
        } else {
            //领取状态(0-已领取, 1-可领取, 2-已领完)
            Boolean receive = redisUtil.sIsMember(RedisConstant.COMMEMORATE_NFT_MEMBERS_PREFIX + id, JwtUtil.getUserIdFromToken(Authorization).toString());
            if (receive) {
                commemorateNftVo.setStatus(0);
            } else {
                // Compares the VO's publish count with the receive count set above. With
                // publishCount 100, a receiveCount of 63 gives 1 (claimable) and a receiveCount of
                // 100 gives 2 (all claimed).
                if (commemorateNftVo.getPublishCount() > commemorateNftVo.getReceiveCount()) {
                    commemorateNftVo.setStatus(1);
                } else {
                    commemorateNftVo.setStatus(2);
                }
            }

        }

        return ResponseModel.success(commemorateNftVo);
    }

    @GetMapping("/list")
    @ApiOperation("首页banner页(纪念版nft列表)")
    public ResponseModel<List<CommemorateNft>> list() {

        List<CommemorateNft> list = commemorateNftService.list();

        return ResponseModel.success(list);
    }
}
