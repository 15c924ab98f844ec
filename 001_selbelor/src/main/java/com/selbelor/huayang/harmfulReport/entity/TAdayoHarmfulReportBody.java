/*
 * Holds one row of a harmful-substance report body: bill number and status, the supplier by name,
 * SRM code, SAP code and id, and the material. It also holds the creator, the create, send and
 * finish dates, and a report status. It is a plain bean with no logic.
 */
package com.selbelor.huayang.harmfulReport.entity;

import java.util.Date;

public class TAdayoHarmfulReportBody {

    private String id;

    /**
     * detail is free text held as a String.
     */
    private String detail;

    /**
     * billStatus is a Long code kept apart from reportStatus.
     */
    private Long billStatus;

    private String billNo;

    private String companyName;

    /**
     * Two supplier codes are held, one for SRM and one for SAP, with companyId beside them.
     */
    private String companySrmCode;

    private String companySapCode;

    private String materialCode;

    private String materialName;

    private String materialDes;

    private Date createDate;

    private String companyId;

    /**
     * Creator name, with createUserId beside it.
     */
    private String createUser;

    private String createUserId;

    /**
     * Each Date field is held by reference, so its getter returns the same object that was set.
     */
    private Date sendDate;

    private Date finishDate;

    /**
     * reportStatus is a Long, like the ReportStatusEnum codes 0, 1 and 2. So
     * ReportStatusEnum.MAPPING.get(reportStatus) with 2 gives the delayed text, and any other
     * value or null gives null.
     */
    private Long reportStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Long getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Long billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialDes() {
        return materialDes;
    }

    public void setMaterialDes(String materialDes) {
        this.materialDes = materialDes;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Long getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(Long reportStatus) {
        this.reportStatus = reportStatus;
    }
}
