/*
 * Holds the shipment data of one batch as plain fields with getters and setters and no logic:
 * company, batch number, arrival and delivery dates, courier company and tracking number, delivery
 * type and address, and a list of strings. Every field starts as null, and each getter returns
 * exactly what its setter last stored.
 */
package com.selbelor.huayang.access.vo;

import java.util.Date;
import java.util.List;

public class AccessCollectionVo {
    private String accessComapny;
    /**
     * This is a boxed Integer, so an unset batch reads back as null rather than 0, and callers
     * that unbox it must check first.
     */
    private Integer accessBatch;
    private Date accessArrivalDate;
    private String expressCompany;
    private String expressNumber;
    /**
     * This is an Integer code with no range check here, so any value or null is accepted.
     */
    private Integer deliveryType;
    private String deliveryAddress;
    private Date accessDeliveryDate;
    private List<String> dnoList;

    public String getAccessComapny() {
        return accessComapny;
    }

    public void setAccessComapny(String accessComapny) {
        this.accessComapny = accessComapny;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public Date getAccessDeliveryDate() {
        return accessDeliveryDate;
    }

    public void setAccessDeliveryDate(Date accessDeliveryDate) {
        this.accessDeliveryDate = accessDeliveryDate;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Integer getAccessBatch() {
        return accessBatch;
    }

    public void setAccessBatch(Integer accessBatch) {
        this.accessBatch = accessBatch;
    }

    public Date getAccessArrivalDate() {
        return accessArrivalDate;
    }

    public void setAccessArrivalDate(Date accessArrivalDate) {
        this.accessArrivalDate = accessArrivalDate;
    }

    public List<String> getDnoList() {
        return dnoList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDnoList.
     */
    public void setDnoList(List<String> dnoList) {
        this.dnoList = dnoList;
    }
}
