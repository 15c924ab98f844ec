/*
 * Holds one purchase order header in memory: the order's identifiers, the buying and supplying
 * companies, dates, type codes, status codes, money totals, supplier contact data and free text,
 * plus a list of line items. The class has no logic. Every member is a private field with a plain
 * getter and setter, so values pass through unchanged, nothing is checked, and each field is null
 * until set. PurchaseOrderExample builds query conditions over some of the same properties, and
 * PurchaseOrderItem is the element type of the items list.
 */
package com.selbelor.base.purchase.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Nothing here ties the header's fields to one another. For example, totalAmount and totalQuantity
 * are not computed from items, so they match the items only if the code that sets them keeps them
 * so.
 */
public class PurchaseOrder {

    /**
     * id and orderNo are separate fields. PurchaseOrderExample can filter on either one: on id
     * against a list of values, and on orderNo against a single value.
     */
    private String id;

    private String orderNo;

    private String projectId;

    /**
     * companyId, companyCode, companyName and purSapCompanyCode describe the buying side as four
     * independent strings, and setting one neither fills nor checks the others.
     */
    private String companyId;

    private String companyCode;

    private String companyName;

    private String purSapCompanyCode;

    /**
     * The supplier side follows the same pattern with an id, a SAP code, a name and a short name.
     * supCompanyId is the one PurchaseOrderExample can filter on.
     */
    private String supCompanyId;

    private String supCompanySapCode;

    private String supCompanyName;

    private String supShortName;

    private String userId;

    private String createUser;

    /**
     * Both dates are java.util.Date, which is mutable. The getters return the stored object
     * itself, so a caller who changes the returned Date also changes this order.
     */
    private Date createTime;

    private Date orderDate;

    /**
     * orderType, voucherType and interType are codes held as text, and the class accepts any
     * string, including null or empty.
     */
    private String orderType;

    private String voucherType;

    private String interType;

    /**
     * The status fields and isEnable are Integer rather than int, so they start as null. Unboxing
     * a null one into an int, for example in a switch or in arithmetic, throws
     * NullPointerException.
     */
    private Integer orderStatus;

    /**
     * PurchaseOrderExample offers an "in" condition on this field, so one query can match several
     * send-status values at once.
     */
    private Integer orderSendStatus;

    private Integer deliveryStatus;

    private Integer isEnable;

    private String cause;

    /**
     * Money and rate values are split between BigDecimal (taxAmount, totalAmount, totalQuantity,
     * taxRate) and String (exchangeRate, priceTaxTotal, addedTax). The String ones must be parsed
     * before any arithmetic, and no format is enforced on them.
     */
    private BigDecimal taxAmount;

    private String exchangeRate;

    private String priceTaxTotal;

    private String payTerms;

    private String payTermsDesc;

    private String currency;

    /**
     * BigDecimal.equals also compares scale, so a total of 2.0 is not equal to 2.00 under equals.
     * compareTo returns 0 for that pair.
     */
    private BigDecimal totalAmount;

    private BigDecimal totalQuantity;

    /**
     * Supplier contact and tax details are kept on the order itself as plain strings, and nothing
     * in this class relates them to any other supplier data.
     */
    private String supplierTel;

    private String supplierTax;

    private String supplierPersion;

    private String purchaseGroup;

    private String billName;

    private String addressNo;

    private String salePerson;

    private String saleTaxCode;

    private BigDecimal taxRate;

    private String addedTax;

    private String headTxt;

    /**
     * Holds PurchaseOrderItem objects. The setter stores the given list reference and the getter
     * returns that same reference, so adding to or removing from the returned list changes this
     * order's items directly. The field is null until a list is set.
     */
    private List<PurchaseOrderItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPurSapCompanyCode() {
        return purSapCompanyCode;
    }

    public void setPurSapCompanyCode(String purSapCompanyCode) {
        this.purSapCompanyCode = purSapCompanyCode;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupShortName() {
        return supShortName;
    }

    public void setSupShortName(String supShortName) {
        this.supShortName = supShortName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getInterType() {
        return interType;
    }

    public void setInterType(String interType) {
        this.interType = interType;
    }

    /**
     * Returns null rather than a default when no status has been set.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderSendStatus() {
        return orderSendStatus;
    }

    public void setOrderSendStatus(Integer orderSendStatus) {
        this.orderSendStatus = orderSendStatus;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getPriceTaxTotal() {
        return priceTaxTotal;
    }

    public void setPriceTaxTotal(String priceTaxTotal) {
        this.priceTaxTotal = priceTaxTotal;
    }

    public String getPayTerms() {
        return payTerms;
    }

    public void setPayTerms(String payTerms) {
        this.payTerms = payTerms;
    }

    public String getPayTermsDesc() {
        return payTermsDesc;
    }

    public void setPayTermsDesc(String payTermsDesc) {
        this.payTermsDesc = payTermsDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getSupplierTel() {
        return supplierTel;
    }

    public void setSupplierTel(String supplierTel) {
        this.supplierTel = supplierTel;
    }

    public String getSupplierTax() {
        return supplierTax;
    }

    public void setSupplierTax(String supplierTax) {
        this.supplierTax = supplierTax;
    }

    public String getSupplierPersion() {
        return supplierPersion;
    }

    public void setSupplierPersion(String supplierPersion) {
        this.supplierPersion = supplierPersion;
    }

    public String getPurchaseGroup() {
        return purchaseGroup;
    }

    public void setPurchaseGroup(String purchaseGroup) {
        this.purchaseGroup = purchaseGroup;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public String getSalePerson() {
        return salePerson;
    }

    public void setSalePerson(String salePerson) {
        this.salePerson = salePerson;
    }

    public String getSaleTaxCode() {
        return saleTaxCode;
    }

    public void setSaleTaxCode(String saleTaxCode) {
        this.saleTaxCode = saleTaxCode;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getAddedTax() {
        return addedTax;
    }

    public void setAddedTax(String addedTax) {
        this.addedTax = addedTax;
    }

    public String getHeadTxt() {
        return headTxt;
    }

    public void setHeadTxt(String headTxt) {
        this.headTxt = headTxt;
    }

    public List<PurchaseOrderItem> getItems() {
        return items;
    }

    public void setItems(List<PurchaseOrderItem> items) {
        this.items = items;
    }
}
