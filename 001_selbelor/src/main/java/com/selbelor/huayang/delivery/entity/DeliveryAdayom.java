/*
 * Plain data holder for one packing row: every field is private, starts as null and is read or
 * written only through its own getter and setter. The accessors store and return values as given,
 * with no checks, copies or conversion. Rows carry no link to each other beyond the string values
 * they hold.
 */
package com.selbelor.huayang.delivery.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A packing row that an outside system sent to create or fill a delivery order, kept with the id (uuid) of
 * the call and the delivery order number it ended on.
 */
public class DeliveryAdayom {
    /**
     * Row key kept apart from uuid; the two are set independently and nothing here keeps them
     * consistent.
     */
    private String id;
    private String uuid;
    /**
     * Null until a caller sets it; no code in this class fills it in.
     */
    private String orderNo;
    private String companyCode;
    private String adayomeItemCode;
    private String customItemCode;
    private String customAsnno;
    private String customAsnline;
    private String customLocationCode;
    /**
     * Both Date fields are mutable objects shared by reference, so a caller that edits a Date it
     * passed in or got back also changes this row.
     */
    private Date adayomeShippingDate;
    private String adayomeSapDnno;
    private String adayomeSapDnline;
    private String adayomeSapWo;
    private String dateCode;
    private String lineCode;
    private String palletCode;
    private String cartonCode;
    private String barcode;
    private Date produceDate;
    /**
     * Exact decimal quantity; null means unset. Compare amounts with compareTo, since
     * BigDecimal.equals treats 5.0 and 5.00 as different values.
     */
    private BigDecimal qty;
    private String sver;
    /**
     * Any string is accepted; no set of allowed flag values is enforced here.
     */
    private String bondedFlg;
    private String foryouItemCode;
    private String pono;
    private String poline;
    /**
     * Last field of the row; like the others it has no default and no validation.
     */
    private String lgort;

    public String getId() {
        return id;
    }

    /**
     * No null or format check, so an empty or duplicate id is stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getAdayomeItemCode() {
        return adayomeItemCode;
    }

    public void setAdayomeItemCode(String adayomeItemCode) {
        this.adayomeItemCode = adayomeItemCode;
    }

    public String getCustomItemCode() {
        return customItemCode;
    }

    public void setCustomItemCode(String customItemCode) {
        this.customItemCode = customItemCode;
    }

    public String getCustomAsnno() {
        return customAsnno;
    }

    public void setCustomAsnno(String customAsnno) {
        this.customAsnno = customAsnno;
    }

    public String getCustomAsnline() {
        return customAsnline;
    }

    public void setCustomAsnline(String customAsnline) {
        this.customAsnline = customAsnline;
    }

    public String getCustomLocationCode() {
        return customLocationCode;
    }

    public void setCustomLocationCode(String customLocationCode) {
        this.customLocationCode = customLocationCode;
    }

    public Date getAdayomeShippingDate() {
        return adayomeShippingDate;
    }

    /**
     * Stores the caller's Date itself, not a copy.
     */
    public void setAdayomeShippingDate(Date adayomeShippingDate) {
        this.adayomeShippingDate = adayomeShippingDate;
    }

    public String getAdayomeSapDnno() {
        return adayomeSapDnno;
    }

    public void setAdayomeSapDnno(String adayomeSapDnno) {
        this.adayomeSapDnno = adayomeSapDnno;
    }

    public String getAdayomeSapDnline() {
        return adayomeSapDnline;
    }

    public void setAdayomeSapDnline(String adayomeSapDnline) {
        this.adayomeSapDnline = adayomeSapDnline;
    }

    public String getAdayomeSapWo() {
        return adayomeSapWo;
    }

    public void setAdayomeSapWo(String adayomeSapWo) {
        this.adayomeSapWo = adayomeSapWo;
    }

    public String getDateCode() {
        return dateCode;
    }

    public void setDateCode(String dateCode) {
        this.dateCode = dateCode;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getPalletCode() {
        return palletCode;
    }

    public void setPalletCode(String palletCode) {
        this.palletCode = palletCode;
    }

    public String getCartonCode() {
        return cartonCode;
    }

    public void setCartonCode(String cartonCode) {
        this.cartonCode = cartonCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Date getProduceDate() {
        return produceDate;
    }

    /**
     * Same sharing rule as the shipping date: the passed Date is kept, not copied.
     */
    public void setProduceDate(Date produceDate) {
        this.produceDate = produceDate;
    }

    public BigDecimal getQty() {
        return qty;
    }

    /**
     * Accepts negative, zero or null quantities unchanged; any range rule must be enforced by the
     * caller.
     */
    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getSver() {
        return sver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public String getBondedFlg() {
        return bondedFlg;
    }

    /**
     * Takes the flag text as is, including null or empty values.
     */
    public void setBondedFlg(String bondedFlg) {
        this.bondedFlg = bondedFlg;
    }

    public String getForyouItemCode() {
        return foryouItemCode;
    }

    public void setForyouItemCode(String foryouItemCode) {
        this.foryouItemCode = foryouItemCode;
    }

    public String getPono() {
        return pono;
    }

    public void setPono(String pono) {
        this.pono = pono;
    }

    public String getPoline() {
        return poline;
    }

    public void setPoline(String poline) {
        this.poline = poline;
    }

    public String getLgort() {
        return lgort;
    }

    /**
     * As with every setter here, it overwrites without looking at the previous value.
     */
    public void setLgort(String lgort) {
        this.lgort = lgort;
    }
}
