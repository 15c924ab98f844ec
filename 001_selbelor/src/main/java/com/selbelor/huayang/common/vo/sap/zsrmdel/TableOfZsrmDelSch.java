package com.selbelor.huayang.common.vo.sap.zsrmdel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TableOfZsrmDelSch complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmDelSch", propOrder = {
    "item"
})
public class TableOfZsrmDelSch {

    // Each entry maps one item element; order follows the XML and repeated rows are not merged.
    protected List<ZsrmDelSch2> item;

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
     * {@link ZsrmDelSch2 }
     * 
     * 
     */
    public List<ZsrmDelSch2> getItem() {
        // The list is created lazily, so callers always get a non-null list, empty when the table
        // had no items.
        if (item == null) {
            item = new ArrayList<ZsrmDelSch2>();
        }
        return this.item;
    }

}
