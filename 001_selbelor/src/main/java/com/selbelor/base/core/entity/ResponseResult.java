/*
 * Response envelope holding a code, a message and data, plus an i18n key and arguments kept out of
 * JSON. The success and fail factories fill the code, key and default message from a ResponseCode.
 * getMsg then resolves the key through the Spring application context for the current locale and
 * falls back to the plain msg. Every setter except setI18nArgs returns this, so calls can chain.
 */
package com.selbelor.base.core.entity;

import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.utils.SpringContextHolder;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;

@ApiModel(value = "响应信息")
public class ResponseResult<T> implements Serializable {

    private static Logger logger = LoggerFactory.getLogger(ResponseResult.class);

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "响应码，表示请求的状态。200表示成功，其他表示失败")
    private String code;

    @ApiModelProperty(value = "响应描述")
    private String msg;

    @ApiModelProperty(value = "返回数据")
    private T data;

    @JsonIgnore
    @ApiModelProperty(value = "国际化代码")
    private String i18nCode;

    @JsonIgnore
    @ApiModelProperty(value = "国际化输入参数")
    private Object[] i18nArgs;

    public ResponseResult() {
    }

    public ResponseResult(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public ResponseResult<T> setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * 有国际化代码时取国际化信息，没有该代码的信息则用 msg
     */
    public String getMsg() {
        // With no key, the stored msg is returned as is, even when it is null.
        if (StringUtils.isBlank(getI18nCode())) {
            return msg;
        }
        Locale locale = LocaleContextHolder.getLocale();
        if (locale == null) {
            return msg;
        }
        String i18nMsg = null;
        try {
            // A null default lets the lookup return null, or the key itself when the message
            // source uses codes as defaults; both cases fall back to msg below. Any lookup
            // exception is only logged.
            i18nMsg = SpringContextHolder.getApplicationContext().getMessage(this.i18nCode, getI18nArgs(), null, locale);
        } catch (Exception e) {
            logger.warn("get i18n msg for code[" + this.i18nCode + "] failed");
        }
        // Example: key "x.y" with no entry for the locale yields null or "x.y", so msg is
        // returned; a real translated entry is returned in its place.
        if (StringUtils.isBlank(i18nMsg) || getI18nCode().equals(i18nMsg)) {
            return msg;
        } else {
            return i18nMsg;
        }
    }

    public ResponseResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public T getData() {
        return data;
    }

    public ResponseResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    public String getI18nCode() {
        return i18nCode;
    }

    public ResponseResult<T> setI18nCode(String i18nCode) {
        this.i18nCode = i18nCode;
        return this;
    }

    public Object[] getI18nArgs() {
        return i18nArgs;
    }

    public void setI18nArgs(Object[] i18nArgs) {
        this.i18nArgs = i18nArgs;
    }

    public static <T> ResponseResult<T> success() {
        return success(null);
    }

    public static <T> ResponseResult<T> success(T data) {
        // The key and message both come from ResponseCode.Success, so getMsg prefers the
        // translated text over the stored default.
        return new ResponseResult<T>().setCode(ResponseCode.Success.getCode()).setI18nCode(ResponseCode.Success.getKey())
                .setMsg(ResponseCode.Success.getMsg()).setData(data);
    }

    /**
     * 返回原始类型，调用方可接着 setData 任意类型的数据
     */
    @SuppressWarnings("rawtypes")
    public static ResponseResult fail(ResponseCode responseCode) {
        return new ResponseResult().setCode(responseCode.getCode()).setI18nCode(responseCode.getKey())
                .setMsg(responseCode.getMsg());
    }

    public static <T> ResponseResult<T> fail(ResponseCode responseCode, T data) {
        // Typed form that sets the same code, key and message as the raw form and sets the data in
        // the same call.
        return new ResponseResult<T>().setCode(responseCode.getCode()).setI18nCode(responseCode.getKey())
                .setMsg(responseCode.getMsg()).setData(data);
    }
}
