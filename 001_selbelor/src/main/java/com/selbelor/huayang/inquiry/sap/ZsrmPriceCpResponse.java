/*
 * Root JAXB type whose PriceOut element leads, through TableOfZsrmPriceOut, to the
 * SapSystemPriceDTO price records.
 */
package com.selbelor.huayang.inquiry.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Because XmlRootElement gives no name, the root element defaults to zsrmPriceCpResponse, the
 * class name with a lowercase first letter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ZsrmPriceCpResponse {

    @XmlElement(name = "PriceOut", required = true)
    private TableOfZsrmPriceOut priceOut;

    public TableOfZsrmPriceOut getPriceOut() {
        return priceOut;
    }

    public void setPriceOut(TableOfZsrmPriceOut priceOut) {
        this.priceOut = priceOut;
    }
}
