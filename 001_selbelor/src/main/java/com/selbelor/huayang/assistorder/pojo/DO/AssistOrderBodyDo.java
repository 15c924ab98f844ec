/*
 * Holds one material line of an issue order: material code and name, a quantity with its unit, a
 * remark and a creation time, tied to its head through headId. AssistOrderBodyDoExample fetches
 * the lines of several heads at once by headId.
 */
package com.selbelor.huayang.assistorder.pojo.DO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A material line of an outsourcing material issue order (headId is the head).
 */
public class AssistOrderBodyDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String headId;

    private String materialCode;

    private String materialName;

    /**
     * A BigDecimal keeps fractional amounts as exact decimal digits; compare quantities with
     * compareTo, since equals also checks scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal quantity;

    /**
     * Free text kept apart from quantity; nothing in this class converts between units.
     */
    private String unit;

    private String remark;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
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

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
