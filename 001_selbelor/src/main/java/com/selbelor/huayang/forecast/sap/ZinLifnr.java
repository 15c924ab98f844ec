/*
 * Single-field JAXB bean that carries one Lifnr string; TableOfZinLifnr collects these into the
 * InLifnr table.
 */
package com.selbelor.huayang.forecast.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZinLifnr", propOrder = {
    "lifnr"
})
public class ZinLifnr {

    // Unless a schema is set on the unmarshaller, an absent Lifnr element is not rejected and the
    // field stays null.
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;

    public String getLifnr() {
        return lifnr;
    }

    public void setLifnr(String value) {
        this.lifnr = value;
    }

}
