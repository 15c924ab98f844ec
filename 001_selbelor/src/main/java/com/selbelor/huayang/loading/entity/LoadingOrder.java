/*
 * Holds one loading order: its number, supplier and user, the vehicle and driver, the expected
 * delivery time, confirmation and k3 state, the purchasing user and timestamps. Two lists, its
 * loading plans and its order items, ride along for callers that fill them. It has only getters
 * and setters, so every rule on these values, such as which status codes are valid, is enforced
 * outside this class.
 */
package com.selbelor.huayang.loading.entity;

import java.util.Date;
import java.util.List;

/**
 * 上料单: a truck load of delivery orders (its loading plans) from Hong Kong, confirmed by the buyer and passed to K3 Cloud (k3Status 1 once sent); the plans and lines are not columns.
 */
public class LoadingOrder {

    private String id;

    /**
     * LoadingOrderExample filters on this by one value or a list, so a batch of orders can be
     * fetched by their numbers.
     */
    private String loadingNo;

    private String supCompanyName;

    private String userName;

    private String carNumber;

    private String driver;

    private String idCard;

    /**
     * LoadingOrderExample offers >=, <= and < bounds on this field, so a caller can choose whether
     * the end of a range is included.
     */
    private Date expectedDeliveryTime;

    /**
     * A boxed Integer, so it is null until set, and comparing it with == against another Integer
     * tests identity, not value.
     */
    private Integer confirmStatus;

    /**
     * A String rather than a boolean, so whatever marks yes or no is compared as text.
     */
    private String hasCIQ;

    private Integer k3Status;

    /**
     * Kept beside k3Status, so the two are set separately and nothing here keeps them consistent.
     */
    private String k3No;

    private String purUserId;

    private String purUserName;

    private String purUserCode;

    /**
     * Spelled creatdTime to match the CREATD_TIME column and the creatdTime property name used in
     * LoadingOrderExample, so renaming one side alone breaks that link.
     */
    private Date creatdTime;

    private Date updateTime;

    /**
     * Null until set. The getter returns this same list object, so changes a caller makes to it
     * show up in this order.
     */
    private List<LoadingPlan> loadingPlanList;

    /**
     * Null until set. Like loadingPlanList, it is handed out by reference, not copied.
     */
    private List<LoadingOrderItem> loadingOrderItemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoadingNo() {
        return loadingNo;
    }

    public void setLoadingNo(String loadingNo) {
        this.loadingNo = loadingNo;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Date getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(Date expectedDeliveryTime) {
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getHasCIQ() {
        return hasCIQ;
    }

    public void setHasCIQ(String hasCIQ) {
        this.hasCIQ = hasCIQ;
    }

    public Integer getK3Status() {
        return k3Status;
    }

    public void setK3Status(Integer k3Status) {
        this.k3Status = k3Status;
    }

    public String getK3No() {
        return k3No;
    }

    public void setK3No(String k3No) {
        this.k3No = k3No;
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

    public Date getCreatdTime() {
        return creatdTime;
    }

    public void setCreatdTime(Date creatdTime) {
        this.creatdTime = creatdTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public List<LoadingPlan> getLoadingPlanList() {
        return loadingPlanList;
    }

    public void setLoadingPlanList(List<LoadingPlan> loadingPlanList) {
        this.loadingPlanList = loadingPlanList;
    }

    public List<LoadingOrderItem> getLoadingOrderItemList() {
        return loadingOrderItemList;
    }

    public void setLoadingOrderItemList(List<LoadingOrderItem> loadingOrderItemList) {
        this.loadingOrderItemList = loadingOrderItemList;
    }
}
