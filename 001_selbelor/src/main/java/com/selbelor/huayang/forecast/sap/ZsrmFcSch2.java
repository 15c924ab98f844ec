/*
 * One row of the OutData table: seven string fields followed by five BigDecimal amounts, all
 * marked required and written in propOrder sequence. Rows are reached through
 * TableOfZsrmFcSch.getItem() and handed one at a time to PurForecastSapDataService.transform,
 * together with separate lifnr and matnr arguments.
 */
package com.selbelor.huayang.forecast.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML type name is ZsrmFcSch but the class is ZsrmFcSch2, because the root-element class in
 * this package already uses the Java name ZsrmFcSch; look up the schema type by this annotation,
 * not by the class name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmFcSch", propOrder = {
    "banben",
    "lifnr",
    "matnr",
    "zmonth",
    "sname",
    "maktx",
    "maktx2",
    "kcs",
    "zts",
    "fc",
    "plifz",
    "eisbe"
})
public class ZsrmFcSch2 {

    // Each element name is given explicitly as the capitalized field name (for example, field
    // maktx2 maps to Maktx2), so renaming a field does not change the XML.
    @XmlElement(name = "Banben", required = true)
    protected String banben;
    // Lifnr arrives on every row as well as in the request's InLifnr table, and transform also
    // takes a lifnr argument separately from this field.
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    // Kept as the raw string received; nothing here parses or checks its format.
    @XmlElement(name = "Zmonth", required = true)
    protected String zmonth;
    @XmlElement(name = "Sname", required = true)
    protected String sname;
    @XmlElement(name = "Maktx", required = true)
    protected String maktx;
    @XmlElement(name = "Maktx2", required = true)
    protected String maktx2;
    // The five amounts are BigDecimal, so text is parsed exactly and keeps its scale: 12.500 and
    // 12.5 compare equal with compareTo but not with equals, which matters when matching rows.
    @XmlElement(name = "Kcs", required = true)
    protected BigDecimal kcs;
    @XmlElement(name = "Zts", required = true)
    protected BigDecimal zts;
    @XmlElement(name = "Fc", required = true)
    protected BigDecimal fc;
    @XmlElement(name = "Plifz", required = true)
    protected BigDecimal plifz;
    @XmlElement(name = "Eisbe", required = true)
    protected BigDecimal eisbe;

    public String getBanben() {
        return banben;
    }

    public void setBanben(String value) {
        this.banben = value;
    }

    public String getLifnr() {
        return lifnr;
    }

    public void setLifnr(String value) {
        this.lifnr = value;
    }

    public String getMatnr() {
        return matnr;
    }

    public void setMatnr(String value) {
        this.matnr = value;
    }

    public String getZmonth() {
        return zmonth;
    }

    public void setZmonth(String value) {
        this.zmonth = value;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String value) {
        this.sname = value;
    }

    public String getMaktx() {
        return maktx;
    }

    public void setMaktx(String value) {
        this.maktx = value;
    }

    public String getMaktx2() {
        return maktx2;
    }

    public void setMaktx2(String value) {
        this.maktx2 = value;
    }

    // Returns null if the element was absent, so arithmetic on any amount needs a null check
    // first.
    public BigDecimal getKcs() {
        return kcs;
    }

    public void setKcs(BigDecimal value) {
        this.kcs = value;
    }

    public BigDecimal getZts() {
        return zts;
    }

    public void setZts(BigDecimal value) {
        this.zts = value;
    }

    public BigDecimal getFc() {
        return fc;
    }

    public void setFc(BigDecimal value) {
        this.fc = value;
    }

    public BigDecimal getPlifz() {
        return plifz;
    }

    public void setPlifz(BigDecimal value) {
        this.plifz = value;
    }

    public BigDecimal getEisbe() {
        return eisbe;
    }

    public void setEisbe(BigDecimal value) {
        this.eisbe = value;
    }

}
