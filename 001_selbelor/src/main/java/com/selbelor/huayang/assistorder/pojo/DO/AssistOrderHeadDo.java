/*
 * Holds an issue order head: order number, the company it is for (id, code, name), a status
 * string, a remark, the creator and the creation time. Lines refer to it through
 * AssistOrderBodyDo.headId, and AssistOrderBodyDoExample.andHeadIdIn loads the lines for a batch
 * of heads by their ids.
 */
package com.selbelor.huayang.assistorder.pojo.DO;

import java.io.Serializable;
import java.util.Date;

/**
 * Head of an outsourcing material issue order (外协发料单) for a supplier company; remark is the large text column.
 */
public class AssistOrderHeadDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String orderNo;

    private String companyId;

    private String companyCode;

    private String companyName;

    /**
     * status is a String, whereas APQPHeadDO keeps status as a Short, so checks here compare text
     * and values must match exactly.
     */
    private String status;

    private String remark;

    private String createUser;

    private Date createTime;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The setter keeps the caller's Date object rather than a copy, so later changes to that Date
     * also change createTime here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
