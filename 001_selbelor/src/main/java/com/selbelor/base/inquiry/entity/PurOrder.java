/*
 * Holds one inquiry order row as plain fields with getters and setters that neither check nor
 * convert values, so an unset field stays null. PurOrderExample filters on five of these columns.
 */
package com.selbelor.base.inquiry.entity;

import java.util.Date;

/**
 * An inquiry order of a buyer, with the state of its quotations and of its approval.
 */
public class PurOrder {

    private String id;

    private String orderNo;

    /**
     * Matched by exact string equality in PurOrderExample.andPurUserIdEqualTo, with no trimming or
     * case change.
     */
    private String purUserId;

    /**
     * An Integer code that stays null when unset; PurOrderExample matches it against a list of
     * codes rather than a single value.
     */
    private Integer quoteStatus;

    private Integer inquiryOrderStatus;

    /**
     * An Integer, so callers compare it with equals; == on Integer objects compares references,
     * which differ outside the small cached range.
     */
    private Integer auditStatus;

    private String ascription;

    /**
     * getCreateTime and setCreateTime pass the same mutable Date object, so a caller that changes
     * it changes this order too.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public Integer getQuoteStatus() {
        return quoteStatus;
    }

    public void setQuoteStatus(Integer quoteStatus) {
        this.quoteStatus = quoteStatus;
    }

    public Integer getInquiryOrderStatus() {
        return inquiryOrderStatus;
    }

    public void setInquiryOrderStatus(Integer inquiryOrderStatus) {
        this.inquiryOrderStatus = inquiryOrderStatus;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAscription() {
        return ascription;
    }

    public void setAscription(String ascription) {
        this.ascription = ascription;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
