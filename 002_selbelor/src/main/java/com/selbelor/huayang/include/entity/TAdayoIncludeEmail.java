/*
 * Holds one notice-address row for a supplier as a Serializable bean, with plain getters and
 * setters and no validation or derived fields.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Mail address that receives include notices for a supplier.
 */
public class TAdayoIncludeEmail implements Serializable {
    private String id;
    /**
     * Stored as given; this class performs no format check on the address.
     */
    private String email;
    /**
     * One of two supplier codes kept side by side; TAdayoIncludeEmailExample can filter on a list
     * of either one.
     */
    private String companySapCode;
    private String name;
    private String companyName;
    /**
     * Second supplier code; filtered in bulk by andCompanySrmCodeIn.
     */
    private String companySrmCode;
    private String companySapId;
    private String companyId;
    /**
     * Audit fields are set by callers; none is filled automatically here.
     */
    private Date createDate;
    private String createUser;
    private Date updateDate;
    private String updateUser;
    /**
     * Boxed Integer, so it is null when unset, and unboxing null into an int throws
     * NullPointerException; queries match it with andHasopenEqualTo.
     */
    private Integer hasopen;
    /**
     * Seven further text fields follow; this class gives them no fixed format and reads none of
     * them itself.
     */
    private String project;
    private String technology;
    private String quotation;
    private String receiveOrder;
    private String sell;
    private String quality;
    private String finance;

    public String getId() {
        return id;
    }

    /**
     * A record whose id stays null here corresponds to rows that
     * TAdayoIncludeEmailExample.andIdIsNull selects.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public String getCompanySapId() {
        return companySapId;
    }

    public void setCompanySapId(String companySapId) {
        this.companySapId = companySapId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Integer getHasopen() {
        return hasopen;
    }

    /**
     * Accepts null as well as any number; no range is enforced.
     */
    public void setHasopen(Integer hasopen) {
        this.hasopen = hasopen;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getQuotation() {
        return quotation;
    }

    public void setQuotation(String quotation) {
        this.quotation = quotation;
    }

    public String getReceiveOrder() {
        return receiveOrder;
    }

    public void setReceiveOrder(String receiveOrder) {
        this.receiveOrder = receiveOrder;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFinance() {
        return finance;
    }

    public void setFinance(String finance) {
        this.finance = finance;
    }
}
