package com.selbelor.huayang.common.vo.sap.zsrmdel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TableOfZinLifnr complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZinLifnr", propOrder = {
    "item"
})
public class TableOfZinLifnr {

    // Holds one entry per repeated item element, in document order; duplicates are kept as they
    // arrive.
    protected List<ZinLifnr> item;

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
     * {@link ZinLifnr }
     * 
     * 
     */
    public List<ZinLifnr> getItem() {
        // The list is created on first access and never replaced, so a table read with no item
        // elements still returns an empty list rather than null.
        if (item == null) {
            item = new ArrayList<ZinLifnr>();
        }
        return this.item;
    }

}
