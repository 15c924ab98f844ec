/*
 * Header row of the OutMkpf table with seven text fields; JAXB binds them by field access and
 * writes them in the order propOrder lists.
 */
package com.selbelor.huayang.material.vo.sap.evidence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name each bound field exactly; a renamed field left out of sync here makes JAXB
 * context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmMkpfS", propOrder = { "mblnr", "mjahr", "bldat", "budat", "aedat", "cputm", "usnam" })
public class ZsrmMkpfS {

	// Each element name is the field name with a capital first letter, which must be given here
	// because JAXB would otherwise use the field name unchanged.
	@XmlElement(name = "Mblnr", required = true)
	protected String mblnr;
	@XmlElement(name = "Mjahr", required = true)
	protected String mjahr;
	// No field uses a date or number type, so every value is kept as the raw element text and any
	// parsing is up to callers.
	@XmlElement(name = "Bldat", required = true)
	protected String bldat;
	@XmlElement(name = "Budat", required = true)
	protected String budat;
	@XmlElement(name = "Aedat", required = true)
	protected String aedat;
	@XmlElement(name = "Cputm", required = true)
	protected String cputm;
	@XmlElement(name = "Usnam", required = true)
	protected String usnam;

	public String getMblnr() {
		return mblnr;
	}

	public void setMblnr(String value) {
		this.mblnr = value;
	}

	public String getMjahr() {
		return mjahr;
	}

	public void setMjahr(String value) {
		this.mjahr = value;
	}

	public String getBldat() {
		return bldat;
	}

	public void setBldat(String value) {
		this.bldat = value;
	}

	public String getBudat() {
		return budat;
	}

	public void setBudat(String value) {
		this.budat = value;
	}

	public String getAedat() {
		return aedat;
	}

	public void setAedat(String value) {
		this.aedat = value;
	}

	public String getCputm() {
		return cputm;
	}

	public void setCputm(String value) {
		this.cputm = value;
	}

	public String getUsnam() {
		return usnam;
	}

	public void setUsnam(String value) {
		this.usnam = value;
	}

}
