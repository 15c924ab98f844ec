/*
 * JAXB binding for an XML table type whose repeated item elements become a list of ZsrmPoReturnH
 * rows.
 */
package com.selbelor.huayang.backorder.vo.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmPoReturnH", propOrder = {
        "item"
})
public class TableOfZsrmPoReturnH {

    protected List<ZsrmPoReturnH> item;

    // Builds the list lazily, so callers never get null; with no setter, rows are added through
    // the returned live list.
    public List<ZsrmPoReturnH> getItem() {
        if (item == null) {
            item = new ArrayList<ZsrmPoReturnH>();
        }
        return this.item;
    }

}
