package com.selbelor.huayang.purchase.vo.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous type bound only through the root element, and
 * propOrder fixes OpenQty before Return when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"openQty", "_return"})
@XmlRootElement(name = "ZsrmPoOqtyResponse")
public class ZsrmPoOqtyResponse {

    // required only shapes the schema; JAXB does not reject a document missing OpenQty, so openQty
    // can still be null after unmarshalling.
    @XmlElement(name = "OpenQty", required = true)
    protected BigDecimal openQty;
    // The leading underscore avoids the reserved word; the XML element name Return and getReturn
    // keep the external name unchanged.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    /**
     * 获取openQty属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOpenQty() {
        return openQty;
    }

    /**
     * 设置openQty属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOpenQty(BigDecimal value) {
        this.openQty = value;
    }

    /**
     * 获取return属性的值。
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
     * 设置return属性的值。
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
