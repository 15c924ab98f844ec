/*
 * Holds SapSystemPriceDTO records read from repeated item elements.
 */
package com.selbelor.huayang.inquiry.sap;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class TableOfZsrmPriceOut {

    @XmlElement(name = "item", required = true)
    private List<SapSystemPriceDTO> item;

    /**
     * There is no lazy creation here, so this may return null if nothing has set the list.
     */
    public List<SapSystemPriceDTO> getItem() {
        return item;
    }
}
