/*
 * Binds one row of the Zekko table in ZsrmPoOutResponse to Java fields, which JAXB reads and
 * writes directly while the accessors serve only application code. Text values stay as String and
 * numeric values as BigDecimal, so no parsing, rounding or validation happens here. Each getter
 * returns exactly what was unmarshalled or last set, including null.
 */
package com.selbelor.huayang.common.vo.sap.poout;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB ignores the getters and setters, so logic added to them never runs
 * during unmarshalling or marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmEkkoS", propOrder = {
    "ebeln",
    "bstyp",
    "bedat",
    "rcomp",
    "ekgrp",
    "lifnr",
    "snames",
    "sname",
    "telf1",
    "telfx",
    "verkf",
    "zterm",
    "text2",
    "waers",
    "wkurs",
    "mwskz1",
    "shue",
    "jshj",
    "stext",
    "acount",
    "total",
    "demo",
    "text1",
    "bsart",
    "poname",
    "adrnr",
    "frgke",
    "frtext",
    "emnfr",
    "changeinf",
    "inco1",
    "inco2"
})
public class ZsrmEkkoS {

    // Element names are the capitalised field names and matching is case-sensitive, so an element
    // spelt ebeln in incoming XML is not bound and the field stays null.
    @XmlElement(name = "Ebeln", required = true)
    protected String ebeln;
    // required = true only marks the element as mandatory in a generated schema. Unmarshalling
    // does not reject a document that omits it, and marshalling a null field simply leaves the
    // element out.
    @XmlElement(name = "Bstyp", required = true)
    protected String bstyp;
    @XmlElement(name = "Bedat", required = true)
    protected String bedat;
    @XmlElement(name = "Rcomp", required = true)
    protected String rcomp;
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Snames", required = true)
    protected String snames;
    @XmlElement(name = "Sname", required = true)
    protected String sname;
    @XmlElement(name = "Telf1", required = true)
    protected String telf1;
    @XmlElement(name = "Telfx", required = true)
    protected String telfx;
    @XmlElement(name = "Verkf", required = true)
    protected String verkf;
    @XmlElement(name = "Zterm", required = true)
    protected String zterm;
    @XmlElement(name = "Text2", required = true)
    protected String text2;
    @XmlElement(name = "Waers", required = true)
    protected String waers;
    // BigDecimal keeps the scale of the incoming text, so 1.50 and 1.5 are not equals; compare
    // such values with compareTo.
    @XmlElement(name = "Wkurs", required = true)
    protected BigDecimal wkurs;
    @XmlElement(name = "Mwskz1", required = true)
    protected String mwskz1;
    // This is another decimal element, and a missing element leaves it null, so arithmetic on it
    // needs a null check.
    @XmlElement(name = "Shue", required = true)
    protected BigDecimal shue;
    @XmlElement(name = "Jshj", required = true)
    protected BigDecimal jshj;
    @XmlElement(name = "Stext", required = true)
    protected String stext;
    // Acount and Total are separate elements. Nothing here derives one from the other or from Shue
    // and Jshj, so any total arrives from the sender as is.
    @XmlElement(name = "Acount", required = true)
    protected BigDecimal acount;
    @XmlElement(name = "Total", required = true)
    protected BigDecimal total;
    @XmlElement(name = "Demo", required = true)
    protected String demo;
    @XmlElement(name = "Text1", required = true)
    protected String text1;
    @XmlElement(name = "Bsart", required = true)
    protected String bsart;
    @XmlElement(name = "Poname", required = true)
    protected String poname;
    @XmlElement(name = "Adrnr", required = true)
    protected String adrnr;
    @XmlElement(name = "Frgke", required = true)
    protected String frgke;
    @XmlElement(name = "Frtext", required = true)
    protected String frtext;
    @XmlElement(name = "Emnfr", required = true)
    protected String emnfr;
    // Changeinf also appears on ZsrmEkpoS rows; the two are independent fields with no link
    // maintained by this code.
    @XmlElement(name = "Changeinf", required = true)
    protected String changeinf;
    @XmlElement(name = "Inco1", required = true)
    protected String inco1;
    @XmlElement(name = "Inco2", required = true)
    protected String inco2;

    // Returns the stored value without copying or trimming; it is null when the element was
    // absent.
    public String getEbeln() {
        return this.ebeln;
    }

