package com.bravarex.common.enums;

/**
 * 错误码接口
 */
public interface IErrorCode {

    /**
     * 错误码
     * @return Integer
     */
    Integer getCode();
    /**
     * 返回信息
     * @return String
     */
    String getMessage();

}
