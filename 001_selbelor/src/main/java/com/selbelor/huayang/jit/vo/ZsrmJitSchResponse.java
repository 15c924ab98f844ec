/*
 * JAXB root element ZsrmJitSchResponse carrying the InEkgrp and InLifnr tables, the OutData
 * schedule table and a Return string, always written in that order.
 */
package com.selbelor.huayang.jit.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes the type anonymous, so it is bound only through the root element
 * declared below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "inEkgrp",
        "inLifnr",
        "outData",
        "_return"
})
@XmlRootElement(name = "ZsrmJitSchResponse")
public class ZsrmJitSchResponse {

    @XmlElement(name = "InEkgrp", required = true)
    protected TableOfZinEkgrp inEkgrp;
    @XmlElement(name = "InLifnr", required = true)
    protected TableOfZinLifnr inLifnr;
    @XmlElement(name = "OutData", required = true)
    protected TableOfZsrmJitSch outData;
    // Named _return because return is a Java keyword; the element name maps it back to Return.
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

    // Unlike the table classes' lazy lists, this returns null when OutData was absent, so check it
    // before calling getItem.
    public TableOfZsrmJitSch getOutData() {
        return outData;
    }

    public void setOutData(TableOfZsrmJitSch value) {
        this.outData = value;
    }

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
