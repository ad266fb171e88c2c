/*
 * Manages NFT records for the logged-in user. It stores a draft row, mints it on a parachain
 * contract, and transfers the whole row to another registered wallet after an SMS, email or voice
 * code check. Favourites are kept in a per-user Redis set mirrored to a collection table. Calls
 * have an order: saveNft returns an NftDto whose generated nftId must come back into publish, and
 * transfer relies on the tokenId that publish writes. Listing flags are changed by partial
 * updates, the user is read from the JWT header of the injected request, and database writes roll
 * back on a RuntimeException.
 */
package com.bravarex.common.service.impl;

import cn.bravarex.chain.simplesdk.client.ParaChainClient;
import cn.bravarex.chain.simplesdk.constant.TxStatusEnum;
import cn.bravarex.chain.simplesdk.model.TxResult;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.constant.RedisConstant;
import com.bravarex.common.constant.SystemConstant;
import com.bravarex.common.constant.TokenConstant;
import com.bravarex.common.entity.Category;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.NftDto;
import com.bravarex.common.entity.NftTransferRecord;
import com.bravarex.common.entity.TbCollection;
import com.bravarex.common.entity.User;
import com.bravarex.common.entity.dto.ChainDto;
import com.bravarex.common.entity.vo.CollectionNftVo;
import com.bravarex.common.entity.vo.NftListVo;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.mapper.NftMapper;
import com.bravarex.common.params.NftTransferParam;
import com.bravarex.common.properties.SmsProperties;
import com.bravarex.common.service.CategoryService;
import com.bravarex.common.service.CollectionService;
import com.bravarex.common.service.NftService;
import com.bravarex.common.service.NftTransferRecordService;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.JwtUtil;
import com.bravarex.common.utils.OssUtil;
import com.bravarex.common.utils.RedisUtil;
import com.bravarex.common.utils.SmsUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * nft信息表 服务实现类
 * </p>
 *
 */
@Service
@Transactional(rollbackFor = RuntimeException.class)
public class NftServiceImpl extends ServiceImpl<NftMapper, Nft> implements NftService {

    private static final Logger log = LoggerFactory.getLogger(NftServiceImpl.class);

    @Resource
    private ParaChainClient paraChainClient;
    @Resource
    RedisUtil redisUtil;
    @Resource
    private UserService userService;
    @Resource
    private NftMapper nftMapper;
    @Resource
    private CategoryService categoryService;
    @Resource
    private CollectionService collectionService;
    @Resource
    private NftTransferRecordService nftTransferRecordService;
    @Resource
    private OssUtil ossUtil;
    @Resource
    private SmsUtil smsUtil;
    @Resource
    private SmsProperties smsProperties;
    @Resource
    private HttpServletRequest request;

    /**
     * Name of the chain contract used for every mint, token-info and transfer call, read from the
     * chain.para.contract-name property.
     */
    @Value("${chain.para.contract-name}")
    private String contractName;

    @Override
    public NftDto saveNft(Nft nft) {
        // The owner is always taken from the token header, so any userId set on the incoming
        // entity is overwritten.
        Integer userId = JwtUtil.getUserIdFromToken(request.getHeader(TokenConstant.TOKEN_HEADER));
        nft.setUserId(userId);
        // Saving first lets MyBatis-Plus fill nft.getId(), which the returned dto carries to
        // publish.
        this.save(nft);
        User user = userService.getById(userId);
        NftDto nftDto = new NftDto();
        // The generated nftId is only returned here, not stored; publish writes it from the dto. A
        // missing category throws after the save, so the transaction rolls the insert back.
        nftDto.setNftId(generateNftId(nft.getCategoryId()));
        nftDto.setWallet(user.getWallet());
        nftDto.setId(nft.getId());
        nftDto.setFileHash(nft.getFileHash());
        return nftDto;
    }

