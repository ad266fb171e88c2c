/*
 * Stand-in for the para-chain SDK's transaction status, which can't be had here: the two outcomes
 * that ParaChainClient.cycleConfirmTxWithHash reports.
 */
package cn.bravarex.chain.simplesdk.constant;

public enum TxStatusEnum {
    SUCCESS,
    FAILED
}
