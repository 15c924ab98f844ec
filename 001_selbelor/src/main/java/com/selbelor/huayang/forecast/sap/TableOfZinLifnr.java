/*
 * Wraps ZinLifnr entries for JAXB as a sequence of item elements. There is no setter, so the only
 * way to populate it is getItem, which first replaces a null field with an empty ArrayList.
 */
package com.selbelor.huayang.forecast.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZinLifnr", propOrder = {
    "item"
})
public class TableOfZinLifnr {

    protected List<ZinLifnr> item;

    public List<ZinLifnr> getItem() {
        if (item == null) {
            item = new ArrayList<ZinLifnr>();
        }
        return this.item;
    }

}
