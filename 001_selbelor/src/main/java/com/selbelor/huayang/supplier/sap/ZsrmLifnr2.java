package com.selbelor.huayang.supplier.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly under JAXB field access, so the accessors below play no part in
 * marshalling and may be changed without affecting the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmLifnr", propOrder = {
        "lifnr",
        "bukrs",
        "ekorg",
        "ktokk",
        "name1",
        "name2",
        "sort1",
        "street",
        "country",
        "region",
        "telNumber",
        "faxNumber",
        "smtpAddr",
        "konzs",
        "j1Kfrepre",
        "j1Kftbus",
        "j1Kftind",
        "brsch",
        "emnfr",
        "zterm",
        "waers",
        "inco1",
        "inco2",
        "verkf",
        "telf1",
        "ekgrp",
        "plifz",
        "status"
})
public class ZsrmLifnr2 {

    // Element names are capitalised while field names are not, so renaming a field leaves the XML
    // unchanged but renaming an element breaks the contract.
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Bukrs", required = true)
    protected String bukrs;
    @XmlElement(name = "Ekorg", required = true)
    protected String ekorg;
    @XmlElement(name = "Ktokk", required = true)
    protected String ktokk;
    @XmlElement(name = "Name1", required = true)
    protected String name1;
    @XmlElement(name = "Name2", required = true)
    protected String name2;
    @XmlElement(name = "Sort1", required = true)
    protected String sort1;
    @XmlElement(name = "Street", required = true)
    protected String street;
    @XmlElement(name = "Country", required = true)
    protected String country;
    @XmlElement(name = "Region", required = true)
    protected String region;
    @XmlElement(name = "TelNumber", required = true)
    protected String telNumber;
    @XmlElement(name = "FaxNumber", required = true)
    protected String faxNumber;
    @XmlElement(name = "SmtpAddr", required = true)
    protected String smtpAddr;
    @XmlElement(name = "Konzs", required = true)
    protected String konzs;
    // The element names are "J1kfrepre", "J1kftbus" and "J1kftind" with a lowercase k, while the
    // Java fields use an uppercase K, so the XML name must not be derived from the field.
    @XmlElement(name = "J1kfrepre", required = true)
    protected String j1Kfrepre;
    @XmlElement(name = "J1kftbus", required = true)
    protected String j1Kftbus;
    @XmlElement(name = "J1kftind", required = true)
    protected String j1Kftind;
    @XmlElement(name = "Brsch", required = true)
    protected String brsch;
    @XmlElement(name = "Emnfr", required = true)
    protected String emnfr;
    @XmlElement(name = "Zterm", required = true)
    protected String zterm;
    @XmlElement(name = "Waers", required = true)
    protected String waers;
    @XmlElement(name = "Inco1", required = true)
    protected String inco1;
    @XmlElement(name = "Inco2", required = true)
    protected String inco2;
    @XmlElement(name = "Verkf", required = true)
    protected String verkf;
    @XmlElement(name = "Telf1", required = true)
    protected String telf1;

    // Every element is marked required, so the generated schema demands all of them, yet JAXB
    // still leaves a field null when its element is absent on unmarshal.
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;
    // plifz is the only non-String element, so a value such as "10.5" in the XML is parsed as a
    // BigDecimal, and non-numeric text will not bind to it.
    @XmlElement(name = "Plifz", required = true)
    protected BigDecimal plifz;
    // status is last in propOrder, so any new element placed after it changes the sequence the
    // receiving side expects.
    @XmlElement(name = "Status", required = true)
    protected String status;

