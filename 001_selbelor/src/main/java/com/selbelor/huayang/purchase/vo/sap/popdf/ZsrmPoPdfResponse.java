package com.selbelor.huayang.purchase.vo.sap.popdf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PdfData" type="{urn:sap-com:document:sap:rfc:functions}TableOfHrb2aRaw255"/>
 *         &lt;element name="Return" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pdfData",
    "_return"
})
@XmlRootElement(name = "ZsrmPoPdfResponse")
public class ZsrmPoPdfResponse {

    // Rows of the PDF table are kept in the order received. Null if the reply lacks PdfData, so
    // check before calling getItem.
    @XmlElement(name = "PdfData", required = true)
    protected TableOfHrb2ARaw255 pdfData;
    // Named _return because return is a Java keyword. The name attribute maps it to the Return
    // element, and propOrder lists the field name _return, not the element name.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    /**
     * Gets the value of the pdfData property.
     * 
     * @return
     *     possible object is
     *     {@link TableOfHrb2ARaw255 }
     *     
     */
    public TableOfHrb2ARaw255 getPdfData() {
        // May be null; an empty PdfData element gives a table with no rows instead.
        return pdfData;
    }

    /**
     * Sets the value of the pdfData property.
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfHrb2ARaw255 }
     *     
     */
    public void setPdfData(TableOfHrb2ARaw255 value) {
        this.pdfData = value;
    }

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReturn() {
        // Exposed as getReturn and setReturn although the field is _return; JAXB reads the field
        // directly under FIELD access, so these names do not affect the binding.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReturn(String value) {
        this._return = value;
    }

}
