/*
 * A plain mutable row linking one mould, through mouldId, to a material code it makes. It also
 * records how many products one set yields, whether the material counts toward the mould's
 * consumed lifetime, and how much lifetime this material has consumed. There is no logic, and
 * every field is null until set.
 */
package com.selbelor.base.mould.master.entity;

import java.math.BigDecimal;

/**
 * A material that a mould makes.
 */
public class MouldMaterial {

    private String id;

    private String mouldId;

    private String materialCode;

    /** the products one set of the mould makes */
    private BigDecimal productMouldQuantity;

    /** whether the material counts toward the mould's consumed lifetime */
    private Integer isCalculated;

    /**
     * This is the material's own share of consumed lifetime; the mould keeps its total separately
     * in Mould.mouldConsumedLifetime.
     */
    private BigDecimal materialConsumedLifetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMouldId() {
        return mouldId;
    }

    public void setMouldId(String mouldId) {
        this.mouldId = mouldId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public BigDecimal getProductMouldQuantity() {
        return productMouldQuantity;
    }

    public void setProductMouldQuantity(BigDecimal productMouldQuantity) {
        this.productMouldQuantity = productMouldQuantity;
    }

    public Integer getIsCalculated() {
        return isCalculated;
    }

    public void setIsCalculated(Integer isCalculated) {
        this.isCalculated = isCalculated;
    }

    public BigDecimal getMaterialConsumedLifetime() {
        return materialConsumedLifetime;
    }

    public void setMaterialConsumedLifetime(BigDecimal materialConsumedLifetime) {
        this.materialConsumedLifetime = materialConsumedLifetime;
    }
}
