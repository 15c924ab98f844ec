/*
 * Holds one annex request as plain fields with getters and setters and no logic. It records who
 * made the bill and when, its document number, its state codes, its project, and the purchasing
 * and supplier companies by id, name and code. Setters store values as given, and getters return
 * them unchanged.
 */
package com.selbelor.base.quality.annex.entity;

import java.util.Date;

/**
 * An annex (quality documents) asked from a supplier.
 */
public class Annex {

    /**
     * The key is a String, matching the key type that AnnexService declares for Annex.
     */
    private String id;

    /**
     * billStatus, isEnable and sendStatus are Integer wrappers, so each may be null when unset;
     * this class fixes no values for them.
     */
    private Integer billStatus;

    private String createBillName;

    /**
     * The getter and setter pass the Date object itself, so changing a returned Date also changes
     * this annex.
     */
    private Date createBillTime;

    private String documentNumber;

    private Integer isEnable;

    private String projectId;

    /**
     * The purchasing company is kept as four separate strings (full name, id, short name, SRM
     * code), and none is checked against another here.
     */
    private String purCompanyFullName;

    private String purCompanyId;

    private String purCompanyName;

    private String purCompanySrmCode;

    private Integer sendStatus;

    private String supCompanyFullName;

    private String supCompanyId;

    private String supCompanyName;

    /**
     * Unlike the purchasing side, the supplier also carries a SAP code next to its SRM code.
     */
    private String supCompanySapCode;

    private String supCompanySrmCode;

    /**
     * The accessors below do no checks, so null and empty strings are stored and returned exactly
     * as given.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public String getCreateBillName() {
        return createBillName;
    }

    public void setCreateBillName(String createBillName) {
        this.createBillName = createBillName;
    }

    public Date getCreateBillTime() {
        return createBillTime;
    }

    public void setCreateBillTime(Date createBillTime) {
        this.createBillTime = createBillTime;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPurCompanyFullName() {
        return purCompanyFullName;
    }

    public void setPurCompanyFullName(String purCompanyFullName) {
        this.purCompanyFullName = purCompanyFullName;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSupCompanyFullName() {
        return supCompanyFullName;
    }

    public void setSupCompanyFullName(String supCompanyFullName) {
        this.supCompanyFullName = supCompanyFullName;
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
