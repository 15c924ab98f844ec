/*
 * JAXB binding for the root element ZsrmLifnrResponse, with an anonymous type. Field access maps
 * its single required child element PReturn straight to the pReturn field, and the plain getter
 * and setter read and write that field.
 */
package com.selbelor.huayang.supplier.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pReturn"})
@XmlRootElement(name = "ZsrmLifnrResponse")
public class ZsrmLifnrResponse {

    @XmlElement(name = "PReturn", required = true)
    protected String pReturn;

    /**
     * 获取pReturn属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getPReturn() {
        return pReturn;
    }

    /**
     * 设置pReturn属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPReturn(String value) {
        this.pReturn = value;
    }

}
