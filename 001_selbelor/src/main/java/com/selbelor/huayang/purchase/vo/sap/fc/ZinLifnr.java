package com.selbelor.huayang.purchase.vo.sap.fc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single-field JAXB wrapper for one Lifnr value in an input table; a missing element leaves lifnr
 * null instead of failing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZinLifnr", propOrder = {"lifnr"})
public class ZinLifnr {

    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;

    /**
     * 获取lifnr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLifnr() {
        return lifnr;
    }

    /**
     * 设置lifnr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLifnr(String value) {
        this.lifnr = value;
    }

}
