/*
 * Carries the ZsrmEvaluate response as a JAXB root element with two required string elements, Rate
 * and Return, bound straight to the fields.
 */
package com.selbelor.huayang.evaluate.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rate",
    "_return"
})
@XmlRootElement(name = "ZsrmEvaluateResponse")
public class ZsrmEvaluateResponse {

    @XmlElement(name = "Rate", required = true)
    protected String rate;
    // The underscore keeps the field name clear of the Java keyword return. The XML element is
    // still Return, and propOrder must spell the field as _return.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    public String getRate() {
        return rate;
    }

    public void setRate(String value) {
        this.rate = value;
    }

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
