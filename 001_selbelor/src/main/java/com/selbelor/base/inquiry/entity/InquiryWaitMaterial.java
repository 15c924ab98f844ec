/*
 * One material waiting to be inquired, with its code, name, description and creation time; nothing
 * here validates or derives any of them.
 */
package com.selbelor.base.inquiry.entity;

import java.util.Date;

/**
 * A material that PLM asks to be inquired (ZSRM_WAIT_MATERIAL); order items refer to it by waitMaterialId.
 */
public class InquiryWaitMaterial {

    /**
     * The value an order item stores in OrderItemM001.waitMaterialId to name the material it was
     * asked for.
     */
    private String id;

    /**
     * OrderItemM001 has its own materialCode, materialName and materialDesc fields, so the item
     * keeps these values apart from this row.
     */
    private String materialCode;

    private String materialName;

    private String materialDesc;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
