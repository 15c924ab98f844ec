/*
 * Carries the details of one shipment record: two Base64 text fields, the current record id, a
 * company name and code, courier and delivery data, the arrival and delivery dates, and a list of
 * address strings. It is a plain bean with no logic. Each setter stores its argument unchanged and
 * each getter returns it, with null for anything never set.
 */
package com.selbelor.huayang.access.vo;

import java.util.Date;
import java.util.List;

public class AccessDetailVo {

    /**
     * The Base64 content is kept as a String, and this class neither encodes nor decodes it, so
     * whoever sets it must supply valid Base64 text.
     */
    private String accessMergeBase64;

    /**
     * This is separate from accessMergeBase64, and the two are set and read independently, with
     * nothing here keeping them in step.
     */
    private String accessBase64;

    private String currentAccessID;

    private String accessComapny;

    private Integer deliveryType;

    private String expressNumber;

    private String expressCompany;

    private String deliveryAddress;

    private Date accessDeliveryDate;

    private Date accessArrivalDate;

    /**
     * The company code is held next to the company name in accessComapny, and no link between the
     * two is enforced here.
     */
    private String companyCode;

    private List<String> addressList;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getAccessComapny() {
        return accessComapny;
    }

    public void setAccessComapny(String accessComapny) {
        this.accessComapny = accessComapny;
    }

    public String getAccessMergeBase64() {
        return accessMergeBase64;
    }

    public void setAccessMergeBase64(String accessMergeBase64) {
        this.accessMergeBase64 = accessMergeBase64;
    }

    public String getAccessBase64() {
        return accessBase64;
    }

    public void setAccessBase64(String accessBase64) {
        this.accessBase64 = accessBase64;
    }

    public String getCurrentAccessID() {
        return currentAccessID;
    }

    public void setCurrentAccessID(String currentAccessID) {
        this.currentAccessID = currentAccessID;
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

    public Date getAccessArrivalDate() {
        return accessArrivalDate;
    }

    public void setAccessArrivalDate(Date accessArrivalDate) {
        this.accessArrivalDate = accessArrivalDate;
    }

    public List<String> getAddressList() {
        return addressList;
    }

    /**
     * Keeps the given list by reference, so callers that share it see each other's changes.
     */
    public void setAddressList(List<String> addressList) {
        this.addressList = addressList;
    }
}
