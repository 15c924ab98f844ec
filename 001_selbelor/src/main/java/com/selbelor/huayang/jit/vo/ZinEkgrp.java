/*
 * JAXB-bound single-value entry carrying one Ekgrp string, used as an item of TableOfZinEkgrp.
 */
package com.selbelor.huayang.jit.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZinEkgrp", propOrder = {
    "ekgrp"
})
public class ZinEkgrp {

    // Bound by field access to element Ekgrp; required only marks it mandatory in a schema JAXB
    // generates.
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;

    public String getEkgrp() {
        return ekgrp;
    }

    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

}
