/*
 * Represents one invoice-confirmation record that can be filled from a spreadsheet row and stored
 * through the invoice service. Fields marked with @Excel are bound by easypoi to the column whose
 * header text matches the annotation name. The id, the two confirmation flags and the creation
 * date have no column, so they stay null after an import until set in code. Most String setters
 * trim their input and keep null as null, so values stored through them carry no surrounding
 * spaces.
 */
package com.selbelor.foryouge.invoice.model;

import cn.afterturn.easypoi.excel.annotation.Excel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel("T_ADAYO_INVOICE_CONFIRM")
public class InvoiceInform implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键")
    private String id;
	
	@Excel(name = "发票代码")//发票代码
	@ApiModelProperty(value = "发票编码")
    private String invoiceCode;

	@Excel(name = "发票号码")//发票号码
	@ApiModelProperty(value = "发票号码")
    private String invoiceNumber;

	/**
	 * The format tells easypoi how to read the cell as a date, so text in the cell must follow
	 * year-month-day with dashes for the value to parse into a Date.
	 */
	@Excel(name = "开票日期",format = "yyyy-MM-dd")//开票日期
	@ApiModelProperty(value = "开票日期")
    private Date billingDate;

	@Excel(name = "销方名称")//销方名称
	@ApiModelProperty(value = "供应商名称")
    private String supplierName;

	@Excel(name = "销方税号")//"销方税号"
	@ApiModelProperty(value = "供应商税号")
    private String supplierTaxNumber;

	/**
	 * Read as BigDecimal so amounts keep their exact decimal digits instead of binary
	 * floating-point rounding; the tax amount below follows the same rule.
	 */
	@Excel(name = "金额")//"金额"
	@ApiModelProperty(value = "金额")
    private BigDecimal amount;

	@Excel(name = "税额")//"税额"
	@ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

	/**
	 * Documented as holding N or Y; the setter trims, so an input of " Y " is stored as "Y".
	 */
	@ApiModelProperty(name = "一级确认", allowableValues = "N, Y")
    private String levelOneConfirm;

	@ApiModelProperty(name = "二级确认", allowableValues = "N, Y")
    private String levelTwoConfirm;

	@ApiModelProperty(name = "创建时间")
    private Date creationDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }
    
    /**
     * Fluent variant that returns this for chaining, as in new InvoiceInform().setIdReturn(key);
     * unlike setId it does not trim, so " a1 " is kept with its spaces.
     */
    public InvoiceInform setIdReturn(String id) {
    	this.id = id;
    	return this;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode == null ? null : invoiceCode.trim();
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber == null ? null : invoiceNumber.trim();
    }

    public Date getBillingDate() {
        return billingDate;
    }

    /**
     * Stores the caller's Date object itself; Date is mutable, so changing that object afterwards
     * changes this record's billing date.
     */
    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName == null ? null : supplierName.trim();
    }

    public String getSupplierTaxNumber() {
        return supplierTaxNumber;
    }

    public void setSupplierTaxNumber(String supplierTaxNumber) {
        this.supplierTaxNumber = supplierTaxNumber == null ? null : supplierTaxNumber.trim();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getLevelOneConfirm() {
        return levelOneConfirm;
    }

    public void setLevelOneConfirm(String levelOneConfirm) {
        this.levelOneConfirm = levelOneConfirm == null ? null : levelOneConfirm.trim();
    }

    public String getLevelTwoConfirm() {
        return levelTwoConfirm;
    }

    public void setLevelTwoConfirm(String levelTwoConfirm) {
        this.levelTwoConfirm = levelTwoConfirm == null ? null : levelTwoConfirm.trim();
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

	/**
	 * Builds a one-line summary of every field for logging; null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "InvoiceInform [id=" + id + ", invoiceCode=" + invoiceCode + ", invoiceNumber=" + invoiceNumber
				+ ", billingDate=" + billingDate + ", supplierName=" + supplierName + ", supplierTaxNuber="
				+ supplierTaxNumber + ", amount=" + amount + ", taxAmount=" + taxAmount + ", levelOneConfirm="
				+ levelOneConfirm + ", levelTwoConfirm=" + levelTwoConfirm + ", creationDate=" + creationDate + "]";
	}
}
