package com.selbelor.huayang.purchase.vo.sap.popdf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TableOfHrb2aRaw255 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TableOfHrb2aRaw255">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{urn:sap-com:document:sap:rfc:functions}Hrb2aRaw255" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableOfHrb2aRaw255", propOrder = {
    "item"
})
public class TableOfHrb2ARaw255 {

    // Null until getItem is first called or JAXB fills it. The Java class name uses a capital A,
    // but the XmlType name keeps the schema spelling, which is what the binding matches.
    protected List<Hrb2ARaw255> item;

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
     * {@link Hrb2ARaw255 }
     * 
     * 
     */
    public List<Hrb2ARaw255> getItem() {
        // Created lazily, so getItem never returns null. Rows are kept in arrival order because
        // ArrayList preserves the order in which JAXB adds them.
        if (item == null) {
            item = new ArrayList<Hrb2ARaw255>();
        }
        return this.item;
    }

}
