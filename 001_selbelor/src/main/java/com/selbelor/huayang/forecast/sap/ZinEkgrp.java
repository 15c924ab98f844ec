/*
 * Single-field JAXB bean that carries one Ekgrp string; TableOfZinEkgrp collects these into the
 * InEkgrp table.
 */
package com.selbelor.huayang.forecast.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZinEkgrp", propOrder = {
    "ekgrp"
})
public class ZinEkgrp {

    // required only shapes the schema; without schema validation, a missing Ekgrp element leaves
    // this null.
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;

    public String getEkgrp() {
        return ekgrp;
    }

    public void setEkgrp(String value) {
        this.ekgrp = value;
    }

}
