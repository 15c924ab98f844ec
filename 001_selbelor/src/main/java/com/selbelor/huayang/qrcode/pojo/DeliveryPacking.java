/*
 * Carries one box-code row as plain fields with getters and setters and no logic. The rows form a
 * tree: a row's pid holds the id of the box it sits in, so an inner box points to its outer box,
 * and rows with no parent have a null pid. qrid ties each box to a QrcodePrint record, which
 * supplies the material, batch and packing values repeated on the box. DeliveryPackingExample
 * selects rows by these keys, and DeliveryPackingExtend adds the print-only text on top.
 */
package com.selbelor.huayang.qrcode.pojo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A box code (t_adayo_delivery_packing, or the history table once moved): outer box type 1 / inner box type 0 (pid = outer box), type 2 a pallet; haveChange 2 once a box was taken out; wempf the purchase line's purchased/in-house flag, handed on to WMS. volumeStr (LxWxH) and the outer box RID are for display and not columns.
 */
public class DeliveryPacking {

    /**
     * Text key. Another row's pid refers to a box through this value, so changing an id breaks the
     * link from every row inside that box.
     */
    private String id;

    /**
     * Null on rows that sit in no other box. DeliveryPackingExample.andPidIsNull selects exactly
     * those rows, and andPidEqualTo selects the contents of one box.
     */
    private String pid;

    /**
     * Matches QrcodePrint.id. Queries use andQridEqualTo to find every box of one print record,
     * and andQridIsNotNull to skip rows without one.
     */
    private String qrid;

    private String collectionId;

    private String deliveryOrderNo;

    /**
     * Looked up by andRidEqualTo and andRidIsNotNull. For display, the outer box's value of this
     * field is copied into outterRid on an inner box.
     */
    private String rid;

    private String tempBoxNo;

    /**
     * Boxed Long, so compare it with equals or longValue. The == operator on Long objects compares
     * references, which only happens to work inside the cached range -128 to 127.
     */
    private Long type;

    private String outpackingNumber;

    private String palletNumber;

    private String materialNo;

    private String materialDesc;

    private String materialVersion;

    private String supplierMaterialCode;

    private String supplierMaterialVersion;

    private String productBatch;

    /**
     * productDate is a Date, but invalidDate below is text, while QrcodePrint keeps both as Date.
     * Copying the expiry from a print record to a box therefore needs formatting, and reading it
     * back needs parsing.
     */
    private Date productDate;

    private String invalidDate;

    private String brand;

    private String origin;

    private BigDecimal totalQuantity;

    /**
     * A whole-number Long here, but BigDecimal on QrcodePrint. Converting with longValue drops any
     * fraction, so 12.5 becomes 12.
     */
    private Long deliveryQuantity;

    private BigDecimal netWeight;

    private BigDecimal grossWeight;

    /**
     * Length, width and height are stored apart from volume and from the volumeStr text. Nothing
     * in this class computes one from the others, so each keeps whatever value it was last set to.
     */
    private BigDecimal length;

    private BigDecimal width;

    private BigDecimal height;

    private BigDecimal volume;

    private Integer finish;

    /**
     * Short, so a plain literal needs a cast: setFinishPack((short) 1), because 1 on its own is an
     * int.
     */
    private Short finishPack;

    private Integer inspectStatus;

    private String companyId;

    private String companySrmCode;

    private String companySapCode;

    /**
     * java.util.Date objects can be changed. The getters return the stored object itself, so
     * changing a returned Date changes this row too.
     */
    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    /**
     * Boxed Long, so check it with equals against 2L. An unset row holds null, which fails a
     * comparison against 2 when unboxed.
     */
    private Long haveChange;

    private String wempf;

    /**
     * volumeStr and outterRid are filled for screens only, with no column behind them. A row built
     * from the table alone leaves them null.
     */
    private String volumeStr;

    private String outterRid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getQrid() {
        return qrid;
    }

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getDeliveryOrderNo() {
        return deliveryOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTempBoxNo() {
        return tempBoxNo;
    }

    public void setTempBoxNo(String tempBoxNo) {
        this.tempBoxNo = tempBoxNo;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public String getOutpackingNumber() {
        return outpackingNumber;
    }

    public void setOutpackingNumber(String outpackingNumber) {
        this.outpackingNumber = outpackingNumber;
    }

    public String getPalletNumber() {
        return palletNumber;
    }

    public void setPalletNumber(String palletNumber) {
        this.palletNumber = palletNumber;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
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

    public String getSupplierMaterialCode() {
        return supplierMaterialCode;
    }

    public void setSupplierMaterialCode(String supplierMaterialCode) {
        this.supplierMaterialCode = supplierMaterialCode;
    }

    public String getSupplierMaterialVersion() {
        return supplierMaterialVersion;
    }

    public void setSupplierMaterialVersion(String supplierMaterialVersion) {
        this.supplierMaterialVersion = supplierMaterialVersion;
    }

    public String getProductBatch() {
        return productBatch;
    }

    public void setProductBatch(String productBatch) {
        this.productBatch = productBatch;
    }

    /**
     * Hands out the stored Date, not a copy. A caller that changes it changes the box row.
     */
    public Date getProductDate() {
        return productDate;
    }

    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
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

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Long getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(Long deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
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

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public Integer getFinish() {
        return finish;
    }

    public void setFinish(Integer finish) {
        this.finish = finish;
    }

    public Short getFinishPack() {
        return finishPack;
    }

    public void setFinishPack(Short finishPack) {
        this.finishPack = finishPack;
    }

    public Integer getInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(Integer inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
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

    public Long getHaveChange() {
        return haveChange;
    }

    public void setHaveChange(Long haveChange) {
        this.haveChange = haveChange;
    }

    public String getWempf() {
        return wempf;
    }

    public void setWempf(String wempf) {
        this.wempf = wempf;
    }

    public String getVolumeStr() {
        return volumeStr;
    }

    public void setVolumeStr(String volumeStr) {
        this.volumeStr = volumeStr;
    }

    public String getOutterRid() {
        return outterRid;
    }

    public void setOutterRid(String outterRid) {
        this.outterRid = outterRid;
    }
}
