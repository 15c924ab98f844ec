package com.selbelor.huayang.purchase.vo.sap.pochange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TableOfZsrmPochgApp complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TableOfZsrmPochgApp">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{urn:sap-com:document:sap:rfc:functions}ZsrmPochgApp" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfZsrmPochgApp", propOrder = {
    "item"
})
public class TableOfZsrmPochgApp {

    // Stays null until getItem is first called or JAXB fills it while reading a message, so an
    // absent table and an empty one look the same to callers.
    protected List<ZsrmPochgApp2> item;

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
     * {@link ZsrmPochgApp2 }
     * 
     * 
     */
    public List<ZsrmPochgApp2> getItem() {
        // Created on first access, so getItem never returns null and callers can add rows to the
        // returned list directly. An empty list writes no item elements, which the schema allows.
        if (item == null) {
            item = new ArrayList<ZsrmPochgApp2>();
        }
        return this.item;
    }

}
