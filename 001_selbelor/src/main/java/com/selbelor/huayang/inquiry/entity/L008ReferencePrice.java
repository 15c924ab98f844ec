/*
 * Holds one reference-price row, whose key parts are layers, thickness and surface treatment. The
 * L008 example finds rows by those three parts and by id.
 */
package com.selbelor.huayang.inquiry.entity;

import java.math.BigDecimal;

/**
 * The reference price per square metre of a circuit board by its layers, board thickness and surface treatment (inquiry template L008).
 */
public class L008ReferencePrice {

    private String id;

    /**
     * Text, not a number, so lookups compare it as a string. For example, "4" and "04" do not
     * match.
     */
    private String layers;

    private BigDecimal thickness;

    private String surfaceTreatment;

    private BigDecimal referencePrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLayers() {
        return layers;
    }

    public void setLayers(String layers) {
        this.layers = layers;
    }

    public BigDecimal getThickness() {
        return thickness;
    }

    public void setThickness(BigDecimal thickness) {
        this.thickness = thickness;
    }

    public String getSurfaceTreatment() {
        return surfaceTreatment;
    }

    public void setSurfaceTreatment(String surfaceTreatment) {
        this.surfaceTreatment = surfaceTreatment;
    }

    public BigDecimal getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(BigDecimal referencePrice) {
        this.referencePrice = referencePrice;
    }
}
