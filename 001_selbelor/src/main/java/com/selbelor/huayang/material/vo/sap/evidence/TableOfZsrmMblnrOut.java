/*
 * Wraps the OutDelinf rows for JAXB; each item is a ZsrmMblnrOut2, and getItem lazily creates the
 * list so callers fill or read it in place rather than replacing it.
 */
package com.selbelor.huayang.material.vo.sap.evidence;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmMblnrOut", propOrder = { "item" })
public class TableOfZsrmMblnrOut {

	protected List<ZsrmMblnrOut2> item;

	public List<ZsrmMblnrOut2> getItem() {
		if (item == null) {
			item = new ArrayList<ZsrmMblnrOut2>();
		}
		return this.item;
	}

}
