package com.selbelor.base.core.web.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.ResponseCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Turns a CommonException thrown by a controller into a failed ResponseResult: code
 * ResponseCode.Fail, the exception's message (localized through its i18n code when one is set)
 * and its data. Any other exception becomes the same failed result with its message.
 */
@ControllerAdvice
public class ExceptionAdvice {

    private static Logger logger = LoggerFactory.getLogger(ExceptionAdvice.class);

    /**
     * Spring picks this handler over the Exception one for CommonException. It is logged as a
     * warning without a stack trace.
     */
    @ExceptionHandler(CommonException.class)
    @ResponseBody
    public ResponseResult<Object> handleCommonException(CommonException e) {
        logger.warn("业务异常: {}", e.getMessage());
        ResponseResult<Object> responseResult = new ResponseResult<>();
        responseResult.setCode(ResponseCode.Fail.getCode());
        responseResult.setMsg(e.getMessage());
        responseResult.setI18nCode(e.getI18nCode());
        responseResult.setI18nArgs(e.getI18nArgs());
        responseResult.setData(e.getData());
        return responseResult;
    }

    /**
     * Other exceptions are logged with their stack trace. The response carries only the message,
     * which may be null, and no i18n code or data.
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public ResponseResult<Object> handleException(Exception e) {
        logger.error("系统异常", e);
        ResponseResult<Object> responseResult = new ResponseResult<>();
        responseResult.setCode(ResponseCode.Fail.getCode());
        responseResult.setMsg(e.getMessage());
        return responseResult;
    }
}
