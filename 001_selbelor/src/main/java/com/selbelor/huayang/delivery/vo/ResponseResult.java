package com.selbelor.huayang.delivery.vo;

import com.selbelor.base.core.utils.ResponseCode;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * SOAP answer of the delivery line report: a code ("200" success), a message and the lines found.
 * Read by field, since the setters return the result for chaining.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ResponseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String msg;

    private List<DeliveryOrderItemVo> data;

    /**
     * Code and msg come from ResponseCode.Success. The data is kept exactly as given, so it may be
     * null or empty.
     */
    public static ResponseResult success(List<DeliveryOrderItemVo> data) {
        return new ResponseResult().setCode(ResponseCode.Success.getCode()).setMsg(ResponseCode.Success.getMsg())
                .setData(data);
    }

    public String getCode() {
        return code;
    }

    /**
     * These setters return this so that success() can chain them. Because access is FIELD, JAXB
     * reads the fields and does not rely on these non-void setters.
     */
    public ResponseResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ResponseResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public List<DeliveryOrderItemVo> getData() {
        return data;
    }

    public ResponseResult setData(List<DeliveryOrderItemVo> data) {
        this.data = data;
        return this;
    }
}
