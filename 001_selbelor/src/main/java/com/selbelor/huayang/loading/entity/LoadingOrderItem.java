package com.selbelor.huayang.loading.entity;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.util.Date;

/**
 * A line of a loading order: one delivery line of one of its delivery orders (invoiceNo); supAttachment (the supplier's attachments of the delivery order) is for the query and not a column.
 */
public class LoadingOrderItem {

    private String id;

    private String loadingId;

    private String deliveryOrderId;

    private String loadingNo;

    private Integer loadingProjectId;

    private String invoice;

    private String invoiceNo;

    private String purchaseOrderNo;

    private String purchaseOrderItemNo;

    private String materialCode;

    private String brandType;

    private String sourceArea;

    private String hasCIQ;

    private String supCompanyId;

    private String purUserId;

    private String purUserName;

    private String purUserCode;

    private String storeNo;

    private Date receiveDate;

    private String car;

    private String driverName;

    private String idCard;

    private String customsNo;

    private String customsItemNo;

    private Integer confirmStatus;

    private Date loadingPlanTime;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String supAttachment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoadingId() {
        return loadingId;
    }

    public void setLoadingId(String loadingId) {
        this.loadingId = loadingId;
    }

    public String getDeliveryOrderId() {
        return deliveryOrderId;
    }

    public void setDeliveryOrderId(String deliveryOrderId) {
        this.deliveryOrderId = deliveryOrderId;
    }

    public String getLoadingNo() {
        return loadingNo;
    }

    public void setLoadingNo(String loadingNo) {
        this.loadingNo = loadingNo;
    }

    public Integer getLoadingProjectId() {
        return loadingProjectId;
    }

    public void setLoadingProjectId(Integer loadingProjectId) {
        this.loadingProjectId = loadingProjectId;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getPurchaseOrderNo() {
        return purchaseOrderNo;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo) {
        this.purchaseOrderNo = purchaseOrderNo;
    }

    public String getPurchaseOrderItemNo() {
        return purchaseOrderItemNo;
    }

    public void setPurchaseOrderItemNo(String purchaseOrderItemNo) {
        this.purchaseOrderItemNo = purchaseOrderItemNo;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    public String getHasCIQ() {
        return hasCIQ;
    }

    public void setHasCIQ(String hasCIQ) {
        this.hasCIQ = hasCIQ;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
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

    public String getPurUserCode() {
        return purUserCode;
    }

    public void setPurUserCode(String purUserCode) {
        this.purUserCode = purUserCode;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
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

    public String getCustomsNo() {
        return customsNo;
    }

    public void setCustomsNo(String customsNo) {
        this.customsNo = customsNo;
    }

    public String getCustomsItemNo() {
        return customsItemNo;
    }

    public void setCustomsItemNo(String customsItemNo) {
        this.customsItemNo = customsItemNo;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public Date getLoadingPlanTime() {
        return loadingPlanTime;
    }

    public void setLoadingPlanTime(Date loadingPlanTime) {
        this.loadingPlanTime = loadingPlanTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getSupAttachment() {
        return supAttachment;
    }

    public void setSupAttachment(String supAttachment) {
        this.supAttachment = supAttachment;
    }

    /**
     * A loading line for a delivery line: invoiceNo is the delivery order number, the order and
     * material come from the line, the buyer and supplier from the line's order.
     */
    public static LoadingOrderItem getLoadingOrderItem(DeliveryOrderItem deliveryOrderItem) {
        LoadingOrderItem item = new LoadingOrderItem();
        item.setDeliveryOrderId(deliveryOrderItem.getDeliveryOrderId());
        item.setInvoiceNo(deliveryOrderItem.getDeliveryOrderNo());
        item.setPurchaseOrderNo(deliveryOrderItem.getPurOrderNo());
        item.setPurchaseOrderItemNo(deliveryOrderItem.getPurOrderItemNo());
        item.setMaterialCode(deliveryOrderItem.getMaterialNo());
        item.setSourceArea(deliveryOrderItem.getSourceArea());
        item.setHasCIQ(deliveryOrderItem.getHasCIQ());
        item.setSupCompanyId(deliveryOrderItem.getCompanyId());
        item.setPurUserId(deliveryOrderItem.getPurUserId());
        item.setPurUserName(deliveryOrderItem.getPurUserName());
        item.setPurUserCode(deliveryOrderItem.getPurCompanyCode());
        return item;
    }
}
