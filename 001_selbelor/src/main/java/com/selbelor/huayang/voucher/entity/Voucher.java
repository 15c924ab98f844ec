/*
 * Holds one material document header. The document number is in voicherNo, paired with
 * voucherYear, and postTime and voucherDate are kept as separate dates. The purchasing company is
 * stored three ways: ID, code and name. items is a List that the getter hands out directly, so
 * changes to the returned list change this voucher, and it is null until set.
 */
package com.selbelor.huayang.voucher.entity;

import java.util.Date;
import java.util.List;

/**
 * 物料凭证头 (SAP material document header); items are its lines and are not a column.
 */
public class Voucher {

    private String id;

    /**
     * Spelled voicherNo here, while VoucherDelivery uses voucherNo, so code that copies between
     * the two must use each class's own accessor. Renaming this field's accessors changes the
     * property name seen by bean and JSON mapping.
     */
    private String voicherNo;

    /**
     * A String, not a number, so it compares as text.
     */
    private String voucherYear;

    private Date postTime;

    private Date voucherDate;

    private String projectId;

    private String purCompanyId;

    private String purCompanyCode;

    private String purCompanyName;

    private Date createTime;

    private Date lastUpdateTime;

    private String lastUpdateUser;

    private List<VoucherItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoicherNo() {
        return voicherNo;
    }

    public void setVoicherNo(String voicherNo) {
        this.voicherNo = voicherNo;
    }

    public String getVoucherYear() {
        return voucherYear;
    }

    public void setVoucherYear(String voucherYear) {
        this.voucherYear = voucherYear;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public Date getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanyCode() {
        return purCompanyCode;
    }

    public void setPurCompanyCode(String purCompanyCode) {
        this.purCompanyCode = purCompanyCode;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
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

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public List<VoucherItem> getItems() {
        return items;
    }

    public void setItems(List<VoucherItem> items) {
        this.items = items;
    }
}
