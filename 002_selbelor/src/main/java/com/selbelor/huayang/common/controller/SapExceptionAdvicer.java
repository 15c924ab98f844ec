/*
 * Turns any SapException thrown by a controller into a JSON ResponseResult. The result carries
 * code "500", a message prefixed with the SAP notice and the exception detail, and the generic
 * failure i18n key.
 */
package com.selbelor.huayang.common.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.huayang.common.exception.SapException;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
@Order(Ordered.HIGHEST_PRECEDENCE)
public class SapExceptionAdvicer {
    @ExceptionHandler({SapException.class})
    @ResponseBody
    public ResponseResult<String> handleHttpMessageNotReadableException(SapException e) {
        ResponseResult<String> responseResult = new ResponseResult<>();
        // The "500" is only a field in the response body. No response-status annotation is set, so
        // the HTTP status is left to Spring's default.
        responseResult.setCode("500");
        responseResult.setMsg("SAP温馨提示："+"SAP interface error，detail is "+e.getMessage());
        responseResult.setI18nCode(ResponseCode.Fail.getKey());
        return responseResult;
    }
}
