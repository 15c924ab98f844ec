/*
 * Serializable bean for one transport run: a purchasing company given by code and name, the car
 * and driver, expected delivery and arrival times, creation time, and a list of the delivery
 * orders it carries. Every field is set and read through plain getters and setters with no checks,
 * so any of them, the list included, may be null.
 */
package com.selbelor.huayang.logistics.entity;

import com.selbelor.base.purchase.entity.DeliveryOrder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A logistic order: the vehicle, driver and times of a transport that carries delivery orders to a purchasing company.
 */
public class LogisticOrder implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String logisticOrderNo;

    private String purCompanyCode;

    private String purCompanyName;

    private String car;

    private String driverName;

    private String idCard;

    /**
     * The two expected times are independent: nothing here requires arrival to come after
     * delivery.
     */
    private Date expectDeliveryTime;

    private Date expectArriveTime;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogisticOrderNo() {
        return logisticOrderNo;
    }

    public void setLogisticOrderNo(String logisticOrderNo) {
        this.logisticOrderNo = logisticOrderNo;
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

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this order too; the
     * other Date getters behave the same.
     */
    public Date getExpectDeliveryTime() {
        return expectDeliveryTime;
    }

    public void setExpectDeliveryTime(Date expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
    }

    public Date getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(Date expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Declared after the stored columns and never filled by this class, so it is null until a
     * caller sets it.
     */
    private List<DeliveryOrder> items;

    /**
     * The delivery orders carried by this logistic order (not stored with it: they hold its number).
     */
    public List<DeliveryOrder> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getItems.
     */
    public void setItems(List<DeliveryOrder> items) {
        this.items = items;
    }

}
