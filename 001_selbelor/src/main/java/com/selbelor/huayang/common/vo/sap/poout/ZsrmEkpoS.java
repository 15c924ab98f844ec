/*
 * Binds one row of the Zekpo table in ZsrmPoOutResponse, mapping each capitalised XML element to a
 * String or BigDecimal field that JAXB fills directly. Rows share element names such as Ebeln,
 * Ekgrp, Stext, Jshj and Changeinf with ZsrmEkkoS. No link between rows is kept or checked here,
 * and the accessors only store and return values.
 */
package com.selbelor.huayang.common.vo.sap.poout;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the fields themselves and never calls the getters and setters, so validation
 * placed in them is bypassed when unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmEkpoS", propOrder = {
    "ebeln",
    "ebelp",
    "xsdjx",
    "lgort",
    "matnr",
    "txz01",
    "maktx",
    "menge",
    "mwskz",
    "stext",
    "meins",
    "dj",
    "netpr",
    "peinh",
    "brtwr",
    "eindt",
    "banfn",
    "normt",
    "loekz",
    "elikz",
    "ekgrp",
    "werks",
    "revlv",
    "chg",
    "jshj",
    "changeinf",
    "wempf",
    "jx",
    "aufnr"
})
public class ZsrmEkpoS {

    // Ebeln is the same element name as in ZsrmEkkoS; matching is case-sensitive, so only Ebeln
    // binds here.
    @XmlElement(name = "Ebeln", required = true)
    protected String ebeln;
    @XmlElement(name = "Ebelp", required = true)
    protected String ebelp;
    @XmlElement(name = "Xsdjx", required = true)
    protected String xsdjx;
    @XmlElement(name = "Lgort", required = true)
    protected String lgort;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    @XmlElement(name = "Txz01", required = true)
    protected String txz01;
    @XmlElement(name = "Maktx", required = true)
    protected String maktx;
    // Decimal elements keep their textual scale: 10.000 has scale 3 and is not equals to 10,
    // though compareTo returns 0.
    @XmlElement(name = "Menge", required = true)
    protected BigDecimal menge;
    @XmlElement(name = "Mwskz", required = true)
    protected String mwskz;
    @XmlElement(name = "Stext", required = true)
    protected String stext;
    @XmlElement(name = "Meins", required = true)
    protected String meins;
    // Dj, Netpr, Peinh and Brtwr are independent inputs. Nothing here multiplies or divides them,
    // so any relation between them rests with the sender.
    @XmlElement(name = "Dj", required = true)
    protected BigDecimal dj;
    @XmlElement(name = "Netpr", required = true)
    protected BigDecimal netpr;
    @XmlElement(name = "Peinh", required = true)
    protected BigDecimal peinh;
    @XmlElement(name = "Brtwr", required = true)
    protected BigDecimal brtwr;
    // Eindt is held as text with no parsing, so an unexpected format is only noticed by code that
    // reads it.
    @XmlElement(name = "Eindt", required = true)
    protected String eindt;
    @XmlElement(name = "Banfn", required = true)
    protected String banfn;
    @XmlElement(name = "Normt", required = true)
    protected String normt;
    // Stored as given: an absent element leaves null, which is distinct from the empty string
    // produced by an empty element.
    @XmlElement(name = "Loekz", required = true)
    protected String loekz;
    @XmlElement(name = "Elikz", required = true)
    protected String elikz;
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;
    @XmlElement(name = "Werks", required = true)
    protected String werks;
    @XmlElement(name = "Revlv", required = true)
    protected String revlv;
    @XmlElement(name = "Chg", required = true)
    protected String chg;
    // Jshj is the same element name as the header's Jshj; no sum over rows is formed in this code.
    @XmlElement(name = "Jshj", required = true)
    protected BigDecimal jshj;
    @XmlElement(name = "Changeinf", required = true)
    protected String changeinf;
    @XmlElement(name = "Wempf", required = true)
    protected String wempf;
    @XmlElement(name = "Jx", required = true)
    protected String jx;
    // required = true only affects a generated schema, so a document without Aufnr still
    // unmarshals and leaves the field null.
    @XmlElement(name = "Aufnr", required = true)
    protected String aufnr;

