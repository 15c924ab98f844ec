package com.selbelor.huayang.inquiry.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One row of the InGradeLevel table; propOrder fixes the order Kschl, Kstbm, Kbetr.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmInforecordg", propOrder = { "kschl", "kstbm", "kbetr" })
public class ZsrmInforecordg {

    @XmlElement(name = "Kschl", required = true)
    protected String kschl;
    // Kept as String exactly as SAP sends it; a caller needing a number must parse it and handle
    // bad text.
    @XmlElement(name = "Kstbm", required = true)
    protected String kstbm;
    // Also a String, so this value is not range-checked or converted on binding.
    @XmlElement(name = "Kbetr", required = true)
    protected String kbetr;

    /**
     * 获取kschl属性的值。
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getKschl() {
        // Null when the Kschl element is absent, since nothing here sets a default.
        return kschl;
    }

    /**
     * 设置kschl属性的值。
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setKschl(String value) {
        this.kschl = value;
    }

    /**
     * 获取kstbm属性的值。
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getKstbm() {
        return kstbm;
    }

    /**
     * 设置kstbm属性的值。
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setKstbm(String value) {
        this.kstbm = value;
    }

    /**
     * 获取kbetr属性的值。
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getKbetr() {
        // Null when the Kbetr element is absent; the string value is passed on as received.
        return kbetr;
    }

    /**
     * 设置kbetr属性的值。
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setKbetr(String value) {
        this.kbetr = value;
    }

}
