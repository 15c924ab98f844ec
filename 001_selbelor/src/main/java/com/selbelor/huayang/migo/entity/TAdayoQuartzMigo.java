package com.selbelor.huayang.migo.entity;

import java.math.BigDecimal;

/**
 * MIGO收货: a goods receipt SAP posts against a delivery line, taken up by MigoJob (handleFlag 1 once the line is updated, finishFlag 1 once the whole delivery order is received).
 */
public class TAdayoQuartzMigo {

    private String id;

    private String deliveryNo;

    private String orderNo;

    private String orderItemNo;

    private String materialNo;

    /**
     * Compare quantities with compareTo, not equals: equals also compares scale, so 1.0 and 1.00
     * are not equal.
     */
    private BigDecimal quantity;

    /**
     * Both flags are Integer, so an unset column stays null, which is distinct from 0. Unboxing
     * null throws, so check before using either flag as an int.
     */
    private Integer handleFlag;

    private Integer finishFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Integer getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(Integer handleFlag) {
        this.handleFlag = handleFlag;
    }

    public Integer getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(Integer finishFlag) {
        this.finishFlag = finishFlag;
    }
}
