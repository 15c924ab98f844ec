/*
 * Holds ZsrmFcSch2 rows as item elements and is the table type used for OutData in both ZsrmFcSch
 * and ZsrmFcSchResponse.
 */
package com.selbelor.huayang.forecast.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmFcSch", propOrder = {
    "item"
})
public class TableOfZsrmFcSch {

    protected List<ZsrmFcSch2> item;

    // Never returns null: a message with no rows can leave the field null after unmarshalling, and
    // this replaces it with an empty list.
    public List<ZsrmFcSch2> getItem() {
        if (item == null) {
            item = new ArrayList<ZsrmFcSch2>();
        }
        return this.item;
    }

}
