package com.selbelor.huayang.purchase.vo.sap.fc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the schedule rows; the XML type name is TableOfZsrmFcSch though each item is a ZsrmFcSch2
 * object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmFcSch", propOrder = {"item"})
public class TableOfZsrmFcSch {

    protected List<ZsrmFcSch2> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ZsrmFcSch2 }
     * 
     * 
     */
    public List<ZsrmFcSch2> getItem() {
        // Lazy creation keeps getItem non-null even when a response carries no rows.
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }

}
