/*
 * Plain request holder with no validation. The supplier is given both by company ID and by SAP
 * code, and nothing here keeps the two consistent.
 */
package com.selbelor.huayang.supplier.vo;

/**
 * A request to make a qualified supplier a bounded (restricted) one, with the reason.
 */
public class ChangeSupplierStatusVO {

    private String supCompanyId;

    private String supCompanySapCode;

    /**
     * Free text; no presence or length check is made here.
     */
    private String remark;

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
