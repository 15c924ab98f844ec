/*
 * Holds one supplier quotation order row plus two lists filled after loading: its order items and
 * its business conditions. The columns are stored as given, and nothing here checks or derives
 * them; SupViewDetailCommand is where both lists get set. Getters return the stored objects
 * themselves, so a caller that changes a returned Date or list changes this order.
 */
package com.selbelor.base.inquiry.entity;

import java.util.Date;
import java.util.List;

/**
 * The quotation order of one supplier company on an inquiry order.
 */
public class InquirySupOrder {

    /**
     * The value that InquiryBusiCondition.supOrderId and OrderItemM001.supOrderId hold to link
     * those rows to this order.
     */
    private String id;

    private String orderNo;

    /**
     * The company the quote comes from, which andSupCompanyIdEqualTo filters on; its name and
     * supCompanySrmCode are kept beside it.
     */
    private String supCompanyId;

    /**
     * Filtered with an IN list of statuses by InquirySupOrderExample.Criteria.andQuoteStatusIn.
     */
    private Integer quoteStatus;

    /**
     * Compared for equality by andInquiryOrderStatusEqualTo; like quoteStatus it is an Integer and
     * may be null.
     */
    private Integer inquiryOrderStatus;

    /**
     * Compared for equality by andAscriptionEqualTo.
     */
    private Integer ascription;

    private Date createTime;

    private String templateId;

    private String purUserId;

    private String supUserId;

    private String supCompanySrmCode;

    private String supCompanyName;

    private Date quoteEndDate;

    /** the order items (not a column) */
    private List<OrderItemM001> itemList;

    /** the business conditions (not a column) */
    private List<InquiryBusiCondition> busiConditions;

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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getSupUserId() {
        return supUserId;
    }

    public void setSupUserId(String supUserId) {
        this.supUserId = supUserId;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public Date getQuoteEndDate() {
        return quoteEndDate;
    }

    public void setQuoteEndDate(Date quoteEndDate) {
        this.quoteEndDate = quoteEndDate;
    }

    /**
     * Null until something sets it; SupViewDetailCommand sets the list from queryBySupOrderId,
     * with the property values already loaded.
     */
    public List<OrderItemM001> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderItemM001> itemList) {
        this.itemList = itemList;
    }

    /**
     * Null until set; SupViewDetailCommand fills it with every condition whose supOrderId equals
     * this order's id.
     */
    public List<InquiryBusiCondition> getBusiConditions() {
        return busiConditions;
    }

    public void setBusiConditions(List<InquiryBusiCondition> busiConditions) {
        this.busiConditions = busiConditions;
    }
}
