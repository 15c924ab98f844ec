/*
 * Carries one quoted material row returned inside QuotedItemServiceResponse: material and supplier
 * codes, model or name, brand, net weight with its unit, a group field and currency. It is a plain
 * mutable bean with no validation. The required flags on its ApiModelProperty annotations only
 * mark fields in the generated Swagger docs; they do not stop a null from being set or returned.
 */
package com.selbelor.huayang.inquiry.sap;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * Swagger sorts documented properties by position. supCompanySapCode at -2 comes before
 * materialCode at 1, and fields with no position take the default 0, so they fall between those
 * two.
 */
public class QuotedItemVO {

    /**
     * 物料编码
     */
    @ApiModelProperty(position = 1, value = "物料编码")
    private String materialCode;


    /**
     * 供应商SAP编码
     */
    @ApiModelProperty(position = -2, value = "供应商SAP编码")
    private String supCompanySapCode;

    // 【必填】
    /**
     * 原厂型号/名称
     */
    @ApiModelProperty(position = 11, value = "原厂型号/名称", required = true)
    private String originalModelOrName;

    /**
     * 品牌
     */
    @ApiModelProperty(position = 4, value = "品牌")
    private String brand;

    /**
     * 净重
     */
    @ApiModelProperty(name = "净重")
    private BigDecimal netWeight;

    /**
     * 净重单位
     */
    @ApiModelProperty(position = 6, value="净重单位", dataType = "dic_group", notes = "unit")
    private String unit;


    // 【必填】
    /**
     * 原产地
     */
    @ApiModelProperty(position = 30, value = "原产地", required = true)
    private String supMaterialGroup;

    /**
     * 币种
     */
    @ApiModelProperty(value = "币种", dataType = "dic_group", notes = "zr_ordercurren", required = true)
    private String currency;

    public String getMaterialCode() {
        return materialCode;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public String getOriginalModelOrName() {
        return originalModelOrName;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * netWeight is a BigDecimal and unit is a separate string; nothing here ties the two together
     * or checks that both are set.
     */
    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public String getUnit() {
        return unit;
    }

    public String getSupMaterialGroup() {
        return supMaterialGroup;
    }

    /**
     * currency is returned exactly as it was set, with no check against any list of codes.
     */
    public String getCurrency() {
        return currency;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public void setOriginalModelOrName(String originalModelOrName) {
        this.originalModelOrName = originalModelOrName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSupMaterialGroup(String supMaterialGroup) {
        this.supMaterialGroup = supMaterialGroup;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
