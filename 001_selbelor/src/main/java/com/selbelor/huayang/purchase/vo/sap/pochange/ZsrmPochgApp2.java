package com.selbelor.huayang.purchase.vo.sap.pochange;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZsrmPochgApp complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ZsrmPochgApp">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Ebeln" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ebelp" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Lifnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Matnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Txz01" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Menge" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Qxsl" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Meins" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Dj" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Netpr" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Peinh" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Brtwr" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Waers" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Eindt" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Bedat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Zdate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Acount" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Jshj1" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Jshj2" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmPochgApp", propOrder = {
    "ebeln",
    "ebelp",
    "lifnr",
    "matnr",
    "txz01",
    "menge",
    "qxsl",
    "meins",
    "dj",
    "netpr",
    "peinh",
    "brtwr",
    "waers",
    "eindt",
    "bedat",
    "zdate",
    "status",
    "acount",
    "jshj1",
    "jshj2"
})
public class ZsrmPochgApp2 {

    // Each field is bound to its XML element by the name attribute, not by the field name.
    // Renaming a field is harmless, but changing a name string breaks the mapping with the
    // service. Output order follows propOrder, so any new field must also be listed there or JAXB
    // rejects the class.
    @XmlElement(name = "Ebeln", required = true)
    protected String ebeln;
    // required only describes the schema. Unless a schema is set on the unmarshaller, a reply
    // without this element is read without error and leaves the field null, so none of these
    // values can be assumed non-null.
    @XmlElement(name = "Ebelp", required = true)
    protected String ebelp;
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    @XmlElement(name = "Txz01", required = true)
    protected String txz01;
    // Schema decimals map to BigDecimal, so quantities and amounts keep their exact scale from the
    // message. Compare them with compareTo, not equals: 1.0 and 1.00 are equal by compareTo but
    // not by equals.
    @XmlElement(name = "Menge", required = true)
    protected BigDecimal menge;
    @XmlElement(name = "Qxsl", required = true)
    protected BigDecimal qxsl;
    // Kept as text; no unit lookup or conversion is done in this class.
    @XmlElement(name = "Meins", required = true)
    protected String meins;
    // Decimal like menge; the same scale rules apply to every BigDecimal field below.
    @XmlElement(name = "Dj", required = true)
    protected BigDecimal dj;
    // Held exactly as received; no rounding or scale change is applied here, and no relation to
    // the other amounts is checked.
    @XmlElement(name = "Netpr", required = true)
    protected BigDecimal netpr;
    // Kept as received. Any arithmetic that divides by this value must handle zero and null
    // itself, since nothing here prevents either.
    @XmlElement(name = "Peinh", required = true)
    protected BigDecimal peinh;
    @XmlElement(name = "Brtwr", required = true)
    protected BigDecimal brtwr;
    // Plain string; nothing ties it to the amount fields, so callers must read it together with
    // them.
    @XmlElement(name = "Waers", required = true)
    protected String waers;
    // Eindt, Bedat and Zdate are typed as strings in the schema, so no date parsing happens here.
    // Whatever text arrives is kept unchanged, including blank values, and any format check is
    // left to callers.
    @XmlElement(name = "Eindt", required = true)
    protected String eindt;
    @XmlElement(name = "Bedat", required = true)
    protected String bedat;
    @XmlElement(name = "Zdate", required = true)
    protected String zdate;
    // Free text, not an enum; any value the service sends is accepted.
    @XmlElement(name = "Status", required = true)
    protected String status;
    // Decimal; an absent element leaves null rather than zero, so sums over rows must skip or
    // default nulls.
    @XmlElement(name = "Acount", required = true)
    protected BigDecimal acount;
    // Jshj1 and Jshj2 are independent decimals; this class keeps no relation between them or to
    // the other amounts.
    @XmlElement(name = "Jshj1", required = true)
    protected BigDecimal jshj1;
    @XmlElement(name = "Jshj2", required = true)
    protected BigDecimal jshj2;

