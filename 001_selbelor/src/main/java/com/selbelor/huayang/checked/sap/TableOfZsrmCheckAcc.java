package com.selbelor.huayang.checked.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB table wrapper for the SAP check-account rows; the rows are bound as repeated "item"
 * elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmCheckAcc", propOrder = { "item" })
public class TableOfZsrmCheckAcc {

	protected List<ZsrmCheckAcc2> item;

	/**
	 * Gets the value of the item property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the item property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ZsrmCheckAcc2 }
	 * 
	 * 
	 */
	public List<ZsrmCheckAcc2> getItem() {
		// The list is created lazily, so an unmarshalled response with no items still gives an
		// empty list, never null.
		if (item == null) {
			item = new ArrayList<ZsrmCheckAcc2>();
		}
		return this.item;
	}

}
