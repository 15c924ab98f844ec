/*
 * Carries the request payload of the ZsrmEvaluate call as a JAXB root element with four required
 * string elements. Because of field access, JAXB reads and writes the protected fields directly.
 * The getters and setters therefore serve only Java callers and apply no checks or conversion.
 */
package com.selbelor.huayang.evaluate.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names the Java fields, not the XML element names, and it fixes the element order on
 * output. If a field is renamed without updating this list, the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pEnd",
    "pEvaluation",
    "pLifnr",
    "pStart"
})
@XmlRootElement(name = "ZsrmEvaluate")
public class ZsrmEvaluate {

    @XmlElement(name = "PEnd", required = true)
    protected String pEnd;
    @XmlElement(name = "PEvaluation", required = true)
    protected String pEvaluation;
    @XmlElement(name = "PLifnr", required = true)
    protected String pLifnr;
    @XmlElement(name = "PStart", required = true)
    protected String pStart;

    public String getPEnd() {
        return pEnd;
    }

    public void setPEnd(String value) {
        this.pEnd = value;
    }

    public String getPEvaluation() {
        return pEvaluation;
    }

    public void setPEvaluation(String value) {
        this.pEvaluation = value;
    }

    public String getPLifnr() {
        return pLifnr;
    }

    public void setPLifnr(String value) {
        this.pLifnr = value;
    }

    public String getPStart() {
        return pStart;
    }

    public void setPStart(String value) {
        this.pStart = value;
    }

}
