/*
 * Turns exceptions thrown out of controller methods into ResponseModel failures, logging each with
 * its stack trace first. A GlobalException keeps its own code and message. Validation and binding
 * failures are flattened into one VALIDATE_FAILED message. Anything else falls to the generic
 * Exception handler.
 */
package com.bravarex.common.exception.handler;

import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.model.ResponseModel;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.validation.BindException;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * @description: 定义@ExceptionHandler解决未被控制器层捕获的异常。
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 全局异常处理
     * @param globalException
     * @return
     */
    @ExceptionHandler(GlobalException.class)
    public ResponseModel<String> handlerGlobalException(GlobalException globalException){
        log.error(globalException.getMessage(), globalException);
        // The message comes from the exception, so a custom text given to newException wins over
        // the code's default text.
        return ResponseModel.fail(globalException.getErrorCode(), globalException.getMessage());
    }

    /**
     * Spring picks the handler whose exception type is the closest match, so this catch-all runs
     * only when no more specific handler here applies.
     */
    @ExceptionHandler(Exception.class)
    public ResponseModel<String> handlerException(Exception e) {
        log.error(e.getMessage(), e);
        return ResponseModel.fail(e);
    }

    /**
     * 参数校验异常处理
     * @param e
     * @return
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ResponseModel<String> handleMethodArgumentNotValidException(MethodArgumentNotValidException e) {
        log.error(e.getMessage(), e);
        List<ObjectError> allErrors = e.getBindingResult().getAllErrors();
        // Joins every error's default message with 、; messages A and B become "A、B", and no errors
        // give an empty string.
        String errorMsg = allErrors.stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining("、"));
        return ResponseModel.fail(ResultCode.VALIDATE_FAILED,errorMsg);
    }

    /**
     * Binding failures raised as BindException get the same joined VALIDATE_FAILED message as the
     * handler above.
     */
    @ExceptionHandler(BindException.class)
    public ResponseModel<String> handleBindException(BindException e) {
        log.error(e.getMessage(), e);
        List<ObjectError> allErrors = e.getBindingResult().getAllErrors();
        String errorMsg = allErrors.stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining("、"));
        return ResponseModel.fail(ResultCode.VALIDATE_FAILED,errorMsg);
    }

}
