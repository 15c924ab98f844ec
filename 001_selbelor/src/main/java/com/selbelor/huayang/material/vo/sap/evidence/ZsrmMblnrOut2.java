/*
 * One OutDelinf row holding delno, delnoitem and qty; JAXB sets the fields directly and writes the
 * elements in the order propOrder gives.
 */
package com.selbelor.huayang.material.vo.sap.evidence;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML type is named ZsrmMblnrOut rather than after the class, so the schema type name differs
 * from the Java class name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmMblnrOut", propOrder = { "delno", "delnoitem", "qty" })
public class ZsrmMblnrOut2 {

	@XmlElement(name = "Delno", required = true)
	protected String delno;
	@XmlElement(name = "Delnoitem", required = true)
	protected String delnoitem;
	// BigDecimal maps to xs:decimal and keeps every digit of the quantity, e.g. 1.250 stays 1.250
	// rather than becoming a rounded double.
	@XmlElement(name = "Qty", required = true)
	protected BigDecimal qty;

	public String getDelno() {
		return delno;
	}

	public void setDelno(String value) {
		this.delno = value;
	}

	public String getDelnoitem() {
		return delnoitem;
	}

	public void setDelnoitem(String value) {
		this.delnoitem = value;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal value) {
		this.qty = value;
	}

}
