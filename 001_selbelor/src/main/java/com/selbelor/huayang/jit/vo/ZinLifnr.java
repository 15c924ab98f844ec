/*
 * JAXB-bound single-value entry carrying one Lifnr string, used as an item of TableOfZinLifnr.
 */
package com.selbelor.huayang.jit.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZinLifnr", propOrder = {
    "lifnr"
})
public class ZinLifnr {

    // Bound by field access to element Lifnr; required only marks it mandatory in a schema JAXB
    // generates.
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
 
    public String getLifnr() {
        return lifnr;
    }

    public void setLifnr(String value) {
        this.lifnr = value;
    }

}
