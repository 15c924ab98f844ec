/*
 * Holds a loading plan as a plain bean: the delivery order's numbers, flags and dates, a link to
 * the loading order the plan is placed in with its loading status, and three fields for display.
 * LoadingPlanExample filters plans by id, delivery order number, loading order id, plan time,
 * status, urgency and the enabled and Hong Kong flags. The bean has no logic, and any field may be
 * null.
 */
package com.selbelor.huayang.loading.entity;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 上料计划: a delivery order received in Hong Kong waiting to be loaded (copied from the order); its lines, box count and gross weight are worked out for the screen and are not columns.
 */
public class LoadingPlan {

    private String id;

    /**
     * Matched by equality or by list through LoadingPlanExample.
     */
    private String deliveryOrderNo;

    /**
     * Kept beside deliveryOrderNo; nothing here ties the two values together.
     */
    private String invoiceNo;

    private String storeNo;

    /**
     * Integer flag matched by equality as IS_HK; its codes are not defined in this class.
     */
    private Integer isHk;

    /**
     * Integer flag matched by equality as IS_ENABLE; its codes are not defined here.
     */
    private Integer isEnable;

    /**
     * A Long, unlike the Integer flags, and matched by exact value as URGENTLY.
     */
    private Long urgently;

    private Integer deliveryStatus;

    private Date expectDeliveryTime;

    private Date expectArriveTime;

    private Date arriveHkTime;

    /**
     * LoadingPlanExample can select plans with this time null or not null, which splits plans with
     * and without a planned loading time.
     */
    private Date loadingPlanTime;

    /**
     * Integer status matched by equality; its values are not defined in this class.
     */
    private Integer loadingStatus;

    /**
     * Id of the loading order holding the plan; LoadingPlanExample can test it for null, selecting
     * plans in no loading order, or match it to one or more ids.
     */
    private String loadingOrderId;

    private String hasCIQ;

    private Date createTime;

    private Date lastUpdateTime;

    /**
     * Delivery lines of the purchase module's type rather than LoadingOrderItem; each can be
     * turned into a loading line with LoadingOrderItem.getLoadingOrderItem.
     */
    private List<DeliveryOrderItem> items;

    private BigDecimal num;

    private BigDecimal sumGrossWeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public Integer getIsHk() {
        return isHk;
    }

    public void setIsHk(Integer isHk) {
        this.isHk = isHk;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Long getUrgently() {
        return urgently;
    }

    public void setUrgently(Long urgently) {
        this.urgently = urgently;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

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

    public Date getArriveHkTime() {
        return arriveHkTime;
    }

    public void setArriveHkTime(Date arriveHkTime) {
        this.arriveHkTime = arriveHkTime;
    }

    public Date getLoadingPlanTime() {
        return loadingPlanTime;
    }

    public void setLoadingPlanTime(Date loadingPlanTime) {
        this.loadingPlanTime = loadingPlanTime;
    }

    public Integer getLoadingStatus() {
        return loadingStatus;
    }

    public void setLoadingStatus(Integer loadingStatus) {
        this.loadingStatus = loadingStatus;
    }

    public String getLoadingOrderId() {
        return loadingOrderId;
    }

    public void setLoadingOrderId(String loadingOrderId) {
        this.loadingOrderId = loadingOrderId;
    }

    public String getHasCIQ() {
        return hasCIQ;
    }

    public void setHasCIQ(String hasCIQ) {
        this.hasCIQ = hasCIQ;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<DeliveryOrderItem> getItems() {
        return items;
    }

    public void setItems(List<DeliveryOrderItem> items) {
        this.items = items;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getSumGrossWeight() {
        return sumGrossWeight;
    }

    public void setSumGrossWeight(BigDecimal sumGrossWeight) {
        this.sumGrossWeight = sumGrossWeight;
    }
}
