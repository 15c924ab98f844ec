/*
 * Response object carrying a status code, a message and a list of loading orders, with an optional
 * i18n key and arguments that are hidden from JSON. getMsg resolves the message through the Spring
 * application context for the current locale and falls back to the stored msg. Most setters return
 * this so calls can be chained, as success does.
 */
package com.selbelor.huayang.loading.vo;

import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;

@ApiModel(value = "响应信息")
public class ResponseResult implements Serializable {

    private static Logger logger = LoggerFactory.getLogger(ResponseResult.class);

    private static final long serialVersionUID = 6382523290069620956L;

    @ApiModelProperty(value = "响应码，表示请求的状态。200表示成功，其他表示失败")
    private String code;

    @ApiModelProperty(value = "响应描述")
    private String msg;

    @ApiModelProperty(value = "返回数据")
    private List<LoadingOrder> data;

    /**
     * Hidden from JSON, but serialized output still shows the resolved text, because Jackson reads
     * msg through getMsg.
     */
    @JsonIgnore
    @ApiModelProperty(value = "国际化代码")
    private String i18nCode;

    @JsonIgnore
    @ApiModelProperty(value = "国际化输入参数")
    private Object[] i18nArgs;

    public ResponseResult() {
    }

    public ResponseResult(String code, String msg, List<LoadingOrder> data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns this for chaining; setI18nArgs, by contrast, returns void and cannot be chained.
     */
    public ResponseResult setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Falls back to msg when the key is blank, when there is no locale, when the lookup fails or
     * returns blank, or when it echoes the key back unchanged.
     */
    public String getMsg() {
        if (StringUtils.isBlank(getI18nCode())) {
            return msg;
        }
        // 1、判断上下文是否有线程上下文
        Locale locale = LocaleContextHolder.getLocale();
        if (locale == null) {
            return msg;
        }

        // 2、获取i18n数据并返回
        String i18nMsg = null;
        try {
            // An exception from the lookup, such as a missing key, is logged as a warning and
            // leaves i18nMsg null, so msg is returned.
            i18nMsg = SpringContextHolder.getApplicationContext().getMessage(this.i18nCode, getI18nArgs(), locale);
        } catch (Exception e) {
            logger.warn("get i18n msg for code[" + this.i18nCode + "] failed");
        }
        // 3、返回结果
        if (StringUtils.isBlank(i18nMsg) || getI18nCode().equals(i18nMsg)) {
            return msg;
        } else {
            return i18nMsg;
        }
    }

    public ResponseResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public List<LoadingOrder> getData() {
        return data;
    }

    public ResponseResult setData(List<LoadingOrder> data) {
        this.data = data;
        return this;
    }

    public String getI18nCode() {
        return i18nCode;
    }

    public Object[] getI18nArgs() {
        return i18nArgs;
    }

    public void setI18nArgs(Object[] i18nArgs) {
        this.i18nArgs = i18nArgs;
    }

    public ResponseResult setI18nCode(String i18nCode) {
        this.i18nCode = i18nCode;
        return this;
    }

    /**
     * Code, key and default text all come from ResponseCode.Success; setting the key makes getMsg
     * return localized text when a message is found.
     */
    public static ResponseResult success(List<LoadingOrder> data) {
        return new ResponseResult().setCode(ResponseCode.Success.getCode()).setI18nCode(ResponseCode.Success.getKey()).setMsg(ResponseCode.Success.getMsg()).setData(data);
    }

}
