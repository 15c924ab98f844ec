/*
 * JAXB-bound wrapper that holds the repeated item list of ZsrmJitSch2 schedule rows in an XML
 * message.
 */
package com.selbelor.huayang.jit.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmJitSch", propOrder = {
    "item"
})
public class TableOfZsrmJitSch {

    protected List<ZsrmJitSch2> item;

    // Creates the list on first access, so this never returns null; the unmarshaller and callers
    // fill the same returned field list.
    public List<ZsrmJitSch2> getItem() {
        if (item == null) {
            item = new ArrayList<ZsrmJitSch2>();
        }
        return this.item;
    }

}
