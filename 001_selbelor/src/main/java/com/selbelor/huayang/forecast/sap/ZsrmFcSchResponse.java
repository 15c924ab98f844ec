/*
 * Reply bound to the ZsrmFcSchResponse root element. It carries InEkgrp, InLifnr and OutData back
 * under the same element names and table types as the request, plus a Return string. InWerks has
 * no counterpart here, so that value cannot be read from the response.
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
    "outData",
    "_return"
})
@XmlRootElement(name = "ZsrmFcSchResponse")
public class ZsrmFcSchResponse {

    @XmlElement(name = "InEkgrp", required = true)
    protected TableOfZinEkgrp inEkgrp;
    @XmlElement(name = "InLifnr", required = true)
    protected TableOfZinLifnr inLifnr;
    @XmlElement(name = "OutData", required = true)
    protected TableOfZsrmFcSch outData;
    // Named _return because return is a Java keyword; the annotation maps it to the Return
    // element, and the accessors drop the underscore.
    @XmlElement(name = "Return", required = true)
    protected String _return;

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

    public TableOfZsrmFcSch getOutData() {
        return outData;
    }

    public void setOutData(TableOfZsrmFcSch value) {
        this.outData = value;
    }

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
