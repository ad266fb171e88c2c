/*
 * The envelope of every answer: a code and message from IErrorCode, and the data.
 */
package com.bravarex.common.model;

import com.bravarex.common.enums.IErrorCode;
import com.bravarex.common.enums.ResultCode;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ResponseModel<T> {

    private Integer code;
    private String message;
    private T data;

    public static <T> ResponseModel<T> success() {
        return success(null);
    }

    public static <T> ResponseModel<T> success(T data) {
        return new ResponseModel<T>().setCode(ResultCode.SUCCESS.getCode()).setMessage(ResultCode.SUCCESS.getMessage()).setData(data);
    }

    /**
     * The code comes from errorCode, but the message comes from the caller rather than from
     * errorCode; data stays null.
     */
    public static <T> ResponseModel<T> fail(IErrorCode errorCode, String message) {
        return new ResponseModel<T>().setCode(errorCode.getCode()).setMessage(message);
    }

    /**
     * Always reports ResultCode.FAILED with the exception's message, whatever kind of exception it
     * is.
     */
    public static <T> ResponseModel<T> fail(Exception e) {
        return fail(ResultCode.FAILED, e.getMessage());
    }
}
