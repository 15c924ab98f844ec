package com.selbelor.huayang.scan.entity;

/**
 * 微信小程序页面授权: a mini-program user (openId) allowed in (status 1) or not (0); detail is a JSON array of who changed it when.
 */
public class TAdayoMiniAuth {

    private String id;

    private String openId;

    /**
     * Boxed, so a row can hold null, which is neither 1 nor 0. Unboxing a null value throws.
     */
    private Integer status;

    /**
     * A JSON array held as plain text. Adding an entry means parsing and rewriting the whole
     * value.
     */
    private String detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
