package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Delivery license of one supplier (SAP code) and material: the quantity it may still deliver.
 */
public class TAdayoDeliveryLicense implements Serializable {
    private String id;
    private Date latesDate;
    private BigDecimal preDay;
    private String materialCode;
    private String fbkv1;
    private BigDecimal onWayNum;
    private BigDecimal waitOnWayNum;
    private BigDecimal licenseNum;
    private String loggr;
    private BigDecimal stockNum;
    private BigDecimal needNum;
    private Date preDate;
    private BigDecimal minNum;
    private BigDecimal wholeNum;
    private BigDecimal lossNum;
    private String companySapCode;
    private String companyCode;
    private String companyName;
    private String companyId;
    private String materialName;
    private String createUser;
    private Date createDate;
    private String fbkv2;
    private String supModel;
    private String supplierMaterial;
    private String supplierMaterialDesc;
    private Long haspull;
    private BigDecimal total;
    private BigDecimal uncreatedOnWayNum;
    private BigDecimal lockNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getLatesDate() {
        return latesDate;
    }

    public void setLatesDate(Date latesDate) {
        this.latesDate = latesDate;
    }

    public BigDecimal getPreDay() {
        return preDay;
    }

    public void setPreDay(BigDecimal preDay) {
        this.preDay = preDay;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getFbkv1() {
        return fbkv1;
    }

    public void setFbkv1(String fbkv1) {
        this.fbkv1 = fbkv1;
    }

    public BigDecimal getOnWayNum() {
        return onWayNum;
    }

    public void setOnWayNum(BigDecimal onWayNum) {
        this.onWayNum = onWayNum;
    }

    public BigDecimal getWaitOnWayNum() {
        return waitOnWayNum;
    }

    public void setWaitOnWayNum(BigDecimal waitOnWayNum) {
        this.waitOnWayNum = waitOnWayNum;
    }

    public BigDecimal getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(BigDecimal licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getLoggr() {
        return loggr;
    }

    public void setLoggr(String loggr) {
        this.loggr = loggr;
    }

    public BigDecimal getStockNum() {
        return stockNum;
    }

    public void setStockNum(BigDecimal stockNum) {
        this.stockNum = stockNum;
    }

    public BigDecimal getNeedNum() {
        return needNum;
    }

    public void setNeedNum(BigDecimal needNum) {
        this.needNum = needNum;
    }

    public Date getPreDate() {
        return preDate;
    }

    public void setPreDate(Date preDate) {
        this.preDate = preDate;
    }

    public BigDecimal getMinNum() {
        return minNum;
    }

    public void setMinNum(BigDecimal minNum) {
        this.minNum = minNum;
    }

    public BigDecimal getWholeNum() {
        return wholeNum;
    }

    public void setWholeNum(BigDecimal wholeNum) {
        this.wholeNum = wholeNum;
    }

    public BigDecimal getLossNum() {
        return lossNum;
    }

    public void setLossNum(BigDecimal lossNum) {
        this.lossNum = lossNum;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getFbkv2() {
        return fbkv2;
    }

    public void setFbkv2(String fbkv2) {
        this.fbkv2 = fbkv2;
    }

    public String getSupModel() {
        return supModel;
    }

    public void setSupModel(String supModel) {
        this.supModel = supModel;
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

    public Long getHaspull() {
        return haspull;
    }

    public void setHaspull(Long haspull) {
        this.haspull = haspull;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getUncreatedOnWayNum() {
        return uncreatedOnWayNum;
    }

    public void setUncreatedOnWayNum(BigDecimal uncreatedOnWayNum) {
        this.uncreatedOnWayNum = uncreatedOnWayNum;
    }

    public BigDecimal getLockNum() {
        return lockNum;
    }

    public void setLockNum(BigDecimal lockNum) {
        this.lockNum = lockNum;
    }
}
