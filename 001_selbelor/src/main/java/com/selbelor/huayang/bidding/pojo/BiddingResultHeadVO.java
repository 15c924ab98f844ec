/*
 * Carries one project row of a bidding result, with plain getters and setters and no logic.
 * biddingQuantity and unit describe how much of the material was asked for. companyName holds all
 * the winning suppliers as one string.
 */
package com.selbelor.huayang.bidding.pojo;

import java.math.BigDecimal;

/**
 * One project of a bidding result: the material asked for and the winning suppliers, joined by commas.
 */
public class BiddingResultHeadVO {

    private String projectNo;

    private String projectDesc;

    private String projectName;

    private String materialFeatures;

    /**
     * BigDecimal keeps the asked quantity exact, with its fractions and scale as given.
     */
    private BigDecimal biddingQuantity;

    private String unit;

    /**
     * A single string for all winners: a project with two winners holds both names in it, and
     * splitting them is left to whoever reads this object.
     */
    private String companyName;

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMaterialFeatures() {
        return materialFeatures;
    }

    public void setMaterialFeatures(String materialFeatures) {
        this.materialFeatures = materialFeatures;
    }

    public BigDecimal getBiddingQuantity() {
        return biddingQuantity;
    }

    public void setBiddingQuantity(BigDecimal biddingQuantity) {
        this.biddingQuantity = biddingQuantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
