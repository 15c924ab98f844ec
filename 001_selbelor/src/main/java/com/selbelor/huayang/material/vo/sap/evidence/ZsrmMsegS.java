/*
 * One OutMseg row of fifteen fields bound by JAXB field access; fourteen are kept as raw text and
 * menge as BigDecimal, all written in the order propOrder gives.
 */
package com.selbelor.huayang.material.vo.sap.evidence;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must list all fifteen field names exactly; adding a field without listing it, or a
 * typo here, makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmMsegS", propOrder = { "mblnr", "zeile", "bwart", "matnr", "werks", "lgort", "ebeln", "ebelp",
		"bukrs", "psPspPnr", "sobkz", "menge", "erfme", "lifnr", "maktx" })
public class ZsrmMsegS {

	// Mblnr also appears in ZsrmMkpfS rows; nothing in these classes links the two tables, so
	// matching rows is left to the code that reads both.
	@XmlElement(name = "Mblnr", required = true)
	protected String mblnr;
	@XmlElement(name = "Zeile", required = true)
	protected String zeile;
	@XmlElement(name = "Bwart", required = true)
	protected String bwart;
	@XmlElement(name = "Matnr", required = true)
	protected String matnr;
	@XmlElement(name = "Werks", required = true)
	protected String werks;
	@XmlElement(name = "Lgort", required = true)
	protected String lgort;
	@XmlElement(name = "Ebeln", required = true)
	protected String ebeln;
	@XmlElement(name = "Ebelp", required = true)
	protected String ebelp;
	@XmlElement(name = "Bukrs", required = true)
	protected String bukrs;
	// Element names here capitalise only the first letter, so psPspPnr maps to PsPspPnr; changing
	// the annotation name stops that element from binding.
	@XmlElement(name = "PsPspPnr", required = true)
	protected String psPspPnr;
	@XmlElement(name = "Sobkz", required = true)
	protected String sobkz;
	// Menge is the only numeric field; BigDecimal keeps exact digits, e.g. 10.500 stays 10.500,
	// whereas erfme next to it stays plain text.
	@XmlElement(name = "Menge", required = true)
	protected BigDecimal menge;
	@XmlElement(name = "Erfme", required = true)
	protected String erfme;
	@XmlElement(name = "Lifnr", required = true)
	protected String lifnr;
	@XmlElement(name = "Maktx", required = true)
	protected String maktx;

	public String getMblnr() {
		return mblnr;
	}

	public void setMblnr(String value) {
		this.mblnr = value;
	}

	public String getZeile() {
		return zeile;
	}

	public void setZeile(String value) {
		this.zeile = value;
	}

	public String getBwart() {
		return bwart;
	}

	public void setBwart(String value) {
		this.bwart = value;
	}

	public String getMatnr() {
		return matnr;
	}

	public void setMatnr(String value) {
		this.matnr = value;
	}

	public String getWerks() {
		return werks;
	}

	public void setWerks(String value) {
		this.werks = value;
	}

	public String getLgort() {
		return lgort;
	}

	public void setLgort(String value) {
		this.lgort = value;
	}

	public String getEbeln() {
		return ebeln;
	}

	public void setEbeln(String value) {
		this.ebeln = value;
	}

	public String getEbelp() {
		return ebelp;
	}

	public void setEbelp(String value) {
		this.ebelp = value;
	}

	public String getBukrs() {
		return bukrs;
	}

	public void setBukrs(String value) {
		this.bukrs = value;
	}

	public String getPsPspPnr() {
		return psPspPnr;
	}

	public void setPsPspPnr(String value) {
		this.psPspPnr = value;
	}

	public String getSobkz() {
		return sobkz;
	}

	public void setSobkz(String value) {
		this.sobkz = value;
	}

	// Returns null when the Menge element was absent, since no default is set, so arithmetic on
	// the result would throw a NullPointerException without a check.
	public BigDecimal getMenge() {
		return menge;
	}

	public void setMenge(BigDecimal value) {
		this.menge = value;
	}

	public String getErfme() {
		return erfme;
	}

	public void setErfme(String value) {
		this.erfme = value;
	}

	public String getLifnr() {
		return lifnr;
	}

	public void setLifnr(String value) {
		this.lifnr = value;
	}

	public String getMaktx() {
		return maktx;
	}

	public void setMaktx(String value) {
		this.maktx = value;
	}

}
