/*
 * JAXB binding for an XML table type whose repeated item elements become a list of ZsrmPoReturnI
 * rows.
 */
package com.selbelor.huayang.backorder.vo.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmPoReturnI", propOrder = {
        "item"
})
public class TableOfZsrmPoReturnI {

    protected List<ZsrmPoReturnI> item;

    // Builds the list lazily, so callers never get null; with no setter, rows are added through
    // the returned live list.
    public List<ZsrmPoReturnI> getItem() {
        if (item == null) {
            item = new ArrayList<ZsrmPoReturnI>();
        }
        return this.item;
    }

}
