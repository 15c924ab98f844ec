package com.selbelor.huayang.purchase.vo.sap.fc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root response of the forecast schedule call; propOrder fixes the order InEkgrp, InLifnr,
 * OutData, Return, and the empty type name leaves the type anonymous under the root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"inEkgrp", "inLifnr", "outData", "_return"})
@XmlRootElement(name = "ZsrmFcSchResponse")
public class ZsrmFcSchResponse {

    // The input tables come back alongside the output, so one response holds both the filter
    // values sent and the rows returned.
    @XmlElement(name = "InEkgrp", required = true)
    protected TableOfZinEkgrp inEkgrp;
    @XmlElement(name = "InLifnr", required = true)
    protected TableOfZinLifnr inLifnr;
    // outData itself may be null when the element is absent; only its getItem is guaranteed
    // non-null once the table exists.
    @XmlElement(name = "OutData", required = true)
    protected TableOfZsrmFcSch outData;
    // _return holds the Return element text as a plain String; the class adds no status parsing,
    // so callers decide what counts as success.
    @XmlElement(name = "Return", required = true)
    protected String _return;

    /**
     * 获取inEkgrp属性的值。
     * 
     * @return
     *     possible object is
     *     {@link TableOfZinEkgrp }
     *     
     */
    public TableOfZinEkgrp getInEkgrp() {
        return inEkgrp;
    }

    /**
     * 设置inEkgrp属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZinEkgrp }
     *     
     */
    public void setInEkgrp(TableOfZinEkgrp value) {
        this.inEkgrp = value;
    }

    /**
     * 获取inLifnr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link TableOfZinLifnr }
     *     
     */
    public TableOfZinLifnr getInLifnr() {
        return inLifnr;
    }

    /**
     * 设置inLifnr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZinLifnr }
     *     
     */
    public void setInLifnr(TableOfZinLifnr value) {
        this.inLifnr = value;
    }

    /**
     * 获取outData属性的值。
     * 
     * @return
     *     possible object is
     *     {@link TableOfZsrmFcSch }
     *     
     */
    public TableOfZsrmFcSch getOutData() {
        return outData;
    }

    /**
     * 设置outData属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link TableOfZsrmFcSch }
     *     
     */
    public void setOutData(TableOfZsrmFcSch value) {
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
