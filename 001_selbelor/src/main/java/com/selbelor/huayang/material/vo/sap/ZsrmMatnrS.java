package com.selbelor.huayang.material.vo.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One material of SAP's material master answer (ZsrmMatnrOut, table OutMatnr).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmMatnrS", propOrder = {
    "matnr",
    "maktx",
    "matkl",
    "normt",
    "stprs",
    "ekgrp",
    "ntgew",
    "werks",
    "meins",
    "bstme",
    "beskz",
    "webaz",
    "lgfsb",
    "minpack",
    "minord",
    "peinh",
    "mtart",
    "eisbe",
    "labor",
    "raube",
    "qybs",
    "ladgr",
    "ekwsl",
    "kordb",
    "lvorm",
    "loggr"
})
public class ZsrmMatnrS {

    // Element names in the answer are capitalised while the fields are lower case, and the name
    // attribute maps one to the other. Renaming a field also means renaming its propOrder entry,
    // or JAXB refuses to build the context.
    @XmlElement(name = "Matnr")
    protected String matnr;
    @XmlElement(name = "Maktx")
    protected String maktx;
    @XmlElement(name = "Matkl")
    protected String matkl;
    @XmlElement(name = "Normt")
    protected String normt;
    // Numeric elements bind to BigDecimal so decimal values keep their scale. An element absent
    // from the answer leaves its field null.
    @XmlElement(name = "Stprs")
    protected BigDecimal stprs;
    @XmlElement(name = "Ekgrp")
    protected String ekgrp;
    @XmlElement(name = "Ntgew")
    protected BigDecimal ntgew;
    @XmlElement(name = "Werks")
    protected String werks;
    @XmlElement(name = "Meins")
    protected String meins;
    @XmlElement(name = "Bstme")
    protected String bstme;
    @XmlElement(name = "Beskz")
    protected String beskz;
    @XmlElement(name = "Webaz")
    protected BigDecimal webaz;
    @XmlElement(name = "Lgfsb")
    protected String lgfsb;
    @XmlElement(name = "Minpack")
    protected BigDecimal minpack;
    @XmlElement(name = "Minord")
    protected BigDecimal minord;
    @XmlElement(name = "Peinh")
    protected BigDecimal peinh;
    @XmlElement(name = "Mtart")
    protected String mtart;
    @XmlElement(name = "Eisbe")
    protected BigDecimal eisbe;
    @XmlElement(name = "Labor")
    protected String labor;
    @XmlElement(name = "Raube")
    protected String raube;
    @XmlElement(name = "Qybs")
    protected String qybs;
    @XmlElement(name = "Ladgr")
    protected String ladgr;
    @XmlElement(name = "Ekwsl")
    protected String ekwsl;
    @XmlElement(name = "Kordb")
    protected String kordb;
    @XmlElement(name = "Lvorm")
    protected String lvorm;
    @XmlElement(name = "Loggr")
    protected String loggr;

    // These are plain accessors with no defaults and no checks. Callers must handle null for any
    // element the answer left out, numeric ones included.
    public String getMatnr() {
        return matnr;
    }

    public void setMatnr(String value) {
        this.matnr = value;
    }

    public String getMaktx() {
        return maktx;
    }

    public void setMaktx(String value) {
        this.maktx = value;
    }

    public String getMatkl() {
        return matkl;
    }

    public void setMatkl(String value) {
        this.matkl = value;
    }

    public String getNormt() {
        return normt;
    }

    public void setNormt(String value) {
        this.normt = value;
    }

    public BigDecimal getStprs() {
        return stprs;
    }

    public void setStprs(BigDecimal value) {
        this.stprs = value;
    }

    public String getEkgrp() {
        return ekgrp;
    }

    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

    public BigDecimal getNtgew() {
        return ntgew;
    }

    public void setNtgew(BigDecimal value) {
        this.ntgew = value;
    }

    public String getWerks() {
        return werks;
    }

    public void setWerks(String value) {
        this.werks = value;
    }

    public String getMeins() {
        return meins;
    }

    public void setMeins(String value) {
        this.meins = value;
    }

    public String getBstme() {
        return bstme;
    }

    public void setBstme(String value) {
        this.bstme = value;
    }

    public String getBeskz() {
        return beskz;
    }

    public void setBeskz(String value) {
        this.beskz = value;
    }

    public BigDecimal getWebaz() {
        return webaz;
    }

    public void setWebaz(BigDecimal value) {
        this.webaz = value;
    }

    public String getLgfsb() {
        return lgfsb;
    }

    public void setLgfsb(String value) {
        this.lgfsb = value;
    }

    public BigDecimal getMinpack() {
        return minpack;
    }

    public void setMinpack(BigDecimal value) {
        this.minpack = value;
    }

    public BigDecimal getMinord() {
        return minord;
    }

    public void setMinord(BigDecimal value) {
        this.minord = value;
    }

    public BigDecimal getPeinh() {
        return peinh;
    }

    public void setPeinh(BigDecimal value) {
        this.peinh = value;
    }

    public String getMtart() {
        return mtart;
    }

    public void setMtart(String value) {
        this.mtart = value;
    }

    public BigDecimal getEisbe() {
        return eisbe;
    }

    public void setEisbe(BigDecimal value) {
        this.eisbe = value;
    }

    public String getLabor() {
        return labor;
    }

    public void setLabor(String value) {
        this.labor = value;
    }

    public String getRaube() {
        return raube;
    }

    public void setRaube(String value) {
        this.raube = value;
    }

    public String getQybs() {
        return qybs;
    }

    public void setQybs(String value) {
        this.qybs = value;
    }

    public String getLadgr() {
        return ladgr;
    }

    public void setLadgr(String value) {
        this.ladgr = value;
    }

    public String getEkwsl() {
        return ekwsl;
    }

    public void setEkwsl(String value) {
        this.ekwsl = value;
    }

    public String getKordb() {
        return kordb;
    }

    public void setKordb(String value) {
        this.kordb = value;
    }

    public String getLvorm() {
        return lvorm;
    }

    public void setLvorm(String value) {
        this.lvorm = value;
    }

    public String getLoggr() {
        return loggr;
    }

    public void setLoggr(String value) {
        this.loggr = value;
    }
}
