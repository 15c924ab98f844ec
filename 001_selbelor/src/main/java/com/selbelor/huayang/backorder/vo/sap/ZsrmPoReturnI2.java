/*
 * JAXB binding for one row in the response's OutI2 table, pairing a Yzpzh value with a Jcbgbh
 * value.
 */
package com.selbelor.huayang.backorder.vo.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmPoReturnI2", propOrder = {
    "yzpzh",
    "jcbgbh"
})
public class ZsrmPoReturnI2 {

    // The same Yzpzh element also appears in the head and item row types; both fields are plain
    // Strings.
    @XmlElement(name = "Yzpzh", required = true)
    protected String yzpzh;
    @XmlElement(name = "Jcbgbh", required = true)
    protected String jcbgbh;
    

    public String getYzpzh() {
        return yzpzh;
    }

    public void setYzpzh(String value) {
        this.yzpzh = value;
    }

    public String getJcbgbh() {
        return jcbgbh;
    }

    public void setJcbgbh(String value) {
        this.jcbgbh = value;
    }

}
