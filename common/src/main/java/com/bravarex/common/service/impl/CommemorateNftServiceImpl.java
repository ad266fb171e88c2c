/*
 * Publishes commemorative NFTs as multi-copy chain tokens through ParaChainClient and hands out
 * single copies to users. publish mints count copies from the caller's wallet, stores the file
 * hash as token info, waits for confirmation, saves the row and seeds a Redisson semaphore with
 * count permits. receive takes one permit per claim under a per-NFT lock, transfers one token
 * from the publisher's wallet, saves an Nft row for the holder and adds the user to a Redis set so
 * each user claims once. The semaphore key "commemorateNft:" + id links the two methods.
 */
package com.bravarex.common.service.impl;

import cn.bravarex.chain.simplesdk.client.ParaChainClient;
import cn.bravarex.chain.simplesdk.constant.TxStatusEnum;
import cn.bravarex.chain.simplesdk.model.TxResult;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.constant.RedisConstant;
import com.bravarex.common.constant.SystemConstant;
import com.bravarex.common.entity.CommemorateNft;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.User;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.mapper.CommemorateNftMapper;
import com.bravarex.common.service.CommemorateNftService;
import com.bravarex.common.service.NftChainInfoService;
import com.bravarex.common.service.NftService;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.RedisUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RSemaphore;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CommemorateNftServiceImpl extends ServiceImpl<CommemorateNftMapper, CommemorateNft>
        implements CommemorateNftService {



    private static final Logger log = LoggerFactory.getLogger(CommemorateNftServiceImpl.class);

    @Resource
    NftChainInfoService nftChainInfoService;

    @Resource
    private NftService nftService;

    @Resource
    private ParaChainClient paraChainClient;

    /**
     * Every mint, token-info write and transfer below targets this contract.
     */
    @Value("${chain.para.contract-name}")
    private String contractName;

    @Resource
    private UserService userService;

    @Resource
    private RedissonClient redisson;

    @Resource
    private RedisUtil redisUtil;

    @Override
    public Integer publish(CommemorateNft commemorateNft) {

        // The publisher comes from the request token. Its wallet becomes the publish address that
        // receive later transfers copies from.
        User user = userService.getUserByToken();
        String wallet = user.getWallet();

        commemorateNft.setUserId(user.getId()).setPublishAddress(wallet);

        //getPrivKey
        String privkey = paraChainClient.walletDumpPrivkey(wallet);

        // The mint result is read as "<hash>-<tokenId>", for example "ab12-7" gives hash "ab12"
        // and token id 7. A blank result or one without a dash ends in the FAILED exception at the
        // bottom.
        String txHash = paraChainClient.evmPublishNFT1155(contractName, wallet, privkey
                , commemorateNft.getCount(), true);

        if (!StringUtils.isBlank(txHash) && txHash.contains("-")) {
            String[] split = txHash.split("-");
            String hash = split[0];
            // A non-numeric part after the dash makes parseLong throw NumberFormatException before
            // anything is saved.
            long tokenId = Long.parseLong(split[1]);
            // 文件hash加密上链

            HashMap<String, String> map = new HashMap<>();
            map.put("hash", commemorateNft.getFileHash());
            String tokenInfo = JSONUtil.toJsonStr(map);
            log.info("加密上链数据: {}", tokenInfo);
            // The file hash is wrapped in a JSON object under the key hash and written as the
            // token's info. A blank result aborts before the row is saved.
            txHash = paraChainClient.evmSetTokenInfo(contractName, tokenId, tokenInfo, wallet, privkey, true);
            if (StringUtils.isBlank(txHash)) {
                throw GlobalException.newException(ResultCode.PUBLISH_ERROR, "nft发行失败");
            }
            // Confirmation polls the mint transaction's hash, split[0], not the token-info
            // transaction.
            TxResult txResult = paraChainClient.cycleConfirmTxWithHash(hash, true, 1000L);

            if (TxStatusEnum.SUCCESS.equals(txResult.getStatus())) {
                String realHash = paraChainClient.getRealTxHashFromGrp(hash);
                // The group hash is resolved to the real transaction hash, which is stored
                // together with the token id and publish time.
                commemorateNft.setNftHash(realHash).setTokenId(tokenId).setPublishTime(new Date());
                this.save(commemorateNft);
                // The semaphore is seeded only after save, because its key needs the generated id.
                // trySetPermits leaves an already-initialised semaphore unchanged.
                RSemaphore semaphore = redisson.getSemaphore(RedisConstant.COMMEMORATE_NFT_PREFIX + commemorateNft.getId());
                semaphore.trySetPermits(commemorateNft.getCount());
                return commemorateNft.getId();
            }

            // When the chain reports failure, its own error message is passed on and nothing is
            // saved.
            throw GlobalException.newException(ResultCode.PUBLISH_ERROR, txResult.getErrMsg().getValue());
        }
        throw GlobalException.newException(ResultCode.FAILED, "nft发行失败");
    }


    @Override
    public Boolean receive(Integer id) throws InterruptedException {

        User user = userService.getUserByToken();
        // The lock is per commemorative NFT, so its claims run one at a time and each numbers its
        // copy from the permits left after its own. A caller waits up to 30 seconds before
        // RECEIVE_ERROR is thrown.
        RLock lock = redisson.getLock("receive:nft:" + id);
        boolean tryLock = lock.tryLock(30, TimeUnit.SECONDS);
        if (!tryLock) {
            throw GlobalException.newException(ResultCode.RECEIVE_ERROR, "操作频繁");
        }

        // Every path after the lock is taken, including exceptions, releases it in finally.
        try {
            // 查询纪念版nft信息
            CommemorateNft commemorateNft = this.getById(id);
            if (commemorateNft == null) {
                throw GlobalException.newException(ResultCode.DATA_ERROR, "没找到此纪念版nft详情,请稍后再试");
            }

            // 判断是否领取过
            if (redisUtil.sIsMember(RedisConstant.COMMEMORATE_NFT_MEMBERS_PREFIX + id, user.getId().toString())) {
                // Membership in commemorateNft:members:<id> marks a completed claim. It is added
                // only after the Nft row is saved, so a failed claim can be retried.
                throw GlobalException.newException(ResultCode.FAILED, "此纪念版nft每个用户只能领取一次");
            }

            //判断数量
            RSemaphore semaphore = redisson.getSemaphore(RedisConstant.COMMEMORATE_NFT_PREFIX + id);
            // tryAcquire does not wait. With zero permits left, the claim fails at once as fully
            // claimed.
            boolean acquire = semaphore.tryAcquire();
            if (!acquire) {
                throw GlobalException.newException(ResultCode.FAILED, "抱歉,此纪念版nft已全部被领取完");
            }

            //去领取nft
            String hash = paraChainClient.evmTransferNFT1155(contractName, commemorateNft.getPublishAddress(),
                    null, user.getWallet(), commemorateNft.getTokenId(), 1L, true);
            if (StringUtils.isBlank(hash)) {
                // The permit is returned when the transfer yields no hash, so that copy stays
                // claimable.
                semaphore.release();
                throw GlobalException.newException(ResultCode.FAILED, "nft领取失败");
            }

            TxResult txResult = paraChainClient.cycleConfirmTxWithHash(hash, true, 1000L);
            if (!TxStatusEnum.SUCCESS.equals(txResult.getStatus())) {
                // The permit is also returned when the transfer does not confirm as SUCCESS.
                semaphore.release();
                throw GlobalException.newException(ResultCode.RECEIVE_ERROR, txResult.getErrMsg().getValue());
            }

            // 成功后保存用户持有nft信息
            String realHash = paraChainClient.getRealTxHashFromGrp(hash);

            Nft nft = new Nft();
            // Copies same-named properties from the commemorative record, then the setters below
            // replace the per-holder fields; the record's id is dropped, so the insert gets its own.
            BeanUtil.copyProperties(commemorateNft, nft, true);
            nft.setId(null);

            // The sequence number is the number of permits taken so far, this claim included. For
            // example, count 100 with 97 left gives 3.
            int receiveCount = commemorateNft.getCount() - semaphore.availablePermits();
            String s = "00000" + receiveCount;
            // "00000" + 3 is "000003", and its last five characters give "00003". Numbers above
            // 99999 keep only their last five digits.
            nft.setNftId("BJIFF11" + s.substring(s.length() - 5));
            nft.setTransferHash(realHash);
            // CommemorateId and IsCommemorate let this holder row be traced back to its
            // commemorative record.
            nft.setCommemorateId(id);
            nft.setUserId(user.getId());
            nft.setCreateDate(new Date());
            nft.setUpdateDate(new Date());
            nft.setIsArchives(SystemConstant.BOOLEAN_DATA_TRUE);
            nft.setIsGrant(SystemConstant.BOOLEAN_DATA_FALSE);
            nft.setIsCommemorate(SystemConstant.BOOLEAN_DATA_TRUE);
            nftService.save(nft);

            redisUtil.sAdd(RedisConstant.COMMEMORATE_NFT_MEMBERS_PREFIX + id, user.getId().toString());
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on its own, outside Spring, and uses no service state.
     */
    public static void main(String[] args) {
        /**
         * BJIFF11+00012
         * 将一个int类型的变量number转换成五位数，
         * 首先定义一个字符串 s 并将其初始化为 00000 然后拼变量number 然后截取：s.substring(s.length() - 5)
         */
        int number = 12;
        String s = "00000" + number;
        System.out.println("BJIFF11" + s.substring(s.length() - 5));
    }

}
