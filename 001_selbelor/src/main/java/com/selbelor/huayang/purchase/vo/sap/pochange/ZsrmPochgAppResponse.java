package com.selbelor.huayang.purchase.vo.sap.pochange;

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
 *         &lt;element name="OutData" type="{urn:sap-com:document:sap:rfc:functions}TableOfZsrmPochgApp"/>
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
    "outData"
})
@XmlRootElement(name = "ZsrmPochgAppResponse")
public class ZsrmPochgAppResponse {

    // The root element wraps exactly one OutData table. If a reply lacks it, this stays null, so
    // callers must check getOutData before calling getItem on the result.
    @XmlElement(name = "OutData", required = true)
    protected TableOfZsrmPochgApp outData;

    /**
     * Gets the value of the outData property.
     * 
     * @return
     *     possible object is
     *     {@link TableOfZsrmPochgApp }
     *     
     */
    public TableOfZsrmPochgApp getOutData() {
        // May be null; an OutData element with no rows instead gives a table whose getItem is
        // empty.
        return outData;
    }

    /**
     * Sets the value of the outData property.
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZsrmPochgApp }
     *     
     */
    public void setOutData(TableOfZsrmPochgApp value) {
        this.outData = value;
    }

}
