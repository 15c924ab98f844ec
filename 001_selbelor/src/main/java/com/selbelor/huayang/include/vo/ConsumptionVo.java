/*
 * Pairs a bdter string with a BigDecimal availableNum and only stores and returns them.
 */
package com.selbelor.huayang.include.vo;

import java.math.BigDecimal;

public class ConsumptionVo {
    private String bdter;
    /**
     * No default value, so it is null until set.
     */
    private BigDecimal availableNum;

    public String getBdter() {
        return bdter;
    }

    public void setBdter(String bdter) {
        this.bdter = bdter;
    }

    public BigDecimal getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(BigDecimal availableNum) {
        this.availableNum = availableNum;
    }
}