    @Override
    public Integer publish(NftDto nftDto) {
        User user = userService.getUserByToken();
        Nft nft = this.getById(nftDto.getId());
        if (nft == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此nft详情");
        }
        if (!user.getId().equals(nft.getUserId())) {
            throw GlobalException.newException(ResultCode.PUBLISH_ERROR, "您无权发行他人的nft");
        }
        // A non-null tokenId marks a row that was already minted, so publishing twice is rejected.
        if (nft.getTokenId() != null) {
            throw GlobalException.newException(ResultCode.PUBLISH_ERROR, "此nft已发行");
        }
        String wallet = user.getWallet();
        // The wallet's private key is fetched from the node so both the mint and the token-info
        // call can be signed.
        String privkey = paraChainClient.walletDumpPrivkey(wallet);

        // Mints an amount of 1. On success the result has the form hash-tokenId: for example
        // "abc-42" splits into hash "abc" and tokenId 42. A blank result or one without a dash
        // falls through to the FAILED branch.
        String txHash = paraChainClient.evmPublishNFT1155(contractName, wallet, privkey, 1L, true);
        if (!StringUtils.isBlank(txHash) && txHash.contains("-")) {
            String[] split = txHash.split("-");
            String hash = split[0];
            long tokenId = Long.parseLong(split[1]);

            // chainDto is only logged. The token info actually written is the JSON map holding
            // just the file hash, e.g. {"hash":"<fileHash>"}.
            ChainDto chainDto = new ChainDto();
            chainDto.setName(nft.getName());
            chainDto.setAuthor(nft.getAuthor());
            chainDto.setHash(nft.getFileHash());
            chainDto.setPublishAddress(wallet);

            Map<String, String> map = new HashMap<>();
            map.put("hash",  nft.getFileHash());
            log.info("加密上链数据: {}", chainDto);
            String tradeHash = paraChainClient.evmSetTokenInfo(contractName, tokenId, JSONUtil.toJsonStr(map), wallet, privkey, true);
            if (StringUtils.isBlank(tradeHash)) {
                throw GlobalException.newException(ResultCode.PUBLISH_ERROR, "nft发行失败");
            }
            // Reads the token info back only for logging; the result is not checked.
            log.info("tokenInfo:{}", paraChainClient.evmGetTokenInfo(contractName, paraChainClient.evmQueryAddrByName(contractName), tokenId, wallet));

            // The mint transaction is confirmed only after token info is set. A failed status
            // throws with the chain's error message, and nothing is written to the row.
            TxResult txResult = paraChainClient.cycleConfirmTxWithHash(hash, true, 1000L);
            if (!TxStatusEnum.SUCCESS.equals(txResult.getStatus())) {
                throw GlobalException.newException(ResultCode.PUBLISH_ERROR, txResult.getErrMsg().getValue());
            } else {
                // The hash returned by the mint call is swapped for the real transaction hash
                // before it is stored as nftHash.
                String realHash = paraChainClient.getRealTxHashFromGrp(hash);
                nft.setNftHash(realHash);
                nft.setTokenId(tokenId);
                nft.setPublishTime(new Date());
                nft.setNftId(nftDto.getNftId());
                nft.setPublishAddress(wallet);
                this.updateById(nft);

                // On a user's first publish, the isPublish flag is set and the cached
                // "user::statistic" entry is deleted so it is rebuilt with the new state.
                if (SystemConstant.BOOLEAN_DATA_FALSE.equals(user.getIsPublish())) {
                    User u = new User().setId(user.getId()).setIsPublish(SystemConstant.BOOLEAN_DATA_TRUE);
                    userService.updateById(u);
                    redisUtil.delete("user::statistic");
                }
            }
            return nft.getId();
        } else {
            throw GlobalException.newException(ResultCode.FAILED, "nft发行失败");
        }
    }

