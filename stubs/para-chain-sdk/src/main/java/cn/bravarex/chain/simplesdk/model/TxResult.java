/*
 * Stand-in for the para-chain SDK's transaction result, which can't be had here: a status and,
 * for a failed transaction, its error message.
 */
package cn.bravarex.chain.simplesdk.model;

import cn.bravarex.chain.simplesdk.constant.TxStatusEnum;

public class TxResult {

    private final TxStatusEnum status;
    private final ErrMsg errMsg;

    public TxResult(TxStatusEnum status, String errMsg) {
        this.status = status;
        this.errMsg = new ErrMsg(errMsg);
    }

    public TxStatusEnum getStatus() {
        return status;
    }

    public ErrMsg getErrMsg() {
        return errMsg;
    }

    public static class ErrMsg {
        private final String value;

        ErrMsg(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
