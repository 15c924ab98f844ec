/*
 * Carries one import row from reading through checking. The text cells stay in their String fields
 * beside the typed values parsed from them, and flag and errorMessage hold the result of the row's
 * checks. The accessors do no conversion or checking. The parsed fields therefore stay null until
 * whoever reads the row fills them, and nothing keeps a text field and its parsed twin in step.
 */
package com.selbelor.huayang.scan.vo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the mixed-packing import (an inner box and its outer box); productDate and volume are read as text and parsed into pDate and length, width, height.
 */
public class QRExcelData {

    private String seq;

    private String sapCode;

    private String inRid;

    private String materialNo;

    private BigDecimal total;

    private String origin;

    private String brand;

    private String productBatch;

    /**
     * Raw production date text. pDate is set on its own, so the two can disagree if only one of
     * them is updated.
     */
    private String productDate;

    private Date pDate;

    private String outRid;

    /**
     * Raw volume text. length, width and height are never derived from it here, so they must be
     * set after parsing.
     */
    private String volume;

    private BigDecimal length;

    private BigDecimal width;

    private BigDecimal height;

    private BigDecimal singleWeight;

    private BigDecimal grossWeight;

    private String flag;

    /**
     * A StringBuilder rather than a String, so several check messages can be appended to one row.
     * The getter returns the same builder, so appending through it changes this row's message. It
     * stays null until something sets it.
     */
    private StringBuilder errorMessage;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    public String getInRid() {
        return inRid;
    }

    public void setInRid(String inRid) {
        this.inRid = inRid;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProductBatch() {
        return productBatch;
    }

    public void setProductBatch(String productBatch) {
        this.productBatch = productBatch;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    /**
     * The accessors are named getpDate and setpDate with a lowercase p, which JavaBeans
     * introspection reads as the property pDate, matching the field. Renaming them to getPDate
     * would give the property PDate instead, and any bean or JSON mapping by name would no longer
     * match.
     */
    public Date getpDate() {
        return pDate;
    }

    public void setpDate(Date pDate) {
        this.pDate = pDate;
    }

    public String getOutRid() {
        return outRid;
    }

    public void setOutRid(String outRid) {
        this.outRid = outRid;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public BigDecimal getLength() {
        return length;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public BigDecimal getSingleWeight() {
        return singleWeight;
    }

    public void setSingleWeight(BigDecimal singleWeight) {
        this.singleWeight = singleWeight;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public StringBuilder getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(StringBuilder errorMessage) {
        this.errorMessage = errorMessage;
    }
}
