/*
 * Plain mutable record of one supplier order, with a getter and setter per field and no logic of
 * its own. The conditions in SupplierOrderExample filter on its columns: ORDER_NO, COMPANY_ID,
 * COMPANY_SAP_CODE, SUP_COMPANY_ID, ORDER_STATUS and IS_ENABLE.
 */
package com.selbelor.base.purchase.entity;

import java.util.Date;

public class SupplierOrder {

    private String id;

    private String orderNo;

    private String projectId;

    private String companyId;

    /**
     * Stored separately from companyId, and SupplierOrderExample can filter on either one.
     */
    private String companySapCode;

    private String supCompanyId;

    private String voucherType;

    /**
     * Boxed Integer, so it is null until set. Compare it with equals rather than ==, because
     * Integer caching covers only -128 to 127.
     */
    private Integer orderStatus;

    /**
     * Also a boxed Integer that is null until set. SupplierOrderExample has no condition on this
     * column.
     */
    private Integer deliveryStatus;

    private Integer isEnable;

    /**
     * The getter returns the stored Date object itself, so a caller that changes it changes this
     * order.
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