    @Override
    public Boolean transfer(NftTransferParam param) {
        // The ownership check compares the stored owner with the token user. The code check then
        // needs a codeType of sms, email or voice, mapped through getCodeType.
        Nft nft = this.getById(param.getId());
        if (nft == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此nft详情");
        }
        User user = userService.getUserByToken();
        if (!nft.getUserId().equals(user.getId())) {
            throw GlobalException.newException(ResultCode.TRANSFER_ERROR, "您无权转让他人的nft");
        }
        // 校验验证码
        if (!smsUtil.validateCode(getCodeType(param.getCodeType()), user.getTelephone(), param.getCode(),param.getCodeType())) {
            throw GlobalException.newException(ResultCode.TRANSFER_ERROR, "短信验证码校验失败");
        }

        // The receiver must be a registered user found by wallet. Self-transfer is rejected by
        // comparing wallet strings.
        User receiveUser = userService.getUserByWallet(param.getReceiveWallet());
        if (receiveUser == null) {
            throw GlobalException.newException(ResultCode.TRANSFER_ERROR, "接手人非本系统注册用户,暂不支持转让");
        }
        if (user.getWallet().equals(receiveUser.getWallet())) {
            throw GlobalException.newException(ResultCode.TRANSFER_ERROR, "不能向自己转让nft");
        }
        // 领取操作
        String hash = paraChainClient.evmTransferNFT1155(contractName, user.getWallet(), null,
                param.getReceiveWallet(), nft.getTokenId(), param.getCount(),true);
        // A blank hash means the transfer was not submitted. Confirmation and real-hash lookup
        // follow the same steps as publish.
        if (StringUtils.isBlank(hash)) {
            throw GlobalException.newException(ResultCode.TRANSFER_ERROR, "nft领取失败");
        }
        TxResult txResult = paraChainClient.cycleConfirmTxWithHash(hash, true, 1000L);
        if (!TxStatusEnum.SUCCESS.equals(txResult.getStatus())) {
            throw GlobalException.newException(ResultCode.TRANSFER_ERROR, txResult.getErrMsg().getValue());
        }
        String realHash = paraChainClient.getRealTxHashFromGrp(hash);
        if (StringUtils.isBlank(realHash)) {
            throw GlobalException.newException(ResultCode.TRANSFER_ERROR);
        }

        // Partial update: only userId and transferHash are written, so the row moves to the
        // receiver while every other column stays the same.
        Nft transferNft = new Nft().setUserId(receiveUser.getId()).setTransferHash(realHash);
        transferNft.setId(nft.getId());
        this.updateById(transferNft);

        // The record keeps the original mint hash beside the new transfer hash and both wallet
        // addresses.
        NftTransferRecord record = new NftTransferRecord();
        record.setNftId(nft.getId()).setNftHash(nft.getNftHash()).setTransferHash(realHash)
                .setFromAddress(user.getWallet()).setToAddress(receiveUser.getWallet());

        nftTransferRecordService.save(record);
        return true;
    }

    //以{sms,email,voice}传参
    private String getCodeType(String type){
        // Maps the request's code channel to the configured code type for NFT transfers. Any other
        // value throws VALIDATE_FAILED.
        switch (type){
            case "sms": return smsProperties.getTransferNftMessageCodetype();
            case "email": return smsProperties.getTransferNftEmailCodetype();
            case "voice": return smsProperties.getTransferNftVoiceCodetype();
            default: throw GlobalException.newException(ResultCode.VALIDATE_FAILED, "短信类型【"+type+"】的传参有误,取值范围是{sms,email,voice}");
        }
    }


    @Override
    public List<Nft> list(Integer pageNum, Integer pageSize, Integer categoryId) {
        // Paging and the optional category filter are passed straight to the custom mapper query.
        return nftMapper.list(pageNum, pageSize, categoryId);
    }

    /**
     * Toggles a favourite. The Redis set under COLLECTION_USER_PREFIX plus userId is the source
     * checked for membership.
     */
    @Override
    public Boolean collection(Integer id) {
        int userId = JwtUtil.getUserIdFromToken(request.getHeader(TokenConstant.TOKEN_HEADER));
        String key = RedisConstant.COLLECTION_USER_PREFIX + userId;
        // Already favourited: the database row is deleted, and the call returns true only if Redis
        // removed exactly one member.
        if (redisUtil.sIsMember(key, id.toString())) {
            collectionService.deleteByUserIdAndNftId(userId, id);
            return redisUtil.sRemove(key, id.toString()) == 1L;
        }
        TbCollection collection = new TbCollection().setNftId(id).setUserId(userId);
        // If Redis lacked the entry but the table already had it, the unique-key error is
        // swallowed and only the cache is refilled.
        try {
            collectionService.save(collection);
        } catch (DuplicateKeyException e) {
            // 数据库已有此收藏(缓存中缺失),只需补回缓存
        }
        // Returns true when the id was newly added to the set.
        return redisUtil.sAdd(key, id.toString()) == 1L;
    }

