/*
 * Stand-in for the para-chain SDK client, which is the maker's own and can't be had here. It keeps
 * an in-memory ledger in this JVM: wallet accounts with their private keys, ERC-1155 style tokens
 * minted to an owner in an amount, token info, and balances moved by transfers. Every write is a
 * transaction filed under a group hash; cycleConfirmTxWithHash reports it as SUCCESS or FAILED
 * with its message, and getRealTxHashFromGrp maps the group hash to the transaction's own hash.
 * Nothing is kept on disk: a restart starts an empty ledger.
 */
package cn.bravarex.chain.simplesdk.client;

import cn.bravarex.chain.simplesdk.constant.TxStatusEnum;
import cn.bravarex.chain.simplesdk.model.TxResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class ParaChainClient {

    private final SecureRandom random = new SecureRandom();
    /** address -> private key */
    private final Map<String, String> accounts = new HashMap<>();
    /** "contract/tokenId" -> (address -> amount) */
    private final Map<String, Map<String, Long>> balances = new HashMap<>();
    private final Map<String, String> tokenInfos = new HashMap<>();
    private final Map<String, Long> lastTokenIds = new HashMap<>();
    /** group hash -> result, and group hash -> transaction hash */
    private final Map<String, TxResult> results = new HashMap<>();
    private final Map<String, String> txHashes = new HashMap<>();

    /** Creates a wallet account and answers its address. */
    public synchronized String walletCreateAccount() {
        String privkey = randomHex(32);
        String address = "0x" + sha256(privkey).substring(0, 40);
        accounts.put(address, privkey);
        return address;
    }

    public synchronized String walletDumpPrivkey(String address) {
        return accounts.get(address);
    }

    public String evmQueryAddrByName(String contractName) {
        return "0x" + sha256("contract:" + contractName).substring(0, 40);
    }

    /** Mints a new token of amount copies to address; answers "groupHash-tokenId". */
    public synchronized String evmPublishNFT1155(String contractName, String address, String privkey, long amount, boolean sync) {
        long tokenId = lastTokenIds.merge(contractName, 1L, Long::sum);
        String error = checkKey(address, privkey);
        if (error == null && amount <= 0) {
            error = "amount must be positive";
        }
        if (error == null) {
            balances.computeIfAbsent(key(contractName, tokenId), k -> new HashMap<>()).put(address, amount);
        }
        return file(error) + "-" + tokenId;
    }

    public synchronized String evmSetTokenInfo(String contractName, long tokenId, String info, String address, String privkey, boolean sync) {
        String error = checkKey(address, privkey);
        if (error == null && balanceOf(contractName, tokenId, address) <= 0) {
            error = "address holds no token " + tokenId;
        }
        if (error == null) {
            tokenInfos.put(key(contractName, tokenId), info);
        }
        return file(error);
    }

    public synchronized String evmGetTokenInfo(String contractName, String contractAddress, long tokenId, String address) {
        return tokenInfos.get(key(contractName, tokenId));
    }

    /** Moves amount copies from one address to another; a null privkey signs with the wallet's own key. */
    public synchronized String evmTransferNFT1155(String contractName, String from, String privkey, String to, long tokenId, long amount, boolean sync) {
        String error = checkKey(from, privkey == null ? accounts.get(from) : privkey);
        if (error == null && (amount <= 0 || balanceOf(contractName, tokenId, from) < amount)) {
            error = "insufficient balance of token " + tokenId;
        }
        if (error == null) {
            Map<String, Long> holders = balances.get(key(contractName, tokenId));
            holders.merge(from, -amount, Long::sum);
            holders.merge(to, amount, Long::sum);
        }
        return file(error);
    }

    public synchronized long balanceOf(String contractName, long tokenId, String address) {
        return balances.getOrDefault(key(contractName, tokenId), Map.of()).getOrDefault(address, 0L);
    }

    public synchronized TxResult cycleConfirmTxWithHash(String groupHash, boolean sync, long timeout) {
        return results.getOrDefault(groupHash, new TxResult(TxStatusEnum.FAILED, "transaction not found"));
    }

    public synchronized String getRealTxHashFromGrp(String groupHash) {
        return txHashes.get(groupHash);
    }

    private String checkKey(String address, String privkey) {
        String stored = accounts.get(address);
        if (stored == null) {
            return "unknown account " + address;
        }
        return stored.equals(privkey) ? null : "invalid private key for " + address;
    }

    private String file(String error) {
        String groupHash = "0x" + randomHex(32);
        results.put(groupHash, error == null ? new TxResult(TxStatusEnum.SUCCESS, null) : new TxResult(TxStatusEnum.FAILED, error));
        txHashes.put(groupHash, "0x" + sha256(groupHash));
        return groupHash;
    }

    private static String key(String contractName, long tokenId) {
        return contractName + "/" + tokenId;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
