/*
 * JAXB binds the repeated item elements straight into the field; with no setter, getItem creates
 * the list on first call and callers read or append to that live list.
 */
package com.selbelor.huayang.material.vo.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmMatnrS", propOrder = { "item" })
public class TableOfZsrmMatnrS {

	protected List<ZsrmMatnrS> item;

	public List<ZsrmMatnrS> getItem() {
		if (item == null) {
			item = new ArrayList<ZsrmMatnrS>();
		}
		return item;
	}

}
