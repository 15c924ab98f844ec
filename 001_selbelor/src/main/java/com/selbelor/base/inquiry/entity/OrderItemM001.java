/*
 * Carries one M001 order item: the material asked for, the purchaser and supplier on each side,
 * and the supplier's quote with its prices, units and dates. Besides the columns, it holds four
 * values filled after loading: the ladder steps, the detail from the item's detail template, the
 * prices of other suppliers, and the template property values. As an ITarget, its id is the key
 * that PropertyValueUtils uses to load propertyValues, which SupViewDetailCommand does for every
 * item of a quotation order. Each getter returns the stored object itself, so changing a returned
 * Date, List or Map changes the item.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.ITarget;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An order item of an inquiry (template M001): one material asked of one supplier, with the supplier's
 * quote.
 */
public class OrderItemM001 implements ITarget {

    /**
     * Also the key for the item's template property values, its ladder steps
     * (InquiryQuoteLadder.orderItemId), its parity prices (MaterielParity.orderItemId) and its
     * detail row (queryObjByOrderItemId).
     */
    private String id;

    /** 询价单号 */
    private String orderNo;

    private String orderItemNo;

    private String purOrderId;

    /**
     * Links the item to an InquirySupOrder, whose itemList SupViewDetailCommand fills by calling
     * queryBySupOrderId with the order's id.
     */
    private String supOrderId;

    /**
     * The template this item was made from; the detail template named by it decides which
     * IOrderItemDetail service holds the item's detail.
     */
    private String templateId;

    private String targetId;

    /** the waiting material (InquiryWaitMaterial) it was asked for */
    private String waitMaterialId;

    /**
     * Only stored here; SupViewDetailCommand keeps items in the order that queryBySupOrderId
     * returns and does not sort by it.
     */
    private Integer sortNo;

    private String materialCode;

    private String materialName;

    private String materialDesc;

    /**
     * Names are kept beside the ids, and nothing here keeps them in step.
     */
    private String purUserId;

    private String purUserName;

    private String supUserId;

    private String supUserName;

    /**
     * Also held on InquirySupOrder; this item keeps its own field, and supTempCompanyId is a
     * separate field beside it.
     */
    private String supCompanyId;

    private String supCompanyName;

    private String supCompanySapCode;

    private String supCompanySrmCode;

    private String supTempCompanyId;

    /**
     * isEnable and isImportSap are Integer flags that can be null; nothing here gives them a
     * default.
     */
    private Integer isEnable;

    private Integer isImportSap;

    /** what the purchaser did with the quote (OperationTypeEnum) */
    private Integer operation;

    /** InquiryQuoteStatus */
    private Integer quotationStatus;

    /** InquiryQuoteLadderType */
    private Integer quoteType;

    /**
     * Stored beside orderItemDetail, which is filled separately; this class never checks the flag
     * before holding a detail.
     */
    private Integer isOrderItemDetailEnable;

    /**
     * An Integer like the other flags; no price field here is cleared or checked against it.
     */
    private Integer unableToQuote;

    /**
     * The price for valuationUnit pieces, not for one piece; actualUnitPrice is this price divided
     * by valuationUnit, so 250 with a valuationUnit of 100 gives 2.5. BigDecimal equals also
     * compares scale, so 2.5 and 2.50 count as different there; compare prices with compareTo.
     */
    private BigDecimal untaxedUnitPrice;

    /** 不含税价(运费) */
    private BigDecimal shipUntaxedUnitPrice;

    /** 计价单位: the quantity the price is for */
    private Integer valuationUnit;

    /** untaxedUnitPrice / valuationUnit (not a column) */
    private BigDecimal actualUnitPrice;

    /** the price of one ladder step when exported (not a column) */
    private BigDecimal ladderPrice;

    private String measurementUnit;

    private String unit;

    private String saleTaxCode;

    /**
     * The item's own currency; InquiryBusiCondition also has a currency per quotation order, and
     * nothing here keeps the two equal.
     */
    private String currency;

    private String brand;

    private String originalModelOrName;

    private String originalManufacturer;

    /**
     * moq and mpq are BigDecimal quantities stored as quoted; this class checks neither of them
     * for zero or negative values.
     */
    private BigDecimal moq;

    private BigDecimal mpq;

    private Date partsProductionTime;

    private Date supGuaranteeEndTime;

    /**
     * Held as a String, unlike the Date fields around it, so it is not parsed here.
     */
    private String saveExpired;

    private String deviceLevel;

    private String rdprf;

    /**
     * Nothing here checks that priceValidTime comes before priceExpiredTime.
     */
    private Date priceValidTime;

