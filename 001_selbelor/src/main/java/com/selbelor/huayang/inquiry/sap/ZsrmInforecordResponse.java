package com.selbelor.huayang.inquiry.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the ZsrmInforecord reply; propOrder fixes the element order as InGradeLevel, then
 * Return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "inGradeLevel", "_return" })
@XmlRootElement(name = "ZsrmInforecordResponse")
public class ZsrmInforecordResponse {

    @XmlElement(name = "InGradeLevel", required = true)
    protected TableOfZsrmInforecordg inGradeLevel;
    @XmlElement(name = "Return", required = true)
    protected String _return;

    /**
     * 获取inGradeLevel属性的值。
     *
     * @return possible object is
     *         {@link TableOfZsrmInforecordg }
     *
     */
    public TableOfZsrmInforecordg getInGradeLevel() {
        // May be null if the reply lacks InGradeLevel; required=true does not stop unmarshalling
        // without it.
        return inGradeLevel;
    }

    /**
     * 设置inGradeLevel属性的值。
     *
     * @param value
     *            allowed object is
     *            {@link TableOfZsrmInforecordg }
     *
     */
    public void setInGradeLevel(TableOfZsrmInforecordg value) {
        this.inGradeLevel = value;
    }

    /**
     * 获取return属性的值。
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getReturn() {
        // Raw Return text from SAP, kept as a String without parsing.
        return _return;
    }

    /**
     * 设置return属性的值。
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setReturn(String value) {
        this._return = value;
    }

}
