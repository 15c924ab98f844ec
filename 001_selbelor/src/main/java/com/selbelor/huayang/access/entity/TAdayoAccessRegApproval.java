/*
 * Holds an approval flow record keyed by id and tied to a supplier company through companyCode,
 * which TAdayoAccessRegApprovalExample filters on; it has no other fields.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;

/**
 * 备案审批流程
 */
public class TAdayoAccessRegApproval implements Serializable {

    private String id;    //主键
    private String companyCode;    //公司SRM编码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
