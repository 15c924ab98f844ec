/*
 * Root response carrying three row tables and a return string; JAXB fills the OutDelinf, OutMkpf,
 * OutMseg and Return fields directly, and each table then exposes its rows through getItem.
 */
package com.selbelor.huayang.material.vo.sap.evidence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "outDelinf", "outMkpf", "outMseg", "_return" })
@XmlRootElement(name = "ZsrmMblnrOutResponse")
public class ZsrmMblnrOutResponse {

	@XmlElement(name = "OutDelinf", required = true)
	protected TableOfZsrmMblnrOut outDelinf;
	@XmlElement(name = "OutMkpf", required = true)
	protected TableOfZsrmMkpfS outMkpf;
	@XmlElement(name = "OutMseg", required = true)
	protected TableOfZsrmMsegS outMseg;
	// Named _return because return is a Java keyword; the Return element name and the
	// getReturn/setReturn pair hide the underscore from the XML and from callers.
	@XmlElement(name = "Return", required = true)
	protected String _return;

	// These table getters return null if the element was absent or never set; only each table's
	// own getItem creates an empty list.
	public TableOfZsrmMblnrOut getOutDelinf() {
		return outDelinf;
	}

	public void setOutDelinf(TableOfZsrmMblnrOut value) {
		this.outDelinf = value;
	}

	public TableOfZsrmMkpfS getOutMkpf() {
		return outMkpf;
	}

	public void setOutMkpf(TableOfZsrmMkpfS value) {
		this.outMkpf = value;
	}

	public TableOfZsrmMsegS getOutMseg() {
		return outMseg;
	}

	public void setOutMseg(TableOfZsrmMsegS value) {
		this.outMseg = value;
	}

	public String getReturn() {
		return _return;
	}

	public void setReturn(String value) {
		this._return = value;
	}

}
