package com.selbelor.huayang.purchase.vo.sap.popdf2;

import com.selbelor.huayang.purchase.vo.sap.popdf.TableOfHrb2ARaw255;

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
 *         &lt;element name="InPo" type="{urn:sap-com:document:sap:rfc:functions}TableOfZebelnS"/>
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
    "inPo",
    "pdfData",
    "_return"
})
@XmlRootElement(name = "ZsrmPoPdf2Response")
public class ZsrmPoPdf2Response {

    // InPo is part of the response type as well, so it is read back into this field along with the
    // PDF data. Null if the element is absent.
    @XmlElement(name = "InPo", required = true)
    protected TableOfZebelnS inPo;
    // Reuses the row table from the popdf package, so both PDF responses share one Java type for
    // their PDF rows. Any change to that class affects both replies.
    @XmlElement(name = "PdfData", required = true)
    protected TableOfHrb2ARaw255 pdfData;
    // Named _return because return is a Java keyword. Element name Return comes from the
    // annotation, and propOrder must keep the field name _return.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    /**
     * Gets the value of the inPo property.
     * 
     * @return
     *     possible object is
     *     {@link TableOfZebelnS }
     *     
     */
    public TableOfZebelnS getInPo() {
        // May be null; callers must check before calling getItem.
        return inPo;
    }

    /**
     * Sets the value of the inPo property.
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZebelnS }
     *     
     */
    public void setInPo(TableOfZebelnS value) {
        this.inPo = value;
    }

    /**
     * Gets the value of the pdfData property.
     * 
     * @return
     *     possible object is
     *     {@link TableOfHrb2ARaw255 }
     *     
     */
    public TableOfHrb2ARaw255 getPdfData() {
        // Null when PdfData is missing; an empty element gives an empty row list.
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
