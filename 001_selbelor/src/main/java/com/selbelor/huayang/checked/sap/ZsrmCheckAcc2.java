package com.selbelor.huayang.checked.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ZsrmCheckAcc complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="ZsrmCheckAcc">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Lifnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Sort" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ebeln" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ebelp" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Eindt" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Budat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Bktxt" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Matnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Txz01" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Netpr" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Waers" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Bpmng" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Wrbtr" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Kbetr" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Se" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Bwart" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Belnr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Buzei" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmCheckAcc", propOrder = {
	    "lifnr",
	    "sort",
	    "ebeln",
	    "ebelp",
	    "eindt",
	    "budat",
	    "bktxt",
	    "matnr",
	    "txz01",
	    "netpr",
	    "waers",
	    "bpmng",
	    "wrbtr",
	    "kbetr",
	    "se",
	    "bwart",
	    "belnr",
	    "buzei"
	})
public class ZsrmCheckAcc2 {

	// Every element is marked required, so the schema expects all eighteen fields present, in the
	// propOrder sequence, when marshalled or validated.
	@XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Sort", required = true)
    protected String sort;
    // Field names keep the SAP element names in lower case; the XmlElement name carries the exact
    // capitalised tag, so renaming a field leaves the XML unchanged but the propOrder entry must
    // be renamed with it.
    @XmlElement(name = "Ebeln", required = true)
    protected String ebeln;
    @XmlElement(name = "Ebelp", required = true)
    protected String ebelp;
    @XmlElement(name = "Eindt", required = true)
    protected String eindt;
    @XmlElement(name = "Budat", required = true)
    protected String budat;
    @XmlElement(name = "Bktxt", required = true)
    protected String bktxt;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    @XmlElement(name = "Txz01", required = true)
    protected String txz01;
    // Numeric amounts and quantities are BigDecimal to keep the xs:decimal values exact; they are
    // never converted to floating point here.
    @XmlElement(name = "Netpr", required = true)
    protected BigDecimal netpr;
    @XmlElement(name = "Waers", required = true)
    protected String waers;
    // Bpmng, Wrbtr, Kbetr and Se are also xs:decimal and map to BigDecimal like Netpr.
    @XmlElement(name = "Bpmng", required = true)
    protected BigDecimal bpmng;
    @XmlElement(name = "Wrbtr", required = true)
    protected BigDecimal wrbtr;
    @XmlElement(name = "Kbetr", required = true)
    protected BigDecimal kbetr;
    @XmlElement(name = "Se", required = true)
    protected BigDecimal se;
    // The last three elements follow the numeric block in the schema sequence; keep this order in
    // step with propOrder.
    @XmlElement(name = "Bwart", required = true)
    protected String bwart;
    @XmlElement(name = "Belnr", required = true)
    protected String belnr;
    @XmlElement(name = "Buzei", required = true)
    protected String buzei;

    /**
     * 获取lifnr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLifnr() {
        // Getters and setters hold no logic; any value, including null, is stored and returned as
        // given.
        return lifnr;
    }

    /**
     * 设置lifnr属性的值。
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
     * 获取sort属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSort() {
        return sort;
    }

    /**
     * 设置sort属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSort(String value) {
        this.sort = value;
    }

    /**
     * 获取ebeln属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEbeln() {
        return ebeln;
    }

    /**
     * 设置ebeln属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEbeln(String value) {
        this.ebeln = value;
    }

    /**
     * 获取ebelp属性的值。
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
     * 设置ebelp属性的值。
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
     * 获取eindt属性的值。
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
     * 设置eindt属性的值。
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
     * 获取budat属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBudat() {
        return budat;
    }

    /**
     * 设置budat属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBudat(String value) {
        this.budat = value;
    }

    /**
     * 获取bktxt属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBktxt() {
        return bktxt;
    }

    /**
     * 设置bktxt属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBktxt(String value) {
        this.bktxt = value;
    }

    /**
     * 获取matnr属性的值。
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
     * 设置matnr属性的值。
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
     * 获取txz01属性的值。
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
     * 设置txz01属性的值。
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
     * 获取netpr属性的值。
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
     * 设置netpr属性的值。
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
     * 获取waers属性的值。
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
     * 设置waers属性的值。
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
     * 获取bpmng属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBpmng() {
        return bpmng;
    }

    /**
     * 设置bpmng属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBpmng(BigDecimal value) {
        this.bpmng = value;
    }

    /**
     * 获取wrbtr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getWrbtr() {
        return wrbtr;
    }

    /**
     * 设置wrbtr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setWrbtr(BigDecimal value) {
        this.wrbtr = value;
    }

    /**
     * 获取kbetr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getKbetr() {
        return kbetr;
    }

    /**
     * 设置kbetr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setKbetr(BigDecimal value) {
        this.kbetr = value;
    }

    /**
     * 获取se属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSe() {
        return se;
    }

    /**
     * 设置se属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSe(BigDecimal value) {
        this.se = value;
    }

    /**
     * 获取bwart属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBwart() {
        return bwart;
    }

    /**
     * 设置bwart属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBwart(String value) {
        this.bwart = value;
    }

    /**
     * 获取belnr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBelnr() {
        return belnr;
    }

    /**
     * 设置belnr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBelnr(String value) {
        this.belnr = value;
    }

    /**
     * 获取buzei属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBuzei() {
        return buzei;
    }

    /**
     * 设置buzei属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBuzei(String value) {
        this.buzei = value;
    }
	
}
