package com.selbelor.huayang.purchase.vo.sap.fc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single-field JAXB wrapper for one Ekgrp value in an input table; required marks the element as
 * mandatory in the schema only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZinEkgrp", propOrder = {"ekgrp"})
public class ZinEkgrp {

    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;

    /**
     * 获取ekgrp属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEkgrp() {
        return ekgrp;
    }

    /**
     * 设置ekgrp属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

}
