/*
 * JAXB-bound wrapper that holds the repeated item list of ZinLifnr entries in an XML message.
 */
package com.selbelor.huayang.jit.vo;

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

    // Creates the list on first access, so this never returns null; callers add entries straight
    // to the returned field list.
    public List<ZinLifnr> getItem() {
        if (item == null) {
            item = new ArrayList<ZinLifnr>();
        }
        return this.item;
    }
}
