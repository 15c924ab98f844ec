/*
 * Holds one supplier's product-type recognition row as a plain bean with no logic. Setters store
 * their arguments as given, null included, and updateTime keeps the caller's Date object. Rows are
 * looked up through CompanyProductCognizeExample by SUP_COMPANY_ID and IS_ENABLE.
 */
package com.selbelor.base.certification.cognize.entity;

import java.util.Date;

/**
 * The product types a supplier is recognized for, a flag per level.
 */
public class CompanyProductCognize {

    private String id;

    /**
     * An Integer, so it may be null. Unboxing a null to int, as in a comparison with == against an
     * int, throws NullPointerException.
     */
    private Integer isEnable;

    /**
     * CompanyProductCognizeExample filters on this id, not on the name fields below; nothing here
     * keeps those names in step with the company.
     */
    private String supCompanyId;

    private String supCompanyName;

    private String supCompanyShortName;

    /**
     * The five level flags are declared fifth, first, fourth, second, third, in alphabetical
     * rather than level order. Each is a separate nullable Integer, and nothing here ties one
     * level to another.
     */
    private Integer productTypeFifthCognizance;

    private Integer productTypeFirstCognizance;

    private Integer productTypeFourthCognizance;

    private Integer productTypeSecondCognizance;

    private Integer productTypeThirdCognizance;

    /**
     * The only timestamp on the row; there is no creation time.
     */
    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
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

    public String getSupCompanyShortName() {
        return supCompanyShortName;
    }

    public void setSupCompanyShortName(String supCompanyShortName) {
        this.supCompanyShortName = supCompanyShortName;
    }

    public Integer getProductTypeFifthCognizance() {
        return productTypeFifthCognizance;
    }

    public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
        this.productTypeFifthCognizance = productTypeFifthCognizance;
    }

    public Integer getProductTypeFirstCognizance() {
        return productTypeFirstCognizance;
    }

    public void setProductTypeFirstCognizance(Integer productTypeFirstCognizance) {
        this.productTypeFirstCognizance = productTypeFirstCognizance;
    }

    public Integer getProductTypeFourthCognizance() {
        return productTypeFourthCognizance;
    }

    public void setProductTypeFourthCognizance(Integer productTypeFourthCognizance) {
        this.productTypeFourthCognizance = productTypeFourthCognizance;
    }

    public Integer getProductTypeSecondCognizance() {
        return productTypeSecondCognizance;
    }

    public void setProductTypeSecondCognizance(Integer productTypeSecondCognizance) {
        this.productTypeSecondCognizance = productTypeSecondCognizance;
    }

    public Integer getProductTypeThirdCognizance() {
        return productTypeThirdCognizance;
    }

    public void setProductTypeThirdCognizance(Integer productTypeThirdCognizance) {
        this.productTypeThirdCognizance = productTypeThirdCognizance;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
