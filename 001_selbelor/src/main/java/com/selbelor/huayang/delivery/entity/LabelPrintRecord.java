/*
 * Holds one label job's data as mutable fields: its owners (company, buyer company, project,
 * creator), the order line and material it covers, the quantities and weights, and its print state
 * and times. Every field is private, null until set, and reached only through a getter and setter
 * that copy nothing and check nothing. No value here is derived from another.
 */
package com.selbelor.huayang.delivery.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A label print job of a supplier: the QR labels of one material (of a delivery order line, or entered by hand),
 * with the quantity per inner and outer box, the production data the labels show and whether they are printed.
 */
public class LabelPrintRecord {
    private String id;
    private String projectId;
    private String companyId;
    private String companySapCode;
    private String companyName;
    private String purCompanyId;
    private String purCompanyName;
    /**
     * The order is held by both id and number; setting one does not fill or check the other.
     */
    private String deliveryOrderId;
    private String deliveryOrderNo;
    private String deliveryOrderItemNo;
    private String purchaseOrderNo;
    private String purchaseOrderItemNo;
    private String material;
    private String materialDesc;
    /**
     * Separate from version; the two fields are set independently.
     */
    private String materialVersion;
    private String supplierMaterial;
    private String supplierMaterialDesc;
    private String brand;
    private String productArea;
    private String version;
    /**
     * The four rank fields are free text; no allowed values are enforced.
     */
    private String msdRank;
    private String esdRank;
    private String ledRank;
    private String pcbRank;
    private Date productDate;
    private String productBatch;
    /**
     * Total, inner-box and outer-box quantities are stored separately. Nothing here checks that
     * quantity is a multiple of either box size, so 1000 with 300 per outer box is stored as
     * given.
     */
    private BigDecimal quantity;
    private BigDecimal innerPackageQuantity;
    /**
     * Accessor names keep this spelling, so property lookups must use it.
     */
    private BigDecimal outterPackageQuantity;
    /**
     * Gross and net weight are independent; no rule here keeps net at or below gross.
     */
    private BigDecimal grossWeight;
    private BigDecimal netWeight;
    /**
     * Free text; no sizes are validated here.
     */
    private String printSize;
    /**
     * Boxed Integer, so null (never set) differs from any status code; nothing here ties it to
     * printTime.
     */
    private Integer printStatus;
    /**
     * Not set by setPrintStatus; callers must set both if both are wanted.
     */
    private Date printTime;
    private String createUser;
    /**
     * Neither timestamp is filled automatically; both stay null until their setters are called,
     * and both are mutable Dates shared with the caller.
     */
    private Date createTime;
    private Date updateTime;

    public String getId() {
        return id;
    }

    /**
     * No format or uniqueness check on the id.
     */
    public void setId(String id) {
        this.id = id;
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

    public String getCompanySapCode() {
        return companySapCode;
    }

    /**
     * Kept beside companyId and companyName; the three are set separately and never checked
     * against each other.
     */
    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    /**
     * Name and id of the buying company are stored separately, so a name can be set with no id.
     */
    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getDeliveryOrderId() {
        return deliveryOrderId;
    }

    public void setDeliveryOrderId(String deliveryOrderId) {
        this.deliveryOrderId = deliveryOrderId;
    }

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public String getDeliveryOrderItemNo() {
        return deliveryOrderItemNo;
    }

    public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
        this.deliveryOrderItemNo = deliveryOrderItemNo;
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

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public String getMaterialVersion() {
        return materialVersion;
    }

    public void setMaterialVersion(String materialVersion) {
        this.materialVersion = materialVersion;
    }

    public String getSupplierMaterial() {
        return supplierMaterial;
    }

    public void setSupplierMaterial(String supplierMaterial) {
        this.supplierMaterial = supplierMaterial;
    }

    public String getSupplierMaterialDesc() {
        return supplierMaterialDesc;
    }

    public void setSupplierMaterialDesc(String supplierMaterialDesc) {
        this.supplierMaterialDesc = supplierMaterialDesc;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProductArea() {
        return productArea;
    }

    public void setProductArea(String productArea) {
        this.productArea = productArea;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsdRank() {
        return msdRank;
    }

    public void setMsdRank(String msdRank) {
        this.msdRank = msdRank;
    }

    public String getEsdRank() {
        return esdRank;
    }

    public void setEsdRank(String esdRank) {
        this.esdRank = esdRank;
    }

    public String getLedRank() {
        return ledRank;
    }

    public void setLedRank(String ledRank) {
        this.ledRank = ledRank;
    }

    public String getPcbRank() {
        return pcbRank;
    }

    public void setPcbRank(String pcbRank) {
        this.pcbRank = pcbRank;
    }

    public Date getProductDate() {
        return productDate;
    }

    /**
     * Keeps the caller's Date instance, so later edits to that object change the record.
     */
    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }

    public String getProductBatch() {
        return productBatch;
    }

    public void setProductBatch(String productBatch) {
        this.productBatch = productBatch;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Negative, zero or null quantities are stored unchanged.
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getInnerPackageQuantity() {
        return innerPackageQuantity;
    }

    /**
     * Zero or null inner-box size is stored as is; nothing here checks it against the outer-box
     * size.
     */
    public void setInnerPackageQuantity(BigDecimal innerPackageQuantity) {
        this.innerPackageQuantity = innerPackageQuantity;
    }

    public BigDecimal getOutterPackageQuantity() {
        return outterPackageQuantity;
    }

    /**
     * Same unchecked storage for the outer-box size; zero is accepted, so any division by it must
     * be guarded by the reader.
     */
    public void setOutterPackageQuantity(BigDecimal outterPackageQuantity) {
        this.outterPackageQuantity = outterPackageQuantity;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public String getPrintSize() {
        return printSize;
    }

    public void setPrintSize(String printSize) {
        this.printSize = printSize;
    }

    public Integer getPrintStatus() {
        return printStatus;
    }

    /**
     * Any Integer, null included, is accepted.
     */
    public void setPrintStatus(Integer printStatus) {
        this.printStatus = printStatus;
    }

    public Date getPrintTime() {
        return printTime;
    }

    /**
     * Stores the given Date reference; nothing here stamps the current time.
     */
    public void setPrintTime(Date printTime) {
        this.printTime = printTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Plain text user value, stored without checks.
     */
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Must be set by the caller on each change; no setter here updates it as a side effect.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
