/*
 * JAXB binding for one item row in the response's OutI table, holding eleven fields that JAXB
 * reads and writes directly through the fields.
 */
package com.selbelor.huayang.backorder.vo.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the eleven child elements on output and must name every bound field
 * exactly by its Java field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmPoReturnI", propOrder = {
    "yzpzh",
    "yzpzxm",
    "ebeln",
    "ebelp",
    "matnr",
    "txz01",
    "menge",
    "meins",
    "remark",
    "zwmc",
    "lgort"
})
public class ZsrmPoReturnI {

    // The same Yzpzh element also appears in the head and I2 row types.
    @XmlElement(name = "Yzpzh", required = true)
    protected String yzpzh;
    @XmlElement(name = "Yzpzxm", required = true)
    protected String yzpzxm;
    @XmlElement(name = "Ebeln", required = true)
    protected String ebeln;
    @XmlElement(name = "Ebelp", required = true)
    protected String ebelp;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    @XmlElement(name = "Txz01", required = true)
    protected String txz01;
    // The only non-String field: JAXB turns the element's decimal text into a BigDecimal, which
    // keeps the exact digits and scale, so 1.50 stays 1.50 rather than 1.5.
    @XmlElement(name = "Menge", required = true)
    protected BigDecimal menge;
    // Kept as a String like every other field here, so this class does no conversion or checks on
    // it.
    @XmlElement(name = "Meins", required = true)
    protected String meins;
    @XmlElement(name = "Remark", required = true)
    protected String remark;
    @XmlElement(name = "Zwmc", required = true)
    protected String zwmc;
    @XmlElement(name = "Lgort", required = true)
    protected String lgort;

    public String getYzpzh() {
        return yzpzh;
    }

    public void setYzpzh(String value) {
        this.yzpzh = value;
    }

    public String getYzpzxm() {
        return yzpzxm;
    }

    public void setYzpzxm(String value) {
        this.yzpzxm = value;
    }

    public String getEbeln() {
        return ebeln;
    }

    public void setEbeln(String value) {
        this.ebeln = value;
    }

    public String getEbelp() {
        return ebelp;
    }

    public void setEbelp(String value) {
        this.ebelp = value;
    }

    public String getMatnr() {
        return matnr;
    }

    public void setMatnr(String value) {
        this.matnr = value;
    }

    public String getTxz01() {
        return txz01;
    }

    public void setTxz01(String value) {
        this.txz01 = value;
    }

    // BigDecimal is immutable, so handing out the stored instance lets no caller change this row's
    // value.
    public BigDecimal getMenge() {
        return menge;
    }

    public void setMenge(BigDecimal value) {
        this.menge = value;
    }

    public String getMeins() {
        return meins;
    }

    public void setMeins(String value) {
        this.meins = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    public String getZwmc() {
        return zwmc;
    }

    public void setZwmc(String value) {
        this.zwmc = value;
    }

    // As with the other accessors, there is no null check, so a missing Lgort element comes back
    // as null.
    public String getLgort() {
        return lgort;
    }

    public void setLgort(String value) {
        this.lgort = value;
    }

}
