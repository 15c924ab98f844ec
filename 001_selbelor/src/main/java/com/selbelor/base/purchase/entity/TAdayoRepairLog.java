/*
 * Plain mutable record of one logged operation on a purchase order line. It holds the line's
 * orderNo and orderItemNo, when the operation happened, who did it and a remark, with getters and
 * setters only.
 */
package com.selbelor.base.purchase.entity;

import java.util.Date;

public class TAdayoRepairLog {

    private String id;

    private String orderNo;

    private String orderItemNo;

    private Date operateDate;

    private String operateUser;

    private String operateRemark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Date getOperateDate() {
        return operateDate;
    }

    /**
     * Stores the given Date object itself rather than a copy. A caller that later changes that
     * Date changes this entry.
     */
    public void setOperateDate(Date operateDate) {
        this.operateDate = operateDate;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }
}
