package com.selbelor.huayang.common.vo.sap.zsrmdel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "inLifnr",
    "outData",
    "_return"
})
@XmlRootElement(name = "ZsrmDelSchResponse")
public class ZsrmDelSchResponse {

    // The response echoes the input supplier table alongside the result rows; both tables are
    // required elements but may still be null if the reply omits them.
    @XmlElement(name = "InLifnr", required = true)
    protected TableOfZinLifnr inLifnr;
    @XmlElement(name = "OutData", required = true)
    protected TableOfZsrmDelSch outData;
    // Named _return because return is a Java keyword; the XML element stays Return.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    /**
     * Gets the value of the inLifnr property.
     * 
     * @return
     *     possible object is
     *     {@link TableOfZinLifnr }
     *     
     */
    public TableOfZinLifnr getInLifnr() {
        return inLifnr;
    }

    /**
     * Sets the value of the inLifnr property.
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZinLifnr }
     *     
     */
    public void setInLifnr(TableOfZinLifnr value) {
        this.inLifnr = value;
    }

    /**
     * Gets the value of the outData property.
     * 
     * @return
     *     possible object is
     *     {@link TableOfZsrmDelSch }
     *     
     */
    public TableOfZsrmDelSch getOutData() {
        // Returns null when OutData was absent, unlike the table's own getItem, which always
        // returns a list.
        return outData;
    }

    /**
     * Sets the value of the outData property.
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZsrmDelSch }
     *     
     */
    public void setOutData(TableOfZsrmDelSch value) {
        this.outData = value;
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
        // The Return text is passed through as received; nothing here interprets its content.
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
