/*
 * Wraps the ZsrmEkkoS rows carried in the Zekko element of ZsrmPoOutResponse, each bound as an
 * item element.
 */
package com.selbelor.huayang.common.vo.sap.poout;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmEkkoS", propOrder = {
    "item"
})
public class TableOfZsrmEkkoS {

    protected List<ZsrmEkkoS> item;

    public List<ZsrmEkkoS> getItem() {
        // The list is created on first call, so callers add rows to the returned live list.
        if (item == null) {
            item = new ArrayList<ZsrmEkkoS>();
        }
        return this.item;
    }

}
