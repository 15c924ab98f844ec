/*
 * Serializable key for one row of the horizontal purchase forecast view, formed from a material
 * code and a supplier company code.
 */
package com.selbelor.huayang.purchase.vo.sap;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

@ApiModel("采购预测横版界面，每行的id")
public class PurForecastRowIdVO implements Serializable{
    private static final long serialVersionUID = 1L;
    private String materialCode;
    private String supCompanyCode;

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
}
