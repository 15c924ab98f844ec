/*
 * Carries one supplier status change as a plain record with no logic: the event, its text and a
 * remark, the time, the operator and the supplier. Callers fill it field by field, and
 * CompanyStatusChangeLogService stores and queries it with a CompanyStatusChangeLogExample.
 */
package com.selbelor.base.certification.rolechange.entity;

import java.util.Date;

/**
 * A change of a supplier's status (e.g. elimination), with who made it.
 */
public class CompanyStatusChangeLog {

    private String id;

    /**
     * A free String rather than a ChangeEventEnum, so nothing here limits it to the enum's codes.
     * operateEventDesc is a separate field and is not derived from it.
     */
    private String operateEvent;

    private String operateEventDesc;

    private String remark;

    private String supCompanyId;

    /**
     * getCreateTime returns this Date itself, and setCreateTime keeps the object passed in, so
     * changing either object later changes the log entry.
     */
    private Date createTime;

    /**
     * The operator is copied into three plain fields rather than held as a user object, so the
     * entry keeps the values set at the time of the change.
     */
    private String operatorAccount;

    private String operatorName;

    private String operatorUserId;

    /**
     * Supplier names and codes are copied next to supCompanyId in the same way. Nothing here keeps
     * them in step with the company.
     */
    private String supCompanyFullName;

    private String supCompanyName;

    private String supCompanySapCode;

    private String supCompanySrmCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperateEvent() {
        return operateEvent;
    }

    public void setOperateEvent(String operateEvent) {
        this.operateEvent = operateEvent;
    }

    public String getOperateEventDesc() {
        return operateEventDesc;
    }

    public void setOperateEventDesc(String operateEventDesc) {
        this.operateEventDesc = operateEventDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOperatorAccount() {
        return operatorAccount;
    }

    public void setOperatorAccount(String operatorAccount) {
        this.operatorAccount = operatorAccount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public String getSupCompanyFullName() {
        return supCompanyFullName;
    }

    public void setSupCompanyFullName(String supCompanyFullName) {
        this.supCompanyFullName = supCompanyFullName;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }
}