    public String getEbeln() {
        return this.ebeln;
    }

    public void setEbeln(String value) {
        this.ebeln = value;
    }

    public String getEbelp() {
        return this.ebelp;
    }

    // Stored as text, so values such as 10 and 00010 stay distinct.
    public void setEbelp(String value) {
        this.ebelp = value;
    }

    public String getXsdjx() {
        return this.xsdjx;
    }

    public void setXsdjx(String value) {
        this.xsdjx = value;
    }

    public String getLgort() {
        return this.lgort;
    }

    public void setLgort(String value) {
        this.lgort = value;
    }

    public String getMatnr() {
        return this.matnr;
    }

    public void setMatnr(String value) {
        this.matnr = value;
    }

    public String getTxz01() {
        return this.txz01;
    }

    public void setTxz01(String value) {
        this.txz01 = value;
    }

    public String getMaktx() {
        return this.maktx;
    }

    public void setMaktx(String value) {
        this.maktx = value;
    }

    // Returns the stored instance or null, so callers doing arithmetic must handle null.
    public BigDecimal getMenge() {
        return this.menge;
    }

    public void setMenge(BigDecimal value) {
        this.menge = value;
    }

    public String getMwskz() {
        return this.mwskz;
    }

    public void setMwskz(String value) {
        this.mwskz = value;
    }

    public String getStext() {
        return this.stext;
    }

    public void setStext(String value) {
        this.stext = value;
    }

    public String getMeins() {
        return this.meins;
    }

    public void setMeins(String value) {
        this.meins = value;
    }

    public BigDecimal getDj() {
        return this.dj;
    }

    public void setDj(BigDecimal value) {
        this.dj = value;
    }

    public BigDecimal getNetpr() {
        return this.netpr;
    }

    public void setNetpr(BigDecimal value) {
        this.netpr = value;
    }

    // Returned exactly as received, zero and null included.
    public BigDecimal getPeinh() {
        return this.peinh;
    }

    public void setPeinh(BigDecimal value) {
        this.peinh = value;
    }

    public BigDecimal getBrtwr() {
        return this.brtwr;
    }

    public void setBrtwr(BigDecimal value) {
        this.brtwr = value;
    }

    public String getEindt() {
        return this.eindt;
    }

    public void setEindt(String value) {
        this.eindt = value;
    }

    public String getBanfn() {
        return this.banfn;
    }

    public void setBanfn(String value) {
        this.banfn = value;
    }

    public String getNormt() {
        return this.normt;
    }

    public void setNormt(String value) {
        this.normt = value;
    }

    public String getLoekz() {
        return this.loekz;
    }

    public void setLoekz(String value) {
        this.loekz = value;
    }

    public String getElikz() {
        return this.elikz;
    }

    public void setElikz(String value) {
        this.elikz = value;
    }

    public String getEkgrp() {
        return this.ekgrp;
    }

    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

    public String getWerks() {
        return this.werks;
    }

    public void setWerks(String value) {
        this.werks = value;
    }

    public String getRevlv() {
        return this.revlv;
    }

    public void setRevlv(String value) {
        this.revlv = value;
    }

    public String getChg() {
        return this.chg;
    }

    public void setChg(String value) {
        this.chg = value;
    }

    public BigDecimal getJshj() {
        return this.jshj;
    }

    public void setJshj(BigDecimal value) {
        this.jshj = value;
    }

    public String getChangeinf() {
        return this.changeinf;
    }

    public void setChangeinf(String value) {
        this.changeinf = value;
    }

	// This is a plain accessor like the others; JAXB still uses the field, not this method.
	public String getWempf() {
		return wempf;
	}

	public void setWempf(String wempf) {
		this.wempf = wempf;
	}
	public String getJx() {
		return jx;
	}
	public void setJx(String jx) {
		this.jx = jx;
	}
	public String getAufnr() {
		return aufnr;
	}
	// Replaces the reference, so marshalling afterwards writes the new value, or omits Aufnr when
	// it is set to null.
	public void setAufnr(String aufnr) {
		this.aufnr = aufnr;
	}
}
