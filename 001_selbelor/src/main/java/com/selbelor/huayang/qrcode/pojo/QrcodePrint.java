/*
 * Holds one packing print record as plain fields with getters and setters and no logic. The fields
 * cover the supplier and buying company, the material under both its own and the supplier's code,
 * the component levels, batch and dates, and the packing plan: how much goes into each inner and
 * outer box. Box rows (DeliveryPacking) point to id through qrid and repeat several of these
 * values. Some field types differ between the two classes, so copying between them needs
 * conversion.
 */
package com.selbelor.huayang.qrcode.pojo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 二维码打印总记录: one material of a supplier packed into boxes (quantities per inner and outer box, weights, dimensions); its box codes point to it by qrid.
 */
public class QrcodePrint {

    /**
     * DeliveryPacking.qrid holds this value, so replacing an id cuts the record off from its
     * boxes.
     */
    private String id;

    private String companyId;

    private String companyCode;

    private String companySapCode;

    private String supplierName;

    private String purCompanyId;

    private String purCompanyName;

    private String materialId;

    private String material;

    private String materialDesc;

    private String materialVersion;

    private String supplierMaterialId;

    private String supplierMaterialCode;

    private String supplierMaterialDesc;

    private String supplierMaterialVersion;

    /**
     * sver, together with supplierMaterialDesc, is what DeliveryPackingExtend shows as the print
     * record's supplier description and version.
     */
    private String sver;

    /**
     * The four levels (MSD, ESD, LED, PCB) are free text. On DeliveryPackingExtend they make up
     * the spec content, so changing their format changes what is printed.
     */
    private String msdlv;

    private String esdlv;

    private String ledlv;

    private String pcblv;

    private String brand;

    private String origin;

    private String productBatch;

    private Date productDate;

    /**
     * A Date here but a String on DeliveryPacking.invalidDate, so it must be formatted when copied
     * to a box.
     */
    private Date invalidDate;

    /**
     * BigDecimal here and Long on DeliveryPacking.deliveryQuantity. A fractional amount such as
     * 12.5 loses its fraction when it is narrowed for a box.
     */
    private BigDecimal deliveryQuantity;

    /**
     * The only quantity kept as text. It must be parsed before any arithmetic, and new BigDecimal
     * on text that is not a number throws NumberFormatException.
     */
    private String innerPackageQuantity;

    /**
     * Each of the box counts and per-box quantities is set on its own. The class computes none of
     * them from deliveryQuantity or from one another.
     */
    private BigDecimal innerBoxQuantity;

    private BigDecimal outterPackageQuantity;

    private BigDecimal outterBoxQuantity;

    /**
     * Weights and dimensions are BigDecimal. Use compareTo to compare values, because equals also
     * compares scale.
     */
    private BigDecimal netWeight;

    private BigDecimal grossWeight;

    private BigDecimal length;

    private BigDecimal width;

    private BigDecimal height;

    /**
     * Boxed Long, so null means unset. Compare it with equals rather than ==.
     */
    private Long importType;

    /**
     * Short, so a plain literal needs a cast: setHavePackage((short) 1). An unset record holds
     * null, which throws if unboxed.
     */
    private Short havePackage;

    /**
     * Date objects can be changed. The getters return the stored object, so changing it changes
     * this record.
     */
    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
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

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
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

    public String getSupplierMaterialId() {
        return supplierMaterialId;
    }

    public void setSupplierMaterialId(String supplierMaterialId) {
        this.supplierMaterialId = supplierMaterialId;
    }

    public String getSupplierMaterialCode() {
        return supplierMaterialCode;
    }

    public void setSupplierMaterialCode(String supplierMaterialCode) {
        this.supplierMaterialCode = supplierMaterialCode;
    }

    public String getSupplierMaterialDesc() {
        return supplierMaterialDesc;
    }

    public void setSupplierMaterialDesc(String supplierMaterialDesc) {
        this.supplierMaterialDesc = supplierMaterialDesc;
    }

    public String getSupplierMaterialVersion() {
        return supplierMaterialVersion;
    }

    public void setSupplierMaterialVersion(String supplierMaterialVersion) {
        this.supplierMaterialVersion = supplierMaterialVersion;
    }

    public String getSver() {
        return sver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public String getMsdlv() {
        return msdlv;
    }

    public void setMsdlv(String msdlv) {
        this.msdlv = msdlv;
    }

    public String getEsdlv() {
        return esdlv;
    }

    public void setEsdlv(String esdlv) {
        this.esdlv = esdlv;
    }

    public String getLedlv() {
        return ledlv;
    }

    public void setLedlv(String ledlv) {
        this.ledlv = ledlv;
    }

    public String getPcblv() {
        return pcblv;
    }

    public void setPcblv(String pcblv) {
        this.pcblv = pcblv;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getProductBatch() {
        return productBatch;
    }

    public void setProductBatch(String productBatch) {
        this.productBatch = productBatch;
    }

    /**
     * Returns the stored Date itself. A caller that shifts it changes the record's product date.
     */
    public Date getProductDate() {
        return productDate;
    }

    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }

    public Date getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(Date invalidDate) {
        this.invalidDate = invalidDate;
    }

    public BigDecimal getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public String getInnerPackageQuantity() {
        return innerPackageQuantity;
    }

    public void setInnerPackageQuantity(String innerPackageQuantity) {
        this.innerPackageQuantity = innerPackageQuantity;
    }

    public BigDecimal getInnerBoxQuantity() {
        return innerBoxQuantity;
    }

    public void setInnerBoxQuantity(BigDecimal innerBoxQuantity) {
        this.innerBoxQuantity = innerBoxQuantity;
    }

    public BigDecimal getOutterPackageQuantity() {
        return outterPackageQuantity;
    }

    public void setOutterPackageQuantity(BigDecimal outterPackageQuantity) {
        this.outterPackageQuantity = outterPackageQuantity;
    }

    public BigDecimal getOutterBoxQuantity() {
        return outterBoxQuantity;
    }

    public void setOutterBoxQuantity(BigDecimal outterBoxQuantity) {
        this.outterBoxQuantity = outterBoxQuantity;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public BigDecimal getLength() {
        return length;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public Long getImportType() {
        return importType;
    }

    public void setImportType(Long importType) {
        this.importType = importType;
    }

    public Short getHavePackage() {
        return havePackage;
    }

    public void setHavePackage(Short havePackage) {
        this.havePackage = havePackage;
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

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
