/*
 * Carries the header of a back order as read from SAP's return table, with plain getters and
 * setters and no logic of its own. The supplier is held three ways: the SAP code, the local
 * supplier id matched to that code, and the short name. reportNo packs the inspection report
 * numbers from the item table into one comma-separated string. The setters store values as given,
 * so stripping zeros, resolving the supplier and joining report numbers are left to whoever fills
 * the object.
 */
package com.selbelor.huayang.backorder.entity;

import java.util.Date;

/**
 * A back order (return of goods to a supplier) as SAP sends it (ZSRM_PO_RETURN, table OutH).
 */
public class BackOrder {

    /**
     * Record key, kept apart from backOrderNo, which is the document number.
     */
    private String id;

    /** Yzpzh */
    private String backOrderNo;

    /** Bldat */
    private Date documentDate;

    /** Cname */
    private String createUserName;

    /** Status */
    private String status;

    /** Lifnr, without leading zeros */
    private String supCompanySapCode;

    /** the supplier with that SAP code */
    private String supCompanyId;

    /** Sortl */
    private String supCompanyName;

    /** Bktxt */
    private String remark;

    /** the inspection report numbers (OutI2 Jcbgbh), comma separated */
    private String reportNo;

    /**
     * Time the record was created, separate from documentDate, the document's own date.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackOrderNo() {
        return backOrderNo;
    }

    public void setBackOrderNo(String backOrderNo) {
        this.backOrderNo = backOrderNo;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    /**
     * Keeps the Date object passed in rather than a copy, so changing that object later also
     * changes this order.
     */
    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    /**
     * Stores the code as given, so the leading zeros must be stripped before this call.
     */
    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
