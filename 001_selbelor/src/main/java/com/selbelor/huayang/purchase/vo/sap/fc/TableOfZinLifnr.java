package com.selbelor.huayang.purchase.vo.sap.fc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB table wrapper for ZinLifnr items; as with the other tables, the list is replaced only by
 * JAXB and edited through getItem.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZinLifnr", propOrder = {"item"})
public class TableOfZinLifnr {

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
        // Creating the list here keeps callers from null checks and lets them add items before
        // marshalling.
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }

}