    private Date priceExpiredTime;

    /**
     * Held as an Integer and may be null; this class fixes no unit for it.
     */
    private Integer leadTime;

    /**
     * netWeight is kept apart from singleWeight, and neither is derived from the other here.
     */
    private BigDecimal singleWeight;

    private String singleUnit;

    private BigDecimal netWeight;

    private String supMaterialGroup;

    /**
     * Both comparison values are stored as given; no method here computes them from the prices.
     */
    private BigDecimal erpSystemPriceComparison;

    private BigDecimal targetPriceComparison;

    private String purRemark;

    private String remark;

    private Date createTime;

    /** not a column */
    private List<InquiryQuoteLadder> inquiryQuoteLadders;

    /** not a column */
    private IOrderItemDetail orderItemDetail;

    /** not a column */
    private List<MaterielParity> materielParitys;

    /** not a column */
    private Map<String, String> propertyValues;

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

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public String getPurOrderId() {
        return purOrderId;
    }

    public void setPurOrderId(String purOrderId) {
        this.purOrderId = purOrderId;
    }

    public String getSupOrderId() {
        return supOrderId;
    }

    public void setSupOrderId(String supOrderId) {
        this.supOrderId = supOrderId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getWaitMaterialId() {
        return waitMaterialId;
    }

    public void setWaitMaterialId(String waitMaterialId) {
        this.waitMaterialId = waitMaterialId;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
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

    public String getSupUserId() {
        return supUserId;
    }

    public void setSupUserId(String supUserId) {
        this.supUserId = supUserId;
    }

    public String getSupUserName() {
        return supUserName;
    }

    public void setSupUserName(String supUserName) {
        this.supUserName = supUserName;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupTempCompanyId() {
        return supTempCompanyId;
    }

    public void setSupTempCompanyId(String supTempCompanyId) {
        this.supTempCompanyId = supTempCompanyId;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getIsImportSap() {
        return isImportSap;
    }

    public void setIsImportSap(Integer isImportSap) {
        this.isImportSap = isImportSap;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public Integer getQuotationStatus() {
        return quotationStatus;
    }

    public void setQuotationStatus(Integer quotationStatus) {
        this.quotationStatus = quotationStatus;
    }

    public Integer getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(Integer quoteType) {
        this.quoteType = quoteType;
    }

    public Integer getIsOrderItemDetailEnable() {
        return isOrderItemDetailEnable;
    }

    public void setIsOrderItemDetailEnable(Integer isOrderItemDetailEnable) {
        this.isOrderItemDetailEnable = isOrderItemDetailEnable;
    }

    public Integer getUnableToQuote() {
        return unableToQuote;
    }

    public void setUnableToQuote(Integer unableToQuote) {
        this.unableToQuote = unableToQuote;
    }

    public BigDecimal getUntaxedUnitPrice() {
        return untaxedUnitPrice;
    }

    public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
        this.untaxedUnitPrice = untaxedUnitPrice;
    }

    public BigDecimal getShipUntaxedUnitPrice() {
        return shipUntaxedUnitPrice;
    }

    public void setShipUntaxedUnitPrice(BigDecimal shipUntaxedUnitPrice) {
        this.shipUntaxedUnitPrice = shipUntaxedUnitPrice;
    }

    public Integer getValuationUnit() {
        return valuationUnit;
    }

    /**
     * Changing it does not update actualUnitPrice, which stays stale until set again; for example,
     * 250 over a new valuationUnit of 1000 would give 0.25.
     */
    public void setValuationUnit(Integer valuationUnit) {
        this.valuationUnit = valuationUnit;
    }

    /**
     * Null unless a caller computed and set it; nothing recomputes it when untaxedUnitPrice or
     * valuationUnit change.
     */
    public BigDecimal getActualUnitPrice() {
        return actualUnitPrice;
    }

    public void setActualUnitPrice(BigDecimal actualUnitPrice) {
        this.actualUnitPrice = actualUnitPrice;
    }

    /**
     * Null unless set; for export it holds the price of a single ladder step, such as the 2.5 of a
     * step that starts at 1000 pieces.
     */
    public BigDecimal getLadderPrice() {
        return ladderPrice;
    }

    public void setLadderPrice(BigDecimal ladderPrice) {
        this.ladderPrice = ladderPrice;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSaleTaxCode() {
        return saleTaxCode;
    }

    public void setSaleTaxCode(String saleTaxCode) {
        this.saleTaxCode = saleTaxCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOriginalModelOrName() {
        return originalModelOrName;
    }

    public void setOriginalModelOrName(String originalModelOrName) {
        this.originalModelOrName = originalModelOrName;
    }

    public String getOriginalManufacturer() {
        return originalManufacturer;
    }

    public void setOriginalManufacturer(String originalManufacturer) {
        this.originalManufacturer = originalManufacturer;
    }

    public BigDecimal getMoq() {
        return moq;
    }

    public void setMoq(BigDecimal moq) {
        this.moq = moq;
    }

    public BigDecimal getMpq() {
        return mpq;
    }

    public void setMpq(BigDecimal mpq) {
        this.mpq = mpq;
    }

    public Date getPartsProductionTime() {
        return partsProductionTime;
    }

    public void setPartsProductionTime(Date partsProductionTime) {
        this.partsProductionTime = partsProductionTime;
    }

    public Date getSupGuaranteeEndTime() {
        return supGuaranteeEndTime;
    }

    public void setSupGuaranteeEndTime(Date supGuaranteeEndTime) {
        this.supGuaranteeEndTime = supGuaranteeEndTime;
    }

    public String getSaveExpired() {
        return saveExpired;
    }

    public void setSaveExpired(String saveExpired) {
        this.saveExpired = saveExpired;
    }

    public String getDeviceLevel() {
        return deviceLevel;
    }

    public void setDeviceLevel(String deviceLevel) {
        this.deviceLevel = deviceLevel;
    }

    public String getRdprf() {
        return rdprf;
    }

    public void setRdprf(String rdprf) {
        this.rdprf = rdprf;
    }

    public Date getPriceValidTime() {
        return priceValidTime;
    }

    public void setPriceValidTime(Date priceValidTime) {
        this.priceValidTime = priceValidTime;
    }

    public Date getPriceExpiredTime() {
        return priceExpiredTime;
    }

    public void setPriceExpiredTime(Date priceExpiredTime) {
        this.priceExpiredTime = priceExpiredTime;
    }

    public Integer getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(Integer leadTime) {
        this.leadTime = leadTime;
    }

    public BigDecimal getSingleWeight() {
        return singleWeight;
    }

    public void setSingleWeight(BigDecimal singleWeight) {
        this.singleWeight = singleWeight;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public String getSupMaterialGroup() {
        return supMaterialGroup;
    }

    public void setSupMaterialGroup(String supMaterialGroup) {
        this.supMaterialGroup = supMaterialGroup;
    }

    public BigDecimal getErpSystemPriceComparison() {
        return erpSystemPriceComparison;
    }

    public void setErpSystemPriceComparison(BigDecimal erpSystemPriceComparison) {
        this.erpSystemPriceComparison = erpSystemPriceComparison;
    }

    public BigDecimal getTargetPriceComparison() {
        return targetPriceComparison;
    }

    public void setTargetPriceComparison(BigDecimal targetPriceComparison) {
        this.targetPriceComparison = targetPriceComparison;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Each step holds its untaxed unit price from its quantityStart on; a step with quantityStart
     * 1000 and untaxedUnitPrice 2.5 prices quantities from 1000 on at 2.5. The list is null until
     * loaded, and its order is whatever the loader gave.
     */
    public List<InquiryQuoteLadder> getInquiryQuoteLadders() {
        return inquiryQuoteLadders;
    }

    public void setInquiryQuoteLadders(List<InquiryQuoteLadder> inquiryQuoteLadders) {
        this.inquiryQuoteLadders = inquiryQuoteLadders;
    }

    /**
     * The detail row from this item's detail template, as found by that template's
     * IOrderItemDetailService.queryObjByOrderItemId with this id; it is null when there is none or
     * when it was not loaded.
     */
    public IOrderItemDetail getOrderItemDetail() {
        return orderItemDetail;
    }

    public void setOrderItemDetail(IOrderItemDetail orderItemDetail) {
        this.orderItemDetail = orderItemDetail;
    }

    /**
     * Null until loaded; it holds rows whose orderItemId equals this item's id, which
     * MaterielParityExample can select.
     */
    public List<MaterielParity> getMaterielParitys() {
        return materielParitys;
    }

    public void setMaterielParitys(List<MaterielParity> materielParitys) {
        this.materielParitys = materielParitys;
    }

    /**
     * The map itself is returned, so a caller's put changes this item's values; it is null until
     * PropertyValueUtils.queryAndSetValue or another caller sets it.
     */
    public Map<String, String> getPropertyValues() {
        return propertyValues;
    }

    /**
     * Keeps the given map as is, without copying, so later changes to it by the caller show here
     * too.
     */
    public void setPropertyValues(Map<String, String> propertyValues) {
        this.propertyValues = propertyValues;
    }
}
