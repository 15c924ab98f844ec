/*
 * Pairs a material code with an allowed creation quantity and an availability date, with plain
 * accessors.
 */
package com.selbelor.huayang.include.vo;

import java.math.BigDecimal;
import java.util.Date;

public class PassKeyVo {
    private String materialCode;
    /**
     * A BigDecimal that is null until set. No scale or sign is enforced here.
     */
    private BigDecimal allowCreateNum;
    /**
     * The Date is stored by reference, so changing it after it is set also changes this object.
     */
    private Date availDate;

    public Date getAvailDate() {
        return availDate;
    }

    public void setAvailDate(Date availDate) {
        this.availDate = availDate;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public BigDecimal getAllowCreateNum() {
        return allowCreateNum;
    }

    public void setAllowCreateNum(BigDecimal allowCreateNum) {
        this.allowCreateNum = allowCreateNum;
    }
}