    /**
     * 获取lifnr属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getLifnr() {
        return lifnr;
    }

    /**
     * 设置lifnr属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLifnr(String value) {
        this.lifnr = value;
    }

    /**
     * 获取bukrs属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getBukrs() {
        return bukrs;
    }

    /**
     * 设置bukrs属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBukrs(String value) {
        this.bukrs = value;
    }

    /**
     * 获取ekorg属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getEkorg() {
        return ekorg;
    }

    /**
     * 设置ekorg属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEkorg(String value) {
        this.ekorg = value;
    }

    /**
     * 获取ktokk属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getKtokk() {
        return ktokk;
    }

    /**
     * 设置ktokk属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKtokk(String value) {
        this.ktokk = value;
    }

    /**
     * 获取name1属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getName1() {
        return name1;
    }

    /**
     * 设置name1属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName1(String value) {
        this.name1 = value;
    }

    /**
     * 获取name2属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getName2() {
        return name2;
    }

    /**
     * 设置name2属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName2(String value) {
        this.name2 = value;
    }

    /**
     * 获取sort1属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getSort1() {
        return sort1;
    }

    /**
     * 设置sort1属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSort1(String value) {
        this.sort1 = value;
    }

    /**
     * 获取street属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getStreet() {
        return street;
    }

    /**
     * 设置street属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setStreet(String value) {
        this.street = value;
    }

    /**
     * 获取country属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getCountry() {
        return country;
    }

    /**
     * 设置country属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * 获取region属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getRegion() {
        return region;
    }

    /**
     * 设置region属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRegion(String value) {
        this.region = value;
    }

    /**
     * 获取telNumber属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getTelNumber() {
        return telNumber;
    }

    /**
     * 设置telNumber属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTelNumber(String value) {
        this.telNumber = value;
    }

    /**
     * 获取faxNumber属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * 设置faxNumber属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFaxNumber(String value) {
        this.faxNumber = value;
    }

    /**
     * 获取smtpAddr属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getSmtpAddr() {
        return smtpAddr;
    }

    /**
     * 设置smtpAddr属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSmtpAddr(String value) {
        this.smtpAddr = value;
    }

    /**
     * 获取konzs属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getKonzs() {
        return konzs;
    }

    /**
     * 设置konzs属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKonzs(String value) {
        this.konzs = value;
    }

    /**
     * 获取j1Kfrepre属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getJ1Kfrepre() {
        return j1Kfrepre;
    }

    /**
     * 设置j1Kfrepre属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJ1Kfrepre(String value) {
        this.j1Kfrepre = value;
    }

    /**
     * 获取j1Kftbus属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getJ1Kftbus() {
        return j1Kftbus;
    }

    /**
     * 设置j1Kftbus属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJ1Kftbus(String value) {
        this.j1Kftbus = value;
    }

    /**
     * 获取j1Kftind属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getJ1Kftind() {
        return j1Kftind;
    }

    /**
     * 设置j1Kftind属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJ1Kftind(String value) {
        this.j1Kftind = value;
    }

    /**
     * 获取brsch属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getBrsch() {
        return brsch;
    }

    /**
     * 设置brsch属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBrsch(String value) {
        this.brsch = value;
    }

    /**
     * 获取emnfr属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getEmnfr() {
        return emnfr;
    }

    /**
     * 设置emnfr属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEmnfr(String value) {
        this.emnfr = value;
    }

    /**
     * 获取zterm属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getZterm() {
        return zterm;
    }

    /**
     * 设置zterm属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setZterm(String value) {
        this.zterm = value;
    }

    /**
     * 获取waers属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getWaers() {
        return waers;
    }

    /**
     * 设置waers属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setWaers(String value) {
        this.waers = value;
    }

    /**
     * 获取inco1属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getInco1() {
        return inco1;
    }

    /**
     * 设置inco1属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setInco1(String value) {
        this.inco1 = value;
    }

    /**
     * 获取inco2属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getInco2() {
        return inco2;
    }

    /**
     * 设置inco2属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setInco2(String value) {
        this.inco2 = value;
    }

    /**
     * 获取verkf属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getVerkf() {
        return verkf;
    }

    /**
     * 设置verkf属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVerkf(String value) {
        this.verkf = value;
    }

    /**
     * 获取telf1属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getTelf1() {
        return telf1;
    }

    /**
     * 设置telf1属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTelf1(String value) {
        this.telf1 = value;
    }

    /**
     * 获取ekgrp属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getEkgrp() {
        return ekgrp;
    }

    /**
     * 设置ekgrp属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

    /**
     * 获取plifz属性的值。
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getPlifz() {
        return plifz;
    }

    /**
     * 设置plifz属性的值。
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setPlifz(BigDecimal value) {
        this.plifz = value;
    }

    /**
     * 获取status属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置status属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setStatus(String value) {
        this.status = value;
    }
}
