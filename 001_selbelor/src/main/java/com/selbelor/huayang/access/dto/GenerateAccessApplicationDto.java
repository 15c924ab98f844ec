/*
 * Carries what is needed to create a visit application from delivery notes: the note numbers, the
 * visiting unit, the departure place and times, the delivery method code, and the express number
 * and company. It holds plain fields with no checks.
 */
package com.selbelor.huayang.access.dto;

import java.util.Date;
import java.util.List;

/**
 * 根据送货单生成来访申请
 */
public class GenerateAccessApplicationDto {

    /**
     * A list, so several delivery notes can come in one request. Nothing here keeps it from being
     * null or empty.
     */
    private List<String> dnoList;    //送货单号
    /**
     * accessCompany, departureAddress, the two times and the two express fields share their names
     * with fields of TAdayoAccessApplication.
     */
    private String accessCompany;    //来访单位
    private String departureAddress;    //出发地点
    private Date departureTime;    //出发时间
    private Date arrivalTime;    //到达时间
    /**
     * deliveryType is the only field here with no field of the same name in
     * TAdayoAccessApplication.
     */
    private Integer deliveryType;    //送货方式 DeliveryTypeEnum
    private String expressNumber;    //快递单号
    private String expressCompany;    //快递公司

    public List<String> getDnoList() {
        return dnoList;
    }

    public void setDnoList(List<String> dnoList) {
        this.dnoList = dnoList;
    }

    public String getAccessCompany() {
        return accessCompany;
    }

    public void setAccessCompany(String accessCompany) {
        this.accessCompany = accessCompany;
    }

    public String getDepartureAddress() {
        return departureAddress;
    }

    public void setDepartureAddress(String departureAddress) {
        this.departureAddress = departureAddress;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }
}
