package com.selbelor.huayang.purchase.vo.sap.fc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB table wrapper whose items marshal as repeated item elements; there is no setter, so content
 * changes only through the list from getItem.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZinEkgrp", propOrder = {"item"})
public class TableOfZinEkgrp {

    protected List<ZinEkgrp> item;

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
     * {@link ZinEkgrp }
     * 
     * 
     */
    public List<ZinEkgrp> getItem() {
        // Lazy creation means getItem never returns null, even when the XML held no item elements.
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }

}
