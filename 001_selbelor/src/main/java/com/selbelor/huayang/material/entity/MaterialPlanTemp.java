package com.selbelor.huayang.material.entity;

import java.math.BigDecimal;

/**
 * A suggested plan quantity of a plan row, written to the plan by MaterialPlanTempService.
 */
public class MaterialPlanTemp {

    /** the plan row it belongs to */
    private String id;

    /**
     * Material and supplier are held by code, under the same names as the MaterialPlan fields.
     */
    private String materialCode;

    private String supCompanyCode;

    /**
     * Both quantities are BigDecimal and may be null. Compare them with compareTo, as equals also
     * counts scale.
     */
    private BigDecimal planNum;

    private BigDecimal supplyNum;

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

    public String getSupCompanyCode() {
        return supCompanyCode;
    }

    public void setSupCompanyCode(String supCompanyCode) {
        this.supCompanyCode = supCompanyCode;
    }

    public BigDecimal getPlanNum() {
        return planNum;
    }

    public void setPlanNum(BigDecimal planNum) {
        this.planNum = planNum;
    }

    public BigDecimal getSupplyNum() {
        return supplyNum;
    }

    public void setSupplyNum(BigDecimal supplyNum) {
        this.supplyNum = supplyNum;
    }
}
