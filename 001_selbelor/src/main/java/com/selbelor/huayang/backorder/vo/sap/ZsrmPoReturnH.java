/*
 * JAXB binding for one head row in the response's OutH table, holding nine text fields that are
 * bound directly through field access.
 */
package com.selbelor.huayang.backorder.vo.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which JAXB writes these nine child elements, and it must list every
 * bound field by its Java name, not by its XML name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmPoReturnH", propOrder = {
    "yzpzh",
    "bldat",
    "ctime",
    "cname",
    "bmdat",
    "status",
    "lifnr",
    "sortl",
    "bktxt"
})
public class ZsrmPoReturnH {

    // Each XML element name is the field name with a leading capital, so Yzpzh binds to yzpzh;
    // required = true marks the element as mandatory in the schema JAXB generates.
    @XmlElement(name = "Yzpzh", required = true)
    protected String yzpzh;
    // Every field is kept as a String, so this class does no parsing or format checks on any
    // value, date-like or not.
    @XmlElement(name = "Bldat", required = true)
    protected String bldat;
    @XmlElement(name = "Ctime", required = true)
    protected String ctime;
    @XmlElement(name = "Cname", required = true)
    protected String cname;
    @XmlElement(name = "Bmdat", required = true)
    protected String bmdat;
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Sortl", required = true)
    protected String sortl;
    @XmlElement(name = "Bktxt", required = true)
    protected String bktxt;

    // The accessors are plain field reads and writes with no validation or null checks; an element
    // missing from the XML leaves its field null.
    public String getYzpzh() {
        return yzpzh;
    }

    public void setYzpzh(String value) {
        this.yzpzh = value;
    }

    public String getBldat() {
        return bldat;
    }

    public void setBldat(String value) {
        this.bldat = value;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String value) {
        this.ctime = value;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String value) {
        this.cname = value;
    }

    public String getBmdat() {
        return bmdat;
    }

    public void setBmdat(String value) {
        this.bmdat = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getLifnr() {
        return lifnr;
    }

    public void setLifnr(String value) {
        this.lifnr = value;
    }

    public String getSortl() {
        return sortl;
    }

    public void setSortl(String value) {
        this.sortl = value;
    }

    public String getBktxt() {
        return bktxt;
    }

    public void setBktxt(String value) {
        this.bktxt = value;
    }

}
