package com.selbelor.huayang.checked.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OutData" type="{urn:sap-com:document:sap:rfc:functions}TableOfZsrmCheckAcc"/>
 *         &lt;element name="Return" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "outData",
	    "_return"
	})
@XmlRootElement(name = "ZsrmCheckAccResponse")
public class ZsrmCheckAccResponse {

	// Response root for the check-account call: a table of rows under OutData and a plain string
	// under Return.
	@XmlElement(name = "OutData", required = true)
    protected TableOfZsrmCheckAcc outData;
    // The field is named _return because return is a Java keyword; the XML element name stays
    // Return and the accessors are getReturn and setReturn.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    /**
     * 获取outData属性的值。
     * 
     * @return
     *     possible object is
     *     {@link TableOfZsrmCheckAcc }
     *     
     */
    public TableOfZsrmCheckAcc getOutData() {
        // May be null if the response carried no OutData; callers must check before calling
        // getItem.
        return outData;
    }

    /**
     * 设置outData属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZsrmCheckAcc }
     *     
     */
    public void setOutData(TableOfZsrmCheckAcc value) {
        this.outData = value;
    }

    /**
     * 获取return属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReturn(String value) {
        this._return = value;
    }
}
