/*
 * One stock row as a plain bean: a material code with its stock quantity, and the audit fields of
 * who created and last updated it and when. There is no logic; getters and setters pass fields
 * through unchanged.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Stock of a material used by the delivery license calculation.
 */
public class TAdayoIncludeStock implements Serializable {
    private String id;
    /**
     * Matched by TAdayoIncludeStockExample.andMaterialCodeEqualTo on the MATERIAL_CODE column.
     */
    private String materialCode;
    /**
     * BigDecimal keeps quantities exact; the field is null until set, so sums over it need a null
     * check.
     */
    private BigDecimal stockNum;
    private String createUser;
    private Date createDate;
    private String updateUser;
    private Date updateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public BigDecimal getStockNum() {
        return stockNum;
    }

    public void setStockNum(BigDecimal stockNum) {
        this.stockNum = stockNum;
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

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
