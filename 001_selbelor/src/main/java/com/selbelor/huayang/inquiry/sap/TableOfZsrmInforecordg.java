/*
 * JAXB wrapper for the ZsrmInforecordg entries under the InGradeLevel element of
 * ZsrmInforecordResponse.
 */
package com.selbelor.huayang.inquiry.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmInforecordg", propOrder = { "item" })
public class TableOfZsrmInforecordg {
    protected List<ZsrmInforecordg> item;

    public List<ZsrmInforecordg> getItem() {
        // Because the list is created on first call, getItem never returns null. There is no
        // setter, so callers fill the table by adding to the returned live list.
        if (item == null) {
            item = new ArrayList<ZsrmInforecordg>();
        }
        return this.item;
    }
}
