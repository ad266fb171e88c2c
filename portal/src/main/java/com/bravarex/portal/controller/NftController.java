/*
 * Covers the NFT flow for the portal: a two-step creation (save basic info and get a DTO back,
 * then publish that DTO), public paged listing and detail, the caller's own NFTs with a profile QR
 * code, certificate viewing, download and transfer. Redis keeps each user's favourites as the set
 * "collection:user:<userId>" of NFT ids, which the detail view reads. The current user is always
 * taken from the JWT in the Authorization header, either as a header parameter or from the
 * injected request. List and detail are open; the rest carry @Authentication.
 */
package com.bravarex.portal.controller;

import cn.hutool.crypto.SecureUtil;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.constant.RedisConstant;
import com.bravarex.common.constant.SystemConstant;
import com.bravarex.common.constant.TokenConstant;
import com.bravarex.common.entity.Category;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.NftDto;
import com.bravarex.common.entity.User;
import com.bravarex.common.entity.vo.CollectionNftVo;
import com.bravarex.common.entity.vo.NftCertificateVo;
import com.bravarex.common.entity.vo.NftTransferVo;
import com.bravarex.common.entity.vo.NftVo;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.params.NftTransferParam;
import com.bravarex.common.service.CategoryService;
import com.bravarex.common.service.NftService;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.JsonUtil;
import com.bravarex.common.utils.JwtUtil;
import com.bravarex.common.utils.QRCodeUtil;
import com.bravarex.common.utils.RedisUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/nft")
@Api(tags = "nft管理")
public class NftController {

    private static final Logger log = LoggerFactory.getLogger(NftController.class);

    @Resource
    private NftService nftService;
    @Resource
    private UserService userService;
    @Resource
    private CategoryService categoryService;
    @Resource
    private RedisUtil redisUtil;
    /**
     * Spring injects a proxy here that resolves to the request currently being handled, so reading
     * headers from it inside this singleton controller stays per-request.
     */
    @Resource
    private HttpServletRequest request;

    /**
     * nft证书中的区块链网络地址
     */
    private final static String PATH = "https://chain.example/document/60";

    /**
     * When isArchives equals the true constant, name and fileUrl must be non-blank and isGrant
     * must be set, or VALIDATE_FAILED is thrown before the service runs. Without archiving, only
     * the bean validation on Nft applies.
     */
    @Authentication
    @PostMapping("/save")
    @ApiOperation("nft基本信息保存(基本信息和加密上链两个步骤)")
    public ResponseModel<NftDto> save(@Validated @ModelAttribute Nft nft) {

        //参数校验
        if (SystemConstant.BOOLEAN_DATA_TRUE.equals(nft.getIsArchives()) && (StringUtils.isAnyBlank(nft.getFileUrl(), nft.getName()) || nft.getIsGrant() == null))
            throw GlobalException.newException(ResultCode.VALIDATE_FAILED, "当选择平台存档时,文件名和文件路径必传");

        // The returned NftDto is the same type that /publish accepts, which links the two creation
        // steps.
        NftDto nftDto = nftService.saveNft(nft);

        return ResponseModel.success(nftDto);
    }

    @Authentication
    @PostMapping("/publish")
    @ApiOperation("发行nft")
    public ResponseModel<Integer> publish(@Validated @RequestBody NftDto nftDto) {

        //nft发行
        Integer id = nftService.publish(nftDto);

        return ResponseModel.success(id);
    }

    @GetMapping("/list")
    @ApiOperation("获取nft列表")
    public ResponseModel<List<Nft>> list(@ApiParam("当前页码") @RequestParam Integer pageNum, @ApiParam("每页记录数") @RequestParam Integer pageSize, @RequestParam(required = false) @ApiParam("类目id,查询所有的时候传null") Integer categoryId) {

        //查询得到nft列表
        pageNum = (pageNum -1) * pageSize;
        // Just above, pageNum was turned into a zero-based row offset: page 3 with pageSize 10
        // gives offset 20, and page 1 gives 0. Per its parameter description, a null categoryId
        // means all categories.
        List<Nft> list = nftService.list(pageNum, pageSize, categoryId);

        return ResponseModel.success(list);
    }

    @GetMapping("get/{id}")
    @ApiOperation("获取nft详情")
    public ResponseModel<NftVo> getById(@PathVariable Integer id, @RequestHeader(required = false) String Authorization) {

        //查询nft是否存在
        Nft nft = nftService.getById(id);
        if (nft == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此nft的详情");
        }

        //查询发布人信息
        User user = userService.getUserByWallet(nft.getPublishAddress());
        // The publisher is found by the NFT's publish wallet address, and if no user matches, the
        // whole request fails.
        if (user == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此nft的发布人的信息");
        }

        NftVo nftVo = new NftVo(nft, user);

        //获取类目
        Category category = categoryService.getById(nft.getCategoryId());
        nftVo.setCategory(category == null ? null : category.getCategoryName());

        //是否收藏
        if (StringUtils.isNotBlank(Authorization)) {
            // The "Bearer " prefix is stripped only to test for an empty or literal "null" token;
            // JwtUtil still receives the full header.
            String realToken = StringUtils.substring(Authorization, TokenConstant.TOKEN_PREFIX.length());
            if (StringUtils.isNotBlank(realToken) && !"null".equals(realToken)) {
                Integer userId = JwtUtil.getUserIdFromToken(Authorization);
                // Favourite status is whether this NFT's id is in the user's favourites set. For
                // anonymous callers the flag is never set on the VO.
                Boolean collection = redisUtil.sIsMember(RedisConstant.COLLECTION_USER_PREFIX + userId, id.toString());
                nftVo.setCollection(collection);
            }
        }

        return ResponseModel.success(nftVo);
    }

