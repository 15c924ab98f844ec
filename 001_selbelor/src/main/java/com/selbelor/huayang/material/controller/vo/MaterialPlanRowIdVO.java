/*
 * Identifies one row of the plan screen by its material code and the supplier, giving the supplier
 * both its SAP and its SRM code, and carries the supplier's remark for that row; fields are stored
 * and returned unchecked.
 */
package com.selbelor.huayang.material.controller.vo;

/**
 * A row of the plan screen: a material and a supplier.
 */
public class MaterialPlanRowIdVO {

    /**
     * Together with the supplier codes it forms the row key; any of them may be null, since
     * nothing checks.
     */
    private String materialCode;

    /** the supplier's SAP code */
    private String supCompanyCode;

    /** the supplier's SRM code */
    private String srmCompanyCode;

    private String supRemark;

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getSupCompanyCode() {
        return supCompanyCode;
    }

    public void setSupCompanyCode(String supCompanyCode) {
        this.supCompanyCode = supCompanyCode;
    }

    public String getSrmCompanyCode() {
        return srmCompanyCode;
    }

    public void setSrmCompanyCode(String srmCompanyCode) {
        this.srmCompanyCode = srmCompanyCode;
    }

    public String getSupRemark() {
        return supRemark;
    }

    public void setSupRemark(String supRemark) {
        this.supRemark = supRemark;
    }
}
