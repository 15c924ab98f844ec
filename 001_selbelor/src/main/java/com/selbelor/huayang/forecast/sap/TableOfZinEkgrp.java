/*
 * JAXB wrapper that holds ZinEkgrp entries as repeated item elements. getItem lazily creates the
 * list and returns the field itself, so callers fill it by adding to the returned list.
 */
package com.selbelor.huayang.forecast.sap;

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

    public List<ZinEkgrp> getItem() {
        if (item == null) {
            item = new ArrayList<ZinEkgrp>();
        }
        return this.item;
    }

}
