/*
 * JAXB-bound wrapper that holds the repeated item list of ZinEkgrp entries in an XML message.
 */
package com.selbelor.huayang.jit.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZinEkgrp", propOrder = {
    "item"
})
public class TableOfZinEkgrp {

    protected List<ZinEkgrp> item;

    // Creates the list on first access, so this never returns null; callers add entries straight
    // to the returned field list.
    public List<ZinEkgrp> getItem() {
        if (item == null) {
            item = new ArrayList<ZinEkgrp>();
        }
        return this.item;
    }

}
