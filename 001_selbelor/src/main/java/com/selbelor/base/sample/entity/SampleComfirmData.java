/*
 * Holds one sample record as plain fields with getters and setters and no logic. It records the
 * SAP order number, the order and import state codes, the material it concerns, the model it is
 * used on, who ordered it and when, a remark, its attachments, and when the record was made.
 */
package com.selbelor.base.sample.entity;

import java.util.Date;

/**
 * A sample (proofing) record pushed from PLM, to be confirmed.
 */
public class SampleComfirmData {

    private String id;

    /**
     * sapOrderNo is kept apart from id, so the record key and the order number need not match.
     */
    private String sapOrderNo;

    /**
     * orderStatus and importStatus are Integer wrappers, so either may be null, and this class
     * defines no codes for them.
     */
    private Integer orderStatus;

    private Integer importStatus;

    /**
     * The material is described by five separate strings (category, group, code, name,
     * description), and none is checked against another here.
     */
    private String materialCategory;

    private String materialGroup;

    private String materialCode;

    private String materialName;

    private String materialDesc;

    private String useModel;

    /**
     * sapCreateDate and createTime are distinct Dates; getters return the stored objects, so
     * changing a returned Date changes this record.
     */
    private Date sapCreateDate;

    private String createOrderPerson;

    private String remark;

    /** the attachment paths, comma separated */
    private String attachmentAddr;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSapOrderNo() {
        return sapOrderNo;
    }

    public void setSapOrderNo(String sapOrderNo) {
        this.sapOrderNo = sapOrderNo;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getImportStatus() {
        return importStatus;
    }

    public void setImportStatus(Integer importStatus) {
        this.importStatus = importStatus;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public String getMaterialGroup() {
        return materialGroup;
    }

    public void setMaterialGroup(String materialGroup) {
        this.materialGroup = materialGroup;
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

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public String getUseModel() {
        return useModel;
    }

    public void setUseModel(String useModel) {
        this.useModel = useModel;
    }

    public Date getSapCreateDate() {
        return sapCreateDate;
    }

    public void setSapCreateDate(Date sapCreateDate) {
        this.sapCreateDate = sapCreateDate;
    }

    public String getCreateOrderPerson() {
        return createOrderPerson;
    }

    public void setCreateOrderPerson(String createOrderPerson) {
        this.createOrderPerson = createOrderPerson;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the comma-separated string as stored; for example, two paths a and b come back as
     * "a,b", and splitting them is left to the caller.
     */
    public String getAttachmentAddr() {
        return attachmentAddr;
    }

    public void setAttachmentAddr(String attachmentAddr) {
        this.attachmentAddr = attachmentAddr;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
