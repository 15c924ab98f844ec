package com.selbelor.huayang.inquiry.entity;

import com.selbelor.base.inquiry.IOrderItemDetail;

import java.util.Date;
import java.util.Map;

/**
 * The detail of an order item kept by a detail template (L001 ... L009, one class and table each); its
 * content is the template's property values (PropertyValueUtils, ORDER_DETAIL_TYPE).
 */
public abstract class OrderItemDetail implements IOrderItemDetail {

    private String id;

    /**
     * Each template's detail points to its order item here. The template example classes look
     * details up by this column.
     */
    private String orderItemId;

    private Date createTime;

    /** not a column */
    private Map<String, String> propertyValues;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Null until set. The map is returned as it is, so changes made to it show in this object.
     */
    public Map<String, String> getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(Map<String, String> propertyValues) {
        this.propertyValues = propertyValues;
    }
}
