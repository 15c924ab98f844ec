package com.selbelor.huayang.purchase.vo.sap.fc;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Java class name differs from the XML type name ZsrmFcSch, so schema lookups must use
 * ZsrmFcSch. propOrder sets the element order on output and must list every mapped field; adding a
 * field without adding it here makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmFcSch", propOrder = {"werks", "matnr", "maktx", "lifnr", "sname", "dat00", "ekgrp", "jit", "plifz", "eisbe", "lpKc", "blKc", "oKc", "bdmng", "category", "rmk"})
public class ZsrmFcSch2 {

    // Every element is marked required, but that is only schema metadata; any of these fields can
    // be null after unmarshalling an incomplete row, so readers must null-check before use.
    @XmlElement(name = "Werks", required = true)
    protected String werks;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    @XmlElement(name = "Maktx", required = true)
    protected String maktx;
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Sname", required = true)
    protected String sname;
    // dat00 is kept as a raw String, so any date parsing and its format checks are left to
    // callers.
    @XmlElement(name = "Dat00", required = true)
    protected String dat00;
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;
    @XmlElement(name = "Jit", required = true)
    protected String jit;
    // The numeric fields use BigDecimal so decimal quantities keep exact precision; compare them
    // with compareTo, since equals also compares scale, so 1.0 and 1.00 are unequal.
    @XmlElement(name = "Plifz", required = true)
    protected BigDecimal plifz;
    @XmlElement(name = "Eisbe", required = true)
    protected BigDecimal eisbe;
    @XmlElement(name = "LpKc", required = true)
    protected BigDecimal lpKc;
    @XmlElement(name = "BlKc", required = true)
    protected BigDecimal blKc;
    // The field oKc maps to element OKc, and its accessors are getOKc and setOKc; because access
    // is FIELD, renaming the accessors does not change the XML binding.
    @XmlElement(name = "OKc", required = true)
    protected BigDecimal oKc;
    @XmlElement(name = "Bdmng", required = true)
    protected BigDecimal bdmng;
    @XmlElement(name = "Category", required = true)
    protected String category;
    @XmlElement(name = "Rmk", required = true)
    protected String rmk;

    /**
     * 获取werks属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWerks() {
        return werks;
    }

    /**
     * 设置werks属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWerks(String value) {
        this.werks = value;
    }

    /**
     * 获取matnr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMatnr() {
        return matnr;
    }

    /**
     * 设置matnr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMatnr(String value) {
        this.matnr = value;
    }

    /**
     * 获取maktx属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaktx() {
        return maktx;
    }

    /**
     * 设置maktx属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaktx(String value) {
        this.maktx = value;
    }

    /**
     * 获取lifnr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLifnr() {
        return lifnr;
    }

    /**
     * 设置lifnr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLifnr(String value) {
        this.lifnr = value;
    }

    /**
     * 获取sname属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSname() {
        return sname;
    }

    /**
     * 设置sname属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSname(String value) {
        this.sname = value;
    }

    /**
     * 获取dat00属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDat00() {
        return dat00;
    }

    /**
     * 设置dat00属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDat00(String value) {
        this.dat00 = value;
    }

    /**
     * 获取ekgrp属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEkgrp() {
        return ekgrp;
    }

    /**
     * 设置ekgrp属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

    /**
     * 获取jit属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJit() {
        return jit;
    }

    /**
     * 设置jit属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJit(String value) {
        this.jit = value;
    }

    /**
     * 获取plifz属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPlifz() {
        return plifz;
    }

    /**
     * 设置plifz属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPlifz(BigDecimal value) {
        this.plifz = value;
    }

    /**
     * 获取eisbe属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getEisbe() {
        return eisbe;
    }

    /**
     * 设置eisbe属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setEisbe(BigDecimal value) {
        this.eisbe = value;
    }

    /**
     * 获取lpKc属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getLpKc() {
        return lpKc;
    }

    /**
     * 设置lpKc属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setLpKc(BigDecimal value) {
        this.lpKc = value;
    }

    /**
     * 获取blKc属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBlKc() {
        return blKc;
    }

    /**
     * 设置blKc属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBlKc(BigDecimal value) {
        this.blKc = value;
    }

    /**
     * 获取oKc属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOKc() {
        return oKc;
    }

    /**
     * 设置oKc属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOKc(BigDecimal value) {
        this.oKc = value;
    }

    /**
     * 获取bdmng属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBdmng() {
        return bdmng;
    }

    /**
     * 设置bdmng属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBdmng(BigDecimal value) {
        this.bdmng = value;
    }

    /**
     * 获取category属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCategory() {
        return category;
    }

    /**
     * 设置category属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * 获取rmk属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRmk() {
        return rmk;
    }

    /**
     * 设置rmk属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRmk(String value) {
        this.rmk = value;
    }

}