    @Authentication
    @GetMapping("/list/current")
    @ApiOperation("获取我的nft列表")
    public ResponseModel<Map<String, Object>> listCurrent(@RequestParam(required = false) @ApiParam("类目id,查询全部的时候传null") Integer categoryId) throws Exception {

        //获取token中的userId
        Integer userId = JwtUtil.getUserIdFromToken(request.getHeader(TokenConstant.TOKEN_HEADER));

        //查询用户所有的nft列表
        List<Nft> list = nftService.listCurrent(categoryId, userId);

        //封装列表响应对象
        List<CollectionNftVo> nftVoList = list.stream().map(
                nft -> {
                    // Each NFT triggers its own category lookup, so a list of n items makes n
                    // category calls.
                    return new CollectionNftVo(nft, categoryService.getCategoryById(nft.getCategoryId()));
                }
        ).collect(Collectors.toList());

        //生成二维码
        User user = userService.getById(userId);
        // The QR payload is a JSON object holding only the caller's nickname, avatar and wallet.
        HashMap<String, Object> qrCodeMap = new HashMap<>();
        qrCodeMap.put("nickname", user.getNickname());
        qrCodeMap.put("avatar", user.getAvatar());
        qrCodeMap.put("wallet", user.getWallet());
        String qrCode = QRCodeUtil.encode(JsonUtil.toJson(qrCodeMap), null, false);

        //封装响应
        HashMap<String, Object> result = new HashMap<>(8);
        // size is simply the length of the mapped list.
        result.put("list", nftVoList);
        result.put("size", nftVoList.size());
        result.put("qrCode", qrCode);

        return ResponseModel.success(result);
    }

    @Authentication
    @GetMapping("/generateNftId")
    @ApiOperation("生成nft编号")
    public ResponseModel<String> generateNftId(@ApiParam(value = "类目id", required = true) @RequestParam Integer categoryId) {

        // Only generates and returns an id string for the given category; nothing in this method
        // stores it.
        String nftId = nftService.generateNftId(categoryId);

        return ResponseModel.success(nftId);
    }

    @Authentication
    @PostMapping("/file/md5")
    @ApiOperation("获取文件的md5值")
    public ResponseModel<String> getFileMd5Value(MultipartFile file) throws IOException {

        // Hashes the uploaded content with MD5 and returns the digest string; the file itself is
        // not stored here.
        String md5;
        try (InputStream in = file.getInputStream()) {
            md5 = SecureUtil.md5(in);
        }

        return ResponseModel.success(md5);
    }

    /**
     * The certificate's QR code always encodes the fixed PATH chain address, so every certificate
     * carries the same code. The author shown is the user whose wallet matches the publish
     * address.
     */
    @Authentication
    @GetMapping("/certificate/{id}")
    @ApiOperation("nft证书")
    public ResponseModel<NftCertificateVo> certificate(@PathVariable Integer id, @RequestHeader String Authorization) throws Exception {

        //查询nft是否存在
        Nft nft = nftService.getById(id);
        if (nft == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此nft的详情");
        }

        //查询用户
        int userId = JwtUtil.getUserIdFromToken(Authorization);
        // Only the current owner, meaning the userId on the NFT, may view the certificate. The int
        // from the token is autoboxed for equals, so owner 7 and token user 7 match. The owner can
        // differ from the author looked up below.
        if (!nft.getUserId().equals(userId)) {
            throw GlobalException.newException(ResultCode.FORBIDDEN, "您无权查看别人的nft证书");
        }

        //查询作者的信息(姓名)
        User user = userService.getUserByWallet(nft.getPublishAddress());

        //生成地址的二维码
        String qrCode = QRCodeUtil.encode(PATH, null, false);

        //封装证书数据
        NftCertificateVo vo = new NftCertificateVo(nft, user, qrCode);

        return ResponseModel.success(vo);
    }

    @Authentication
    @ApiOperation("下载文件")
    @PostMapping("/download/{id}")
    public void download(@ApiParam("nft主键") @PathVariable Integer id) {

        //下载文件
        nftService.download(id);
    }

    @Authentication
    @ApiOperation("查询nft转出人的个人信息")
    @GetMapping("/transfer/user")
    public ResponseModel<NftTransferVo> getTransferUserInfo(@RequestParam Integer id) {

        //获取转出人的信息
        Nft nft = nftService.getById(id);
        // Despite the endpoint's name, the user returned is the current owner (the userId on the
        // NFT), found by id rather than by wallet.
        if (nft == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没有找到此nft的详情信息,请稍后再试");
        }

        //查询这个用户头像和昵称
        User user = userService.getById(nft.getUserId());

        //封装返回结果
        NftTransferVo transferVo = new NftTransferVo(nft, user);

        return ResponseModel.success(transferVo);
    }

    @Authentication
    @ApiOperation("转让nft")
    @PostMapping("/transfer")
    public ResponseModel<Boolean> transfer(@RequestBody @Validated NftTransferParam param) {

        // The body is validated as NftTransferParam before the service runs, and the Boolean
        // result is passed straight through.
        Boolean result = nftService.transfer(param);

        return ResponseModel.success(result);
    }
}
