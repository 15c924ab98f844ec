package com.selbelor.huayang.common.vo.sap.zsrmdel;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZsrmDelSch complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ZsrmDelSch">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Werks" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Matnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Maktx" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Maktx2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Lifnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Sname" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Dat00" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ekgrp" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Jit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Bstmi" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Webaz" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Eisbe" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="LpKc" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="BlKc" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="OKc" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Bdmng" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="ZtKc" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Rmk" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmDelSch", propOrder = {
    "werks",
    "matnr",
    "maktx",
    "maktx2",
    "lifnr",
    "sname",
    "dat00",
    "ekgrp",
    "jit",
    "bstmi",
    "webaz",
    "eisbe",
    "lpKc",
    "blKc",
    "oKc",
    "bdmng",
    "ztKc",
    "rmk"
})
public class ZsrmDelSch2 {

    // Field order must match the propOrder list on the class, since JAXB writes the elements in
    // that sequence; adding a field means adding its name there too.
    @XmlElement(name = "Werks", required = true)
    protected String werks;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    @XmlElement(name = "Maktx", required = true)
    protected String maktx;
    @XmlElement(name = "Maktx2", required = true)
    protected String maktx2;
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Sname", required = true)
    protected String sname;
    // Dat00 is carried as a plain string, so any date format comes through unparsed and unchecked.
    @XmlElement(name = "Dat00", required = true)
    protected String dat00;
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;
    @XmlElement(name = "Jit", required = true)
    protected String jit;
    // The numeric fields use BigDecimal to keep the exact xs:decimal value, so a quantity such as
    // 12.500 keeps its scale instead of being rounded as a double would.
    @XmlElement(name = "Bstmi", required = true)
    protected BigDecimal bstmi;
    @XmlElement(name = "Webaz", required = true)
    protected BigDecimal webaz;
    @XmlElement(name = "Eisbe", required = true)
    protected BigDecimal eisbe;
    @XmlElement(name = "LpKc", required = true)
    protected BigDecimal lpKc;
    @XmlElement(name = "BlKc", required = true)
    protected BigDecimal blKc;
    @XmlElement(name = "OKc", required = true)
    protected BigDecimal oKc;
    @XmlElement(name = "Bdmng", required = true)
    protected BigDecimal bdmng;
    @XmlElement(name = "ZtKc", required = true)
    protected BigDecimal ztKc;
    // Every element is marked required, but JAXB does not reject a missing one when unmarshalling
    // without a schema, so any of these fields may be null.
    @XmlElement(name = "Rmk", required = true)
    protected String rmk;

    /**
     * Gets the value of the werks property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWerks() {
        // Plain accessors hold no defaults; an absent element reads back as null.
        return werks;
    }

    /**
     * Sets the value of the werks property.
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
     * Gets the value of the matnr property.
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
     * Sets the value of the matnr property.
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
     * Gets the value of the maktx property.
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
     * Sets the value of the maktx property.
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
     * Gets the value of the maktx2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaktx2() {
        return maktx2;
    }

    /**
     * Sets the value of the maktx2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaktx2(String value) {
        this.maktx2 = value;
    }

    /**
     * Gets the value of the lifnr property.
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
     * Sets the value of the lifnr property.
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
     * Gets the value of the sname property.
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
     * Sets the value of the sname property.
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
     * Gets the value of the dat00 property.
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
     * Sets the value of the dat00 property.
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
     * Gets the value of the ekgrp property.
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
     * Sets the value of the ekgrp property.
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
     * Gets the value of the jit property.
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
     * Sets the value of the jit property.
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
     * Gets the value of the bstmi property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBstmi() {
        return bstmi;
    }

    /**
     * Sets the value of the bstmi property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBstmi(BigDecimal value) {
        // Setting null leaves the element out of the output rather than writing zero.
        this.bstmi = value;
    }

    /**
     * Gets the value of the webaz property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getWebaz() {
        return webaz;
    }

    /**
     * Sets the value of the webaz property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setWebaz(BigDecimal value) {
        this.webaz = value;
    }

    /**
     * Gets the value of the eisbe property.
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
     * Sets the value of the eisbe property.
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
     * Gets the value of the lpKc property.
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
     * Sets the value of the lpKc property.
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
     * Gets the value of the blKc property.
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
     * Sets the value of the blKc property.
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
     * Gets the value of the oKc property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOKc() {
        // The accessor is named getOKc, matching the oKc field; JAXB binds through the field, not
        // this name, because access type is FIELD.
        return oKc;
    }

    /**
     * Sets the value of the oKc property.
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
     * Gets the value of the bdmng property.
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
     * Sets the value of the bdmng property.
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
     * Gets the value of the ztKc property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getZtKc() {
        return ztKc;
    }

    /**
     * Sets the value of the ztKc property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setZtKc(BigDecimal value) {
        this.ztKc = value;
    }

    /**
     * Gets the value of the rmk property.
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
     * Sets the value of the rmk property.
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
