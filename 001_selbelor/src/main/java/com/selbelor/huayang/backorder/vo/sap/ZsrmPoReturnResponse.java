/*
 * JAXB root binding for the ZsrmPoReturnResponse element, which carries three tables of rows plus
 * a Return text. Unmarshalling fills each table wrapper, and callers reach the rows through each
 * wrapper's getItem.
 */
package com.selbelor.huayang.backorder.vo.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "outH",
    "outI",
    "outI2",
    "_return"
})
@XmlRootElement(name = "ZsrmPoReturnResponse")
public class ZsrmPoReturnResponse {

    @XmlElement(name = "OutH", required = true)
    protected TableOfZsrmPoReturnH outH;
    @XmlElement(name = "OutI", required = true)
    protected TableOfZsrmPoReturnI outI;
    @XmlElement(name = "OutI2", required = true)
    protected TableOfZsrmPoReturnI2 outI2;
    // The field has a leading underscore because return is a Java keyword; propOrder must use that
    // field name, while the accessors drop the underscore.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    // Unlike the tables' getItem, these getters do not create anything, so a table missing from
    // the XML comes back as null.
    public TableOfZsrmPoReturnH getOutH() {
        return outH;
    }

    public void setOutH(TableOfZsrmPoReturnH value) {
        this.outH = value;
    }

    public TableOfZsrmPoReturnI getOutI() {
        return outI;
    }

    public void setOutI(TableOfZsrmPoReturnI value) {
        this.outI = value;
    }

    public TableOfZsrmPoReturnI2 getOutI2() {
        return outI2;
    }

    public void setOutI2(TableOfZsrmPoReturnI2 value) {
        this.outI2 = value;
    }

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
