/*
 * Binds one price record from an XML response through JAXB, mapping short element names such as
 * Matnr and Price onto readable fields. TableOfZsrmPriceOut holds a list of these under its item
 * elements, and ZsrmPriceCpResponse wraps that table. Data therefore flows from the root, through
 * PriceOut and item, into this class. The inquiryQuoteLadders list sits alongside the named price
 * elements.
 */
package com.selbelor.huayang.inquiry.sap;

import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * XmlAccessType.FIELD makes JAXB read and write the private fields directly. The getters and
 * setters below take no part in binding, so renaming them does not change the XML.
 */
@ApiModel("物料SAP历史价格")
@XmlAccessorType(XmlAccessType.FIELD)
public class SapSystemPriceDTO {

    /**
     * This field has no XmlElement, but under field access JAXB binds every non-static,
     * non-transient field, so it maps to an element named inquiryQuoteLadders.
     */
    private List<InquiryQuoteLadder> inquiryQuoteLadders;

    /**
     * 物料编码
     */
    @ApiModelProperty("物料编码")
    @XmlElement(name = "Matnr", required = true)
    private String materialCode;
    /**
     * 物料描述
     */
    @ApiModelProperty("物料描述")
    @XmlElement(name = "Maktx", required = true)
    private String materialDesc;

    /**
     * 供应商SAP编码
     */
    @ApiModelProperty("供应商SAP编码")
    @XmlElement(name = "Lifnr", required = true)
    private String companySapCode;

    /**
     * 供应商名称
     */
    @ApiModelProperty("供应商名称")
    @XmlElement(name = "Name1", required = true)
    private String companyName;

    /**
     * 不含税价
     */
    @ApiModelProperty("不含税价")
    @XmlElement(name = "Price", required = true)
    private BigDecimal untaxedUnitPrice;

    /**
     * 价格基数
     */
    @ApiModelProperty("价格基数")
    @XmlElement(name = "Kstbm", required = true)
    private Integer priceBase;

    /**
     * 币别
     */
    @ApiModelProperty("币别")
    @XmlElement(name = "Konwa", required = true)
    private String currency;

    /**
     * 价格有效起始日期
     */
    @ApiModelProperty("价格有效起始日期")
    @XmlElement(name = "Datab", required = true)
    private Date priceEffectiveStartTime;

    public List<InquiryQuoteLadder> getInquiryQuoteLadders() {
        return inquiryQuoteLadders;
    }

    public void setInquiryQuoteLadders(List<InquiryQuoteLadder> inquiryQuoteLadders) {
        this.inquiryQuoteLadders = inquiryQuoteLadders;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * The price and priceBase are kept as two separate values and nothing here combines them. A
     * record with Price 12.50 and Kstbm 100 keeps 12.50 and 100 as read.
     */
    public BigDecimal getUntaxedUnitPrice() {
        return untaxedUnitPrice;
    }

    public Integer getPriceBase() {
        return priceBase;
    }

    public String getCurrency() {
        return currency;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
        this.untaxedUnitPrice = untaxedUnitPrice;
    }

    public void setPriceBase(Integer priceBase) {
        this.priceBase = priceBase;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * By default JAXB binds java.util.Date as an xs:dateTime value, so Datab is read in that
     * lexical format unless an adapter is registered.
     */
    public Date getPriceEffectiveStartTime() {
        return priceEffectiveStartTime;
    }

    public void setPriceEffectiveStartTime(Date priceEffectiveStartTime) {
        this.priceEffectiveStartTime = priceEffectiveStartTime;
    }
}