    @Override
    public List<CollectionNftVo> getCollectionList() {
        int userId = JwtUtil.getUserIdFromToken(request.getHeader(TokenConstant.TOKEN_HEADER));
        Set<String> set = redisUtil.setMembers(RedisConstant.COLLECTION_USER_PREFIX + userId);
        List<Integer> list;
        // An empty set and a missing key look the same here, so the table is read and the cache
        // refilled. Users with no favourites reach the database on every call.
        if (CollectionUtil.isEmpty(set)) {
            list = collectionService.getNftIdListByUserId(userId);
            if (CollectionUtil.isNotEmpty(list)) {
                // 数据保存至redis
                String[] array = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    array[i] = list.get(i).toString();
                }
                redisUtil.sAdd(RedisConstant.COLLECTION_USER_PREFIX + userId, array);
            }
        } else {
            // Redis holds ids as strings; they are parsed back to integers for the mapper.
            list = set.stream().map(Integer::valueOf).collect(Collectors.toList());
        }
        // An empty id list returns at once and skips the mapper query.
        if (CollectionUtil.isEmpty(list)) {
            return new ArrayList<>();
        }
        return nftMapper.getCollectionList(list);
    }

    @Override
    public List<Nft> listCurrent(Integer categoryId, Integer userId) {
        QueryWrapper<Nft> queryWrapper = new QueryWrapper<>();
        // Only rows with a non-empty nft_hash are returned, i.e. published ones, newest
        // publish_time first; SQL <> '' also excludes NULL hashes.
        queryWrapper.eq("user_id", userId);
        queryWrapper.ne("nft_hash", "");
        if (categoryId != null) {
            queryWrapper.eq("category_id", categoryId);
        }
        queryWrapper.orderByDesc("publish_time");
        return nftMapper.selectList(queryWrapper);
    }

    @Override
    public String generateNftId(Integer categoryId) {
        Category category = categoryService.getById(categoryId);
        if (category == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此类目");
        }
        // randomInt(1000, 10000) yields 1000 to 9999, so the suffix always has four digits. For
        // example, category "ART", millis 1234567890123 and code 4821 give
        // "INMVO-ART-12345678901234821".
        int code = RandomUtil.randomInt(1000, 10000);
        return String.format("INMVO-%s-%s%s", category.getEnglishName(), System.currentTimeMillis(), code);
    }

    @Override
    public PageInfo<NftListVo> page(Integer pageNum, Integer pageSize, Integer categoryId, String name, String theme, String telephone, Integer status, String start, String end) {
        DateTime startDate = null;
        DateTime endDate = null;
        // Day strings in yyyy-MM-dd are widened to whole days, start at 00:00:00 and end at
        // 23:59:59, so the end day is inclusive.
        if (StringUtils.isNotBlank(start)) {
            startDate = DateUtil.parse(start + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        }
        if (StringUtils.isNotBlank(end)) {
            endDate = DateUtil.parse(end + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        }
        // PageHelper applies to the next query on this thread, so startPage must directly precede
        // the mapper call.
        PageHelper.startPage(pageNum, pageSize);
        List<NftListVo> list = nftMapper.page(categoryId, name, telephone, theme, status, startDate, endDate);
        return new PageInfo<>(list);
    }

    @Override
    public Boolean top(Integer id) {
        Nft nft = this.getById(id);
        // Only NFTs whose status is not the false flag can be pinned.
        if (SystemConstant.BOOLEAN_DATA_FALSE.equals(nft.getStatus())) {
            throw GlobalException.newException(ResultCode.FAILED, "未上架的nft不能置顶");
        }
        nft.setIsTop(SystemConstant.BOOLEAN_DATA_TRUE);
        return this.updateById(nft);
    }

    @Override
    public Boolean untop(Integer id) {
        // Partial update by id with no existence check; only isTop changes.
        Nft nft = new Nft();
        nft.setIsTop(SystemConstant.BOOLEAN_DATA_FALSE);
        nft.setId(id);
        return this.updateById(nft);
    }

    @Override
    public Boolean onShelf(Integer id) {
        // Partial update by id; only status changes, and any pin state is left as it was.
        Nft nft = new Nft();
        nft.setStatus(SystemConstant.BOOLEAN_DATA_TRUE);
        nft.setId(id);
        return this.updateById(nft);
    }

    @Override
    public Boolean offShelf(Integer id) {
        Nft nft = new Nft();
        nft.setStatus(SystemConstant.BOOLEAN_DATA_FALSE);
        // Taking an NFT off the shelf also clears its pin, which keeps the top rule from rejecting
        // pinned items that are off the shelf.
        nft.setIsTop(SystemConstant.BOOLEAN_DATA_FALSE);
        nft.setId(id);
        return this.updateById(nft);
    }

    @Override
    public void download(Integer id) {
        Nft nft = this.getById(id);
        if (nft == null) {
            throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此nft详情");
        }
        // 未归档或已授权的文件不能下载
        if (SystemConstant.BOOLEAN_DATA_FALSE.equals(nft.getIsArchives()) || SystemConstant.BOOLEAN_DATA_TRUE.equals(nft.getIsGrant())) {
            throw GlobalException.newException(ResultCode.FILE_DOWNLOAD_ERROR, "当前文件不支持下载");
        }
        // The file is fetched from object storage by URL and delivered under its stored file name.
        ossUtil.downloadFile(nft.getFileUrl(), nft.getFileName());
    }

}
