/*
 * Gives logged-in clients two ways to put files into OSS. They can fetch a signed policy map
 * produced by OssUtil, or they can send the file through the server, which uploads it and returns
 * the resulting URL string.
 */
package com.bravarex.portal.controller;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.utils.OssUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "oss相关")
@RestController
@RequestMapping("/oss")
public class OssController {

    @Resource
    private OssUtil ossUtil;

    @Authentication
    @GetMapping("/policy")
    @ApiOperation("完成oss签名")
    public ResponseModel<Map<String,String>> policy() {
        // The map is built entirely by OssUtil and returned unchanged.
        Map<String, String> policy = ossUtil.policy();
        return ResponseModel.success(policy);
    }

    @Authentication
    @PostMapping("/upload")
    @ApiOperation("普通文件上传")
    public ResponseModel<String> upload(MultipartFile file) throws IOException {
        // Uses the same simple upload as the commemorative NFT publish, but no type or size check
        // is made here.
        return ResponseModel.success(ossUtil.putSimpleObject(file));
    }
}
