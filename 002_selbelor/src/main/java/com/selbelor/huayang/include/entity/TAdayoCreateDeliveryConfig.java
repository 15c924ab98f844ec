/*
 * Serializable bean for one supplier's delivery-order settings: six Integer switches, the
 * supplier's name and code, and an id, each with a plain getter and setter. The switches are
 * Integer rather than int. An unloaded switch is therefore null, a third state besides 0 and 1
 * that callers must handle before unboxing.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;

/**
 * Per-supplier switches for creating delivery orders (0 usable, 1 not usable).
 */
public class TAdayoCreateDeliveryConfig implements Serializable {
    private String id;
    private Integer manualCreateDisable;
    private Integer autoCreateDisable;
    /**
     * The setters accept any Integer; nothing here limits a switch to 0 and 1, so a value such as
     * 2 is stored as given.
     */
    private Integer autoLimitCreateDisable;
    private Integer verifyDeliveryDisable;
    private Integer planLock;
    private Integer deliveryLicenseNew;
    private String companyName;
    /**
     * companyCode is the one field the Example's criteria filter on (COMPANY_CODE), and the
     * mapper's batch upsert matches rows by it.
     */
    private String companyCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getManualCreateDisable() {
        return manualCreateDisable;
    }

    public void setManualCreateDisable(Integer manualCreateDisable) {
        this.manualCreateDisable = manualCreateDisable;
    }

    public Integer getAutoCreateDisable() {
        return autoCreateDisable;
    }

    public void setAutoCreateDisable(Integer autoCreateDisable) {
        this.autoCreateDisable = autoCreateDisable;
    }

    public Integer getAutoLimitCreateDisable() {
        return autoLimitCreateDisable;
    }

    public void setAutoLimitCreateDisable(Integer autoLimitCreateDisable) {
        this.autoLimitCreateDisable = autoLimitCreateDisable;
    }

    public Integer getVerifyDeliveryDisable() {
        return verifyDeliveryDisable;
    }

    public void setVerifyDeliveryDisable(Integer verifyDeliveryDisable) {
        this.verifyDeliveryDisable = verifyDeliveryDisable;
    }

    public Integer getPlanLock() {
        return planLock;
    }

    public void setPlanLock(Integer planLock) {
        this.planLock = planLock;
    }

    public Integer getDeliveryLicenseNew() {
        return deliveryLicenseNew;
    }

    public void setDeliveryLicenseNew(Integer deliveryLicenseNew) {
        this.deliveryLicenseNew = deliveryLicenseNew;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
