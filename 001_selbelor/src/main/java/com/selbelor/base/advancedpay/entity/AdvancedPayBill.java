/*
 * Plain data holder for an advance payment bill, read and written only through getters and
 * setters. It holds an id, the project it belongs to, the supplier company code, an approval
 * status and an enable flag, and AdvancedPayBillExample filters on these same properties.
 */
package com.selbelor.base.advancedpay.entity;

/**
 * An advance payment bill of a supplier.
 */
public class AdvancedPayBill {

    private String id;

    private String projectId;

    private String supCompanySapCode;

    /**
     * Integer code with no range enforced here; the example class matches it against a list of
     * codes.
     */
    private Integer approveStatus;

    private Integer isEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }
}
