package com.selbelor.base.inquiry.entity;

import java.util.Date;

/**
 * The quotation order of one supplier company on an inquiry order.
 */
public class InquirySupOrder {

    private String id;

    private String orderNo;

    private String supCompanyId;

    private Integer quoteStatus;

    private Integer inquiryOrderStatus;

    private Integer ascription;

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

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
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

    public Integer getAscription() {
        return ascription;
    }

    public void setAscription(Integer ascription) {
        this.ascription = ascription;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
