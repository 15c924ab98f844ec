/*
 * Holds filter values for looking up delivery items: material number, purchase order and item,
 * supplier company SAP code, delivery note status and a date range. Every field is a String with
 * no default, so a filter that is not set stays null, and the class checks none of the values
 * itself.
 */
package com.selbelor.huayang.delivery.vo;

import java.io.Serializable;

public class DeliveryItemQueryParam implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 物料编号
     */
    private String materialNo;

    /**
     * 采购订单
     */
    private String purOrderNo;

    /**
     * 订单项
     */
    private String purOrderItemNo;

    /**
     * 供应商公司SAP 代码
     */
    private String supCompanySapCode;

    /**
     * 送货单的状态
     */
    private String deliveryOrderStatus;

    /**
     * Dates are kept as text; neither their format nor that startDate comes before endDate is
     * checked here.
     */
    private String startDate;

    private String endDate;

    private String type;

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getPurOrderNo() {
        return purOrderNo;
    }

    public void setPurOrderNo(String purOrderNo) {
        this.purOrderNo = purOrderNo;
    }

    public String getPurOrderItemNo() {
        return purOrderItemNo;
    }

    public void setPurOrderItemNo(String purOrderItemNo) {
        this.purOrderItemNo = purOrderItemNo;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getDeliveryOrderStatus() {
        return deliveryOrderStatus;
    }

    public void setDeliveryOrderStatus(String deliveryOrderStatus) {
        this.deliveryOrderStatus = deliveryOrderStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
