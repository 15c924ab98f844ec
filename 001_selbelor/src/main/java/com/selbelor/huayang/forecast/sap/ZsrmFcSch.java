/*
 * Request body bound to the ZsrmFcSch root element: two filter tables of Ekgrp and Lifnr values,
 * an optional InWerks string and an OutData table, written in propOrder sequence. FIELD access
 * binds the fields directly, so JAXB bypasses the plain pass-through accessors.
 */
package com.selbelor.huayang.forecast.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "inEkgrp",
    "inLifnr",
    "inWerks",
    "outData"
})
@XmlRootElement(name = "ZsrmFcSch")
public class ZsrmFcSch {

    // InEkgrp and InWerks lack required, so leaving them null simply omits them when marshalling.
    @XmlElement(name = "InEkgrp")
    protected TableOfZinEkgrp inEkgrp;
    @XmlElement(name = "InLifnr", required = true)
    protected TableOfZinLifnr inLifnr;
    @XmlElement(name = "InWerks")
    protected String inWerks;
    // Required here even though it is an output table; ZsrmFcSchResponse carries the same table
    // type under the same element name.
    @XmlElement(name = "OutData", required = true)
    protected TableOfZsrmFcSch outData;

    public TableOfZinEkgrp getInEkgrp() {
        return inEkgrp;
    }

    public void setInEkgrp(TableOfZinEkgrp value) {
        this.inEkgrp = value;
    }

    public TableOfZinLifnr getInLifnr() {
        return inLifnr;
    }

    public void setInLifnr(TableOfZinLifnr value) {
        this.inLifnr = value;
    }

    public String getInWerks() {
        return inWerks;
    }

    public void setInWerks(String value) {
        this.inWerks = value;
    }

    public TableOfZsrmFcSch getOutData() {
        return outData;
    }

    public void setOutData(TableOfZsrmFcSch value) {
        this.outData = value;
    }

}
