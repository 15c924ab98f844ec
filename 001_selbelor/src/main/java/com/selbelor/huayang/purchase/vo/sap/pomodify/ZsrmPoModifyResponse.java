package com.selbelor.huayang.purchase.vo.sap.pomodify;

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
 *         &lt;element name="OutReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "outReturn"
})
@XmlRootElement(name = "ZsrmPoModifyResponse")
public class ZsrmPoModifyResponse {

    // The whole result of the modify call arrives as this single string; this class does not parse
    // or check it.
    @XmlElement(name = "OutReturn", required = true)
    protected String outReturn;

    /**
     * Gets the value of the outReturn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOutReturn() {
        // Null when the reply has no OutReturn element, which differs from an empty string sent by
        // the service.
        return outReturn;
    }

    /**
     * Sets the value of the outReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOutReturn(String value) {
        this.outReturn = value;
    }

}