    // Stores the reference as given with no length or format check, so the value marshals exactly
    // as set.
    public void setEbeln(String value) {
        this.ebeln = value;
    }

    public String getBstyp() {
        return this.bstyp;
    }

    public void setBstyp(String value) {
        this.bstyp = value;
    }

    // The value is kept as a String, so any format passes through unchanged and comparisons on it
    // are textual.
    public String getBedat() {
        return this.bedat;
    }

    public void setBedat(String value) {
        this.bedat = value;
    }

    public String getRcomp() {
        return this.rcomp;
    }

    public void setRcomp(String value) {
        this.rcomp = value;
    }

    public String getEkgrp() {
        return this.ekgrp;
    }

    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

    public String getLifnr() {
        return this.lifnr;
    }

    public void setLifnr(String value) {
        this.lifnr = value;
    }

    public String getSnames() {
        return this.snames;
    }

    public void setSnames(String value) {
        this.snames = value;
    }

    public String getSname() {
        return this.sname;
    }

    public void setSname(String value) {
        this.sname = value;
    }

    public String getTelf1() {
        return this.telf1;
    }

    public void setTelf1(String value) {
        this.telf1 = value;
    }

    public String getTelfx() {
        return this.telfx;
    }

    public void setTelfx(String value) {
        this.telfx = value;
    }

    public String getVerkf() {
        return this.verkf;
    }

    public void setVerkf(String value) {
        this.verkf = value;
    }

    public String getZterm() {
        return this.zterm;
    }

    public void setZterm(String value) {
        this.zterm = value;
    }

    public String getText2() {
        return this.text2;
    }

    public void setText2(String value) {
        this.text2 = value;
    }

    public String getWaers() {
        return this.waers;
    }

    public void setWaers(String value) {
        this.waers = value;
    }

    // Returns the same BigDecimal instance that was set or unmarshalled; BigDecimal is immutable,
    // so callers cannot change it in place.
    public BigDecimal getWkurs() {
        return this.wkurs;
    }

    public void setWkurs(BigDecimal value) {
        this.wkurs = value;
    }

    public String getMwskz1() {
        return this.mwskz1;
    }

    public void setMwskz1(String value) {
        this.mwskz1 = value;
    }

    public BigDecimal getShue() {
        return this.shue;
    }

    public void setShue(BigDecimal value) {
        this.shue = value;
    }

    public BigDecimal getJshj() {
        return this.jshj;
    }

    public void setJshj(BigDecimal value) {
        this.jshj = value;
    }

    public String getStext() {
        return this.stext;
    }

    public void setStext(String value) {
        this.stext = value;
    }

    public BigDecimal getAcount() {
        return this.acount;
    }

    public void setAcount(BigDecimal value) {
        this.acount = value;
    }

    // Gives the sender's value as is; no sum over the Zekpo rows is computed.
    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal value) {
        this.total = value;
    }

    public String getDemo() {
        return this.demo;
    }

    public void setDemo(String value) {
        this.demo = value;
    }

    public String getText1() {
        return this.text1;
    }

    public void setText1(String value) {
        this.text1 = value;
    }

    public String getBsart() {
        return this.bsart;
    }

    public void setBsart(String value) {
        this.bsart = value;
    }

    public String getPoname() {
        return this.poname;
    }

    public void setPoname(String value) {
        this.poname = value;
    }

    public String getAdrnr() {
        return this.adrnr;
    }

    public void setAdrnr(String value) {
        this.adrnr = value;
    }

    public String getFrgke() {
        return this.frgke;
    }

    public void setFrgke(String value) {
        this.frgke = value;
    }

    public String getFrtext() {
        return this.frtext;
    }

    public void setFrtext(String value) {
        this.frtext = value;
    }

    public String getEmnfr() {
        return this.emnfr;
    }

    public void setEmnfr(String value) {
        this.emnfr = value;
    }

    public String getChangeinf() {
        return this.changeinf;
    }

    public void setChangeinf(String value) {
        this.changeinf = value;
    }

    public String getInco1() {
        return this.inco1;
    }

    public void setInco1(String value) {
        this.inco1 = value;
    }

    public String getInco2() {
        return this.inco2;
    }

    // Inco2 is last in propOrder, so it is written after Inco1 and closes each row.
    public void setInco2(String value) {
        this.inco2 = value;
    }

}
