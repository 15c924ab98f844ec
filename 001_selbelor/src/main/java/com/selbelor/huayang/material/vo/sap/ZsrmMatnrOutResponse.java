/*
 * Root element of the material output response; JAXB writes its one OutMatnr child, a
 * TableOfZsrmMatnrS, straight into the field without calling the setter.
 */
package com.selbelor.huayang.material.vo.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "outMatnr" })
@XmlRootElement(name = "ZsrmMatnrOutResponse")
public class ZsrmMatnrOutResponse {

	@XmlElement(name = "OutMatnr", required = true)
	protected TableOfZsrmMatnrS outMatnr;

	// No default is created here, so this returns null until the field is set or unmarshalled.
	public TableOfZsrmMatnrS getOutMatnr() {
		return outMatnr;
	}

	public void setOutMatnr(TableOfZsrmMatnrS value) {
		this.outMatnr = value;
	}

}
