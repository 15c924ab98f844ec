/*
 * Holds one delivery order and its lines as a plain mutable bean with no checks: every field is
 * private and reached only through a getter and setter pair that stores or returns the value as
 * given. In the shown commands it serves both as a loaded record and as a change object.
 * NewBatchSendCommand reads the id, status, number and lines of a loaded order, then builds a
 * fresh one holding only the id and the on-the-way status. PreviewDeliveryOrderCommand fills in
 * the type and the purchasing company and user on an order the delivery order service initialised.
 */
package com.selbelor.base.purchase.entity;

import java.util.Date;
import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts
 * null; NewBatchSendCommand's change object sets just id and deliveryStatus.
 */
public class DeliveryOrder {

    /**
     * The key: putOnWay selects this order's lines by it and builds the status change with it
     * alone.
     */
    private String id;

    /**
     * Shown in the error when a send finds the order already sent.
     */
    private String deliveryOrderNo;

    private String deliveryOrderNoOld;

    private String sapDeliveryOrderNo;

    private String projectId;

    /**
     * Holds a DeliveryTypeEnum value: PreviewDeliveryOrderCommand sets INVOICE when the lines are
     * for Hong Kong (FOR_HK) and DELIVERY otherwise.
     */
    private String type;

    /**
     * Holds a DeliveryStatusEnum value and is compared with equals, since == on two Integer
     * objects compares references and is reliable only inside the range cached by default, -128 to
     * 127. A null status is not UN_SENT, so NewBatchSendCommand refuses to send such an order.
     */
    private Integer deliveryStatus;

    private Integer isHk;

    private Integer isEnable;

    private String collectionId;

    private String storeNo;

    private String companyId;

    private String companyCode;

    private String companyName;

    private String supAttachment;

    private Long channelTag;

    private Date expectArriveTime;

    private Date expectDeliveryTime;

    private Long urgently;

    private String urgentlyReason;

    private Date createTime;

    private Date lastUpdateTime;

    private String allowAutoReceive;

    private String car;

    private String driverName;

    private String idCard;

    private String expressCompany;

    private String expressNumber;

    private Integer hasRevoke;

    private String accessId;

    /**
     * The three purchasing company fields are filled together from one Company: its id,
     * companyCode and companyFullName.
     */
    private String purCompanyId;

    private String purCompanyCode;

    private String purCompanyName;

    /**
     * The purchasing user name is taken from the user's nickName.
     */
    private String purUserId;

    private String purUserName;

    private String purchaseOrderId;

    private Integer deliveryOver;

    private String importInvoiceNo;

    private String invoiceNo;

    private String voucherType;

    private String logisticOrderNo;

    private String pBatch;

    private Date receiveDate;

    /**
     * NewBatchSendCommand passes this list to putOnWay, which loops over it directly, so an order
     * being sent must carry a non-null list.
     */
    private List<DeliveryOrderItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public String getDeliveryOrderNoOld() {
        return deliveryOrderNoOld;
    }

    public void setDeliveryOrderNoOld(String deliveryOrderNoOld) {
        this.deliveryOrderNoOld = deliveryOrderNoOld;
    }

    public String getSapDeliveryOrderNo() {
        return sapDeliveryOrderNo;
    }

    public void setSapDeliveryOrderNo(String sapDeliveryOrderNo) {
        this.sapDeliveryOrderNo = sapDeliveryOrderNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the boxed value; unboxing it to int throws NullPointerException while the status is
     * unset.
     */
    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Integer getIsHk() {
        return isHk;
    }

    public void setIsHk(Integer isHk) {
        this.isHk = isHk;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSupAttachment() {
        return supAttachment;
    }

    public void setSupAttachment(String supAttachment) {
        this.supAttachment = supAttachment;
    }

    public Long getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(Long channelTag) {
        this.channelTag = channelTag;
    }

    public Date getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(Date expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public Date getExpectDeliveryTime() {
        return expectDeliveryTime;
    }

    public void setExpectDeliveryTime(Date expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
    }

    public Long getUrgently() {
        return urgently;
    }

    public void setUrgently(Long urgently) {
        this.urgently = urgently;
    }

    public String getUrgentlyReason() {
        return urgentlyReason;
    }

    public void setUrgentlyReason(String urgentlyReason) {
        this.urgentlyReason = urgentlyReason;
    }

    /**
     * Returns the stored Date itself, so changing the returned object changes this order's create
     * time; the same holds for every Date field here.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getAllowAutoReceive() {
        return allowAutoReceive;
    }

    public void setAllowAutoReceive(String allowAutoReceive) {
        this.allowAutoReceive = allowAutoReceive;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public Integer getHasRevoke() {
        return hasRevoke;
    }

    public void setHasRevoke(Integer hasRevoke) {
        this.hasRevoke = hasRevoke;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanyCode() {
        return purCompanyCode;
    }

    public void setPurCompanyCode(String purCompanyCode) {
        this.purCompanyCode = purCompanyCode;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public Integer getDeliveryOver() {
        return deliveryOver;
    }

    public void setDeliveryOver(Integer deliveryOver) {
        this.deliveryOver = deliveryOver;
    }

    public String getImportInvoiceNo() {
        return importInvoiceNo;
    }

    public void setImportInvoiceNo(String importInvoiceNo) {
        this.importInvoiceNo = importInvoiceNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getLogisticOrderNo() {
        return logisticOrderNo;
    }

    public void setLogisticOrderNo(String logisticOrderNo) {
        this.logisticOrderNo = logisticOrderNo;
    }

    /**
     * With the lower-case p after get, java.beans introspection names the property pBatch, whereas
     * getPBatch would be read as a property named PBatch.
     */
    public String getpBatch() {
        return pBatch;
    }

    public void setpBatch(String pBatch) {
        this.pBatch = pBatch;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    /**
     * Returns the stored list itself, so adding or removing lines through it changes this order's
     * lines.
     */
    public List<DeliveryOrderItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setItems(List<DeliveryOrderItem> items) {
        this.items = items;
    }
}
