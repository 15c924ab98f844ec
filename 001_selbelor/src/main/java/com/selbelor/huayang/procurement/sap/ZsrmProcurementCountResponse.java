/*
 * Binds the ZsrmProcurementCountResponse XML root element through JAXB field access, so its single
 * required Count element maps straight onto the count field.
 */
package com.selbelor.huayang.procurement.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "count" })
@XmlRootElement(name = "ZsrmProcurementCountResponse")
public class ZsrmProcurementCountResponse {
	@XmlElement(name = "Count", required = true)
	protected BigDecimal count;

	public BigDecimal getCount() {
		return count;
	}

	public void setCount(BigDecimal value) {
		this.count = value;
	}
}
