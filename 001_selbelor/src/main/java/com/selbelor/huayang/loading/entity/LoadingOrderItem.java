/*
 * Holds one line of a loading order as a plain bean with a getter and setter per field, and builds
 * such a line from a delivery order line through the static getLoadingOrderItem. The factory fills
 * the line's order, material, supplier, buyer and export figures from the delivery line. The
 * line's loading, vehicle, customs, status and audit fields stay null until set through their
 * setters. LoadingOrderItemExample filters these lines by loading id, loading number, delivery
 * number and purchase order columns. The bean itself checks nothing: any field may be null and
 * every setter accepts any value.
 */
package com.selbelor.huayang.loading.entity;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A line of a loading order: one delivery line of one of its delivery orders (invoiceNo); supAttachment (the supplier's attachments of the delivery order) is for the query and not a column.
 */
public class LoadingOrderItem {

    /**
     * Key of the line; getLoadingOrderItem leaves it null.
     */
    private String id;

    /**
     * Ties the line to its loading order; LoadingOrderItemExample matches it as LOADING_ID, by one
     * value or a list. Not filled by getLoadingOrderItem.
     */
    private String loadingId;

    /**
     * Id of the delivery order the line came from, copied from the delivery line's
     * getDeliveryOrderId.
     */
    private String deliveryOrderId;

    /**
     * Number of the loading order, kept on the line next to loadingId and queried as LOADING_NO;
     * null on a line built by getLoadingOrderItem.
     */
    private String loadingNo;

    /**
     * An Integer, while invoiceProjectId is text; getLoadingOrderItem leaves it null.
     */
    private Integer loadingProjectId;

    /**
     * Separate from invoiceNo: getLoadingOrderItem fills only invoiceNo, so this stays null on a
     * line built there.
     */
    private String invoice;

    /**
     * Receives the delivery order number, so all lines of one delivery order share the same value;
     * queried as INVOICE_NO by equality or list.
     */
    private String invoiceNo;

    /**
     * With purchaseOrderItemNo, names the purchase order line behind the delivery line; both are
     * copied from getPurOrderNo and getPurOrderItemNo and can be matched by equality only.
     */
    private String purchaseOrderNo;

    private String purchaseOrderItemNo;

    /**
     * The delivery line's material number, from getMaterialNo.
     */
    private String materialCode;

    /**
     * Not filled by getLoadingOrderItem, unlike brand.
     */
    private String brandType;

    private String sourceArea;

    /**
     * Kept as text and copied unchanged from the delivery line; LoadingPlan carries a field of the
     * same name and type.
     */
    private String hasCIQ;

    /**
     * Supplier company id from getCompanyId; supCompanyCode and supCompanyName come from
     * getCompanyCode and getCompanyName of the same delivery line.
     */
    private String supCompanyId;

    private String purUserId;

    private String purUserName;

    /**
     * Filled from getPurCompanyCode, the purchasing company's code, not from a user field.
     */
    private String purUserCode;

    /**
     * Left null by getLoadingOrderItem; LoadingPlan keeps its own storeNo.
     */
    private String storeNo;

    private Date receiveDate;

    /**
     * car, driverName and idCard describe the vehicle and driver; all three stay null on a line
     * built by getLoadingOrderItem.
     */
    private String car;

    private String driverName;

    private String idCard;

    /**
     * customsNo and customsItemNo are not taken from the delivery line and stay null until set.
     */
    private String customsNo;

    private String customsItemNo;

    /**
     * Integer code whose values are not defined in this class; null on a freshly built line.
     */
    private Integer confirmStatus;

    private Date loadingPlanTime;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    /**
     * Holds the delivery line's item number (getDeliveryOrderItemNo), so invoiceNo together with
     * this value points at one delivery line.
     */
    private String invoiceProjectId;

    /**
     * Package count held as text and copied as the delivery line gives it; nothing here parses it.
     */
    private String packQuantity;

    private String supCompanyCode;

    private String supCompanyName;

    private String materialName;

    private String chinesename;

    /**
     * Filled from getSupplierMaterialNumber.
     */
    private String purCompanyMaterialNo;

    /**
     * Delivered quantity from getDeliveryQuantity, kept as BigDecimal so fractional quantities
     * stay exact.
     */
    private BigDecimal num;

    /**
     * The delivery line's getPrice, stored without any tax or currency conversion; currency names
     * its currency.
     */
    private BigDecimal noTaxPrice;

    private String currency;

    /**
     * Weight of one unit from getSingleWeight; totalNetWeight and totalGrossWeight are copied
     * separately, not computed, so with weight 0.5 and num 10 nothing here checks that a total
     * equals 5.
     */
    private BigDecimal weight;

    private String model;

    private String brand;

    private BigDecimal totalNetWeight;

    private BigDecimal totalGrossWeight;

    /**
     * Filled from getPurCompanyName, while factoryCode comes from getFactoryCode.
     */
    private String factoryName;

    private String factoryCode;

    /**
     * Never set by getLoadingOrderItem.
     */
    private String supAttachment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoadingId() {
        return loadingId;
    }

    public void setLoadingId(String loadingId) {
        this.loadingId = loadingId;
    }

    public String getDeliveryOrderId() {
        return deliveryOrderId;
    }

    public void setDeliveryOrderId(String deliveryOrderId) {
        this.deliveryOrderId = deliveryOrderId;
    }

    public String getLoadingNo() {
        return loadingNo;
    }

    public void setLoadingNo(String loadingNo) {
        this.loadingNo = loadingNo;
    }

    public Integer getLoadingProjectId() {
        return loadingProjectId;
    }

    public void setLoadingProjectId(Integer loadingProjectId) {
        this.loadingProjectId = loadingProjectId;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getPurchaseOrderNo() {
        return purchaseOrderNo;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo) {
        this.purchaseOrderNo = purchaseOrderNo;
    }

    public String getPurchaseOrderItemNo() {
        return purchaseOrderItemNo;
    }

    public void setPurchaseOrderItemNo(String purchaseOrderItemNo) {
        this.purchaseOrderItemNo = purchaseOrderItemNo;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    public String getHasCIQ() {
        return hasCIQ;
    }

    public void setHasCIQ(String hasCIQ) {
        this.hasCIQ = hasCIQ;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public String getPurUserCode() {
        return purUserCode;
    }

    public void setPurUserCode(String purUserCode) {
        this.purUserCode = purUserCode;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCustomsNo() {
        return customsNo;
    }

    public void setCustomsNo(String customsNo) {
        this.customsNo = customsNo;
    }

    public String getCustomsItemNo() {
        return customsItemNo;
    }

    public void setCustomsItemNo(String customsItemNo) {
        this.customsItemNo = customsItemNo;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public Date getLoadingPlanTime() {
        return loadingPlanTime;
    }

    public void setLoadingPlanTime(Date loadingPlanTime) {
        this.loadingPlanTime = loadingPlanTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getInvoiceProjectId() {
        return invoiceProjectId;
    }

    public void setInvoiceProjectId(String invoiceProjectId) {
        this.invoiceProjectId = invoiceProjectId;
    }

    public String getPackQuantity() {
        return packQuantity;
    }

    public void setPackQuantity(String packQuantity) {
        this.packQuantity = packQuantity;
    }

    public String getSupCompanyCode() {
        return supCompanyCode;
    }

    public void setSupCompanyCode(String supCompanyCode) {
        this.supCompanyCode = supCompanyCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getChinesename() {
        return chinesename;
    }

    public void setChinesename(String chinesename) {
        this.chinesename = chinesename;
    }

    public String getPurCompanyMaterialNo() {
        return purCompanyMaterialNo;
    }

    public void setPurCompanyMaterialNo(String purCompanyMaterialNo) {
        this.purCompanyMaterialNo = purCompanyMaterialNo;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getNoTaxPrice() {
        return noTaxPrice;
    }

    public void setNoTaxPrice(BigDecimal noTaxPrice) {
        this.noTaxPrice = noTaxPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public BigDecimal getTotalNetWeight() {
        return totalNetWeight;
    }

    public void setTotalNetWeight(BigDecimal totalNetWeight) {
        this.totalNetWeight = totalNetWeight;
    }

    public BigDecimal getTotalGrossWeight() {
        return totalGrossWeight;
    }

    public void setTotalGrossWeight(BigDecimal totalGrossWeight) {
        this.totalGrossWeight = totalGrossWeight;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getSupAttachment() {
        return supAttachment;
    }

    public void setSupAttachment(String supAttachment) {
        this.supAttachment = supAttachment;
    }

    /**
     * A loading line for a delivery line: invoiceNo is the delivery order number, the order and
     * material come from the line, the buyer and supplier from the line's order; the figures of
     * the export (quantity, price, weights, packages) are the delivery line's, and the receiving
     * factory is the line's factory of the purchasing company.
     */
    public static LoadingOrderItem getLoadingOrderItem(DeliveryOrderItem deliveryOrderItem) {
        // A new bean per call, so two lines built from one delivery line share only their
        // immutable String and BigDecimal values.
        LoadingOrderItem item = new LoadingOrderItem();
        // Reads the argument at once, so a null delivery line throws NullPointerException before
        // any field is set.
        item.setDeliveryOrderId(deliveryOrderItem.getDeliveryOrderId());
        item.setInvoiceNo(deliveryOrderItem.getDeliveryOrderNo());
        item.setPurchaseOrderNo(deliveryOrderItem.getPurOrderNo());
        item.setPurchaseOrderItemNo(deliveryOrderItem.getPurOrderItemNo());
        item.setMaterialCode(deliveryOrderItem.getMaterialNo());
        item.setSourceArea(deliveryOrderItem.getSourceArea());
        item.setHasCIQ(deliveryOrderItem.getHasCIQ());
        item.setSupCompanyId(deliveryOrderItem.getCompanyId());
        item.setPurUserId(deliveryOrderItem.getPurUserId());
        item.setPurUserName(deliveryOrderItem.getPurUserName());
        // purUserCode takes the purchasing company's code.
        item.setPurUserCode(deliveryOrderItem.getPurCompanyCode());
        // The delivery line's item number goes to invoiceProjectId.
        item.setInvoiceProjectId(deliveryOrderItem.getDeliveryOrderItemNo());
        item.setPackQuantity(deliveryOrderItem.getPackQuantity());
        item.setSupCompanyCode(deliveryOrderItem.getCompanyCode());
        item.setSupCompanyName(deliveryOrderItem.getCompanyName());
        item.setMaterialName(deliveryOrderItem.getMaterialDesc());
        item.setChinesename(deliveryOrderItem.getChineseName());
        // The supplier material number lands in purCompanyMaterialNo.
        item.setPurCompanyMaterialNo(deliveryOrderItem.getSupplierMaterialNumber());
        // Quantity and price are the same BigDecimal objects, with no rounding or scale change: a
        // delivery quantity of 12.500 stays 12.500.
        item.setNum(deliveryOrderItem.getDeliveryQuantity());
        item.setNoTaxPrice(deliveryOrderItem.getPrice());
        item.setCurrency(deliveryOrderItem.getCurrency());
        item.setWeight(deliveryOrderItem.getSingleWeight());
        item.setModel(deliveryOrderItem.getModel());
        item.setBrand(deliveryOrderItem.getBrand());
        item.setTotalNetWeight(deliveryOrderItem.getTotalNetWeight());
        item.setTotalGrossWeight(deliveryOrderItem.getTotalGrossWeight());
        // factoryName takes the purchasing company's name.
        item.setFactoryName(deliveryOrderItem.getPurCompanyName());
        item.setFactoryCode(deliveryOrderItem.getFactoryCode());
        // The 19 of 47 fields not set above (id, loadingId, loadingNo, loadingProjectId, invoice,
        // brandType, storeNo, receiveDate, car, driverName, idCard, customsNo, customsItemNo,
        // confirmStatus, loadingPlanTime, createTime, createUser, updateTime, supAttachment) are
        // still null in the returned line.
        return item;
    }
}
