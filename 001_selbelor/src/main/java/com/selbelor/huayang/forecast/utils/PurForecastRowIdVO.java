/*
 * Bean holding the four strings that make up one row's id in the horizontal forecast view:
 * material code, supplier code, company code and supplier remark. It is a mutable, serializable
 * holder with plain accessors and no validation, so any field may be null.
 */
package com.selbelor.huayang.forecast.utils;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

@ApiModel("采购预测横版界面，每行的id")
public class PurForecastRowIdVO implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 物料代码
     */
    private String materialCode;
    /**
     * 供应商代码
     */
    private String supCompanyCode;
    /**
     * 企业代码
     */
    private String srmCompanyCode;
    /**
     *  供应商备注
     */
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

    public String getSupRemark() {
        return supRemark;
    }

    public void setSupRemark(String supRemark) {
        this.supRemark = supRemark;
    }

    public String getSrmCompanyCode() {
        return srmCompanyCode;
    }

    public void setSrmCompanyCode(String srmCompanyCode) {
        this.srmCompanyCode = srmCompanyCode;
    }
}