    /**
     * Gets the value of the ebeln property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEbeln() {
        // Returns null when the element was missing from the reply or was never set.
        return ebeln;
    }

    /**
     * Sets the value of the ebeln property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEbeln(String value) {
        // Stores the value as given, null included; no trimming or length check is applied.
        this.ebeln = value;
    }

    /**
     * Gets the value of the ebelp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEbelp() {
        return ebelp;
    }

    /**
     * Sets the value of the ebelp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEbelp(String value) {
        this.ebelp = value;
    }

    /**
     * Gets the value of the lifnr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLifnr() {
        return lifnr;
    }

    /**
     * Sets the value of the lifnr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLifnr(String value) {
        this.lifnr = value;
    }

    /**
     * Gets the value of the matnr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMatnr() {
        return matnr;
    }

    /**
     * Sets the value of the matnr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMatnr(String value) {
        this.matnr = value;
    }

    /**
     * Gets the value of the txz01 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTxz01() {
        return txz01;
    }

    /**
     * Sets the value of the txz01 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTxz01(String value) {
        this.txz01 = value;
    }

    /**
     * Gets the value of the menge property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getMenge() {
        // Returns the held instance. BigDecimal is immutable, so sharing it cannot change this
        // object.
        return menge;
    }

    /**
     * Sets the value of the menge property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setMenge(BigDecimal value) {
        // Scale is kept as passed in; 5 and 5.000 are written to XML differently.
        this.menge = value;
    }

    /**
     * Gets the value of the qxsl property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getQxsl() {
        return qxsl;
    }

    /**
     * Sets the value of the qxsl property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setQxsl(BigDecimal value) {
        this.qxsl = value;
    }

    /**
     * Gets the value of the meins property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMeins() {
        return meins;
    }

    /**
     * Sets the value of the meins property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMeins(String value) {
        this.meins = value;
    }

    /**
     * Gets the value of the dj property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDj() {
        return dj;
    }

    /**
     * Sets the value of the dj property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDj(BigDecimal value) {
        this.dj = value;
    }

    /**
     * Gets the value of the netpr property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getNetpr() {
        return netpr;
    }

    /**
     * Sets the value of the netpr property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setNetpr(BigDecimal value) {
        this.netpr = value;
    }

    /**
     * Gets the value of the peinh property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPeinh() {
        return peinh;
    }

    /**
     * Sets the value of the peinh property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPeinh(BigDecimal value) {
        this.peinh = value;
    }

    /**
     * Gets the value of the brtwr property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBrtwr() {
        return brtwr;
    }

    /**
     * Sets the value of the brtwr property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBrtwr(BigDecimal value) {
        this.brtwr = value;
    }

    /**
     * Gets the value of the waers property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWaers() {
        return waers;
    }

    /**
     * Sets the value of the waers property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWaers(String value) {
        this.waers = value;
    }

    /**
     * Gets the value of the eindt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEindt() {
        return eindt;
    }

    /**
     * Sets the value of the eindt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEindt(String value) {
        this.eindt = value;
    }

    /**
     * Gets the value of the bedat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBedat() {
        return bedat;
    }

    /**
     * Sets the value of the bedat property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBedat(String value) {
        this.bedat = value;
    }

    /**
     * Gets the value of the zdate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getZdate() {
        return zdate;
    }

    /**
     * Sets the value of the zdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setZdate(String value) {
        this.zdate = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the acount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAcount() {
        return acount;
    }

    /**
     * Sets the value of the acount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAcount(BigDecimal value) {
        this.acount = value;
    }

    /**
     * Gets the value of the jshj1 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getJshj1() {
        return jshj1;
    }

    /**
     * Sets the value of the jshj1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setJshj1(BigDecimal value) {
        this.jshj1 = value;
    }

    /**
     * Gets the value of the jshj2 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getJshj2() {
        return jshj2;
    }

    /**
     * Sets the value of the jshj2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setJshj2(BigDecimal value) {
        this.jshj2 = value;
    }

}
