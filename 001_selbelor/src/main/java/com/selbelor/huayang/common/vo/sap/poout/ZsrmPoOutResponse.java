/*
 * Serves as the root element ZsrmPoOutResponse, bundling a Return string with the Zekko and Zekpo
 * tables. Its XmlType name is empty, which makes it an anonymous type of that root element.
 */
package com.selbelor.huayang.common.vo.sap.poout;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return",
    "zekko",
    "zekpo"
})
@XmlRootElement(name = "ZsrmPoOutResponse")
public class ZsrmPoOutResponse {

    // The field needs the underscore because return is a Java keyword; the element is still named
    // Return.
    @XmlElement(name = "Return", required = true)
    protected String _return;
    @XmlElement(name = "Zekko", required = true)
    protected TableOfZsrmEkkoS zekko;
    @XmlElement(name = "Zekpo", required = true)
    protected TableOfZsrmEkpoS zekpo;

    public String getReturn() {
        return this._return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

    // Unlike getItem on the tables, there is no lazy creation here, so this returns null if Zekko
    // was absent.
    public TableOfZsrmEkkoS getZekko() {
        return this.zekko;
    }

    public void setZekko(TableOfZsrmEkkoS value) {
        this.zekko = value;
    }

    public TableOfZsrmEkpoS getZekpo() {
        return this.zekpo;
    }

    public void setZekpo(TableOfZsrmEkpoS value) {
        this.zekpo = value;
    }

}
