/*
 * Wraps the OutMseg rows as ZsrmMsegS items; with no setter, callers add entries through the list
 * getItem returns, which is created empty on first call.
 */
package com.selbelor.huayang.material.vo.sap.evidence;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmMsegS", propOrder = { "item" })
public class TableOfZsrmMsegS {

	protected List<ZsrmMsegS> item;

	public List<ZsrmMsegS> getItem() {
		if (item == null) {
			item = new ArrayList<ZsrmMsegS>();
		}
		return item;
	}

}
