/*
 * Carries the filters of the loading order query as a plain bean;
 * LoadingItemService.queryLoadOrder receives it as its web parameter named param. Every field is a
 * nullable reference, and the day and time fields are Strings, so turning them into dates is left
 * to whatever code reads them.
 */
package com.selbelor.huayang.loading.vo;

/**
 * The conditions of the loading-order query (dates as yyyy-MM-dd).
 */
public class LoadingOrderQueryParam {

    private String loadingNo;

    private String supCompanyName;

    private String userName;

    /**
     * Boxed Integer of the same type as LoadingOrderItem.confirmStatus, so it can be left null.
     */
    private Integer confirmStatus;

    /**
     * Paired with expectDeliveryEndDay; expectArriveDay has no end field of its own.
     */
    private String expectDeliveryDay;

    private String expectDeliveryEndDay;

    private String expectArriveDay;

    /**
     * Named carNum here while LoadingOrderItem calls its field car, so copying properties by name
     * between the two would skip it.
     */
    private String carNum;

    private String driverName;

    /**
     * Named driverIdCard here while LoadingOrderItem uses idCard, so the same holds as for carNum.
     */
    private String driverIdCard;

    /**
     * lastUpdateTime and createTime are text like the day fields, not Date objects.
     */
    private String lastUpdateTime;

    private String createTime;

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

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getExpectDeliveryDay() {
        return expectDeliveryDay;
    }

    public void setExpectDeliveryDay(String expectDeliveryDay) {
        this.expectDeliveryDay = expectDeliveryDay;
    }

    public String getExpectDeliveryEndDay() {
        return expectDeliveryEndDay;
    }

    public void setExpectDeliveryEndDay(String expectDeliveryEndDay) {
        this.expectDeliveryEndDay = expectDeliveryEndDay;
    }

    public String getExpectArriveDay() {
        return expectArriveDay;
    }

    public void setExpectArriveDay(String expectArriveDay) {
        this.expectArriveDay = expectArriveDay;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverIdCard() {
        return driverIdCard;
    }

    public void setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
