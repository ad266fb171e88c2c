/*
 * Runtime exception that pairs an IErrorCode with a message text; it is built only through the
 * static newException factories, and GlobalExceptionHandler reads both parts back to build the
 * failure response.
 */
package com.bravarex.common.exception;

import com.bravarex.common.enums.IErrorCode;

/**
 * 全局异常类
 */
public class GlobalException extends RuntimeException{

    /**
     * 异常的状态码和对应的消息提示的定义，一般在枚举类中定义
     */
    private IErrorCode errorCode;

    private GlobalException(IErrorCode errorCode) {
        // A null code fails here with a NullPointerException, because its message is read before
        // storing.
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    /**
     * The caller's text replaces the code's own message, while the code still travels with the
     * exception.
     */
    private GlobalException(IErrorCode errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;

    }

    public static GlobalException newException(IErrorCode errorCode) {
        return new GlobalException(errorCode);
    }

    public static GlobalException newException(IErrorCode errorCode, String errorMsg) {
        return new GlobalException(errorCode, errorMsg);
    }

    public IErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(IErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
