/*
 * Holds material and supplier settings: plan, maximum stock, minimum stock and adjustment day
 * values as Strings, a BigDecimal lossAmount and a long haspull.
 */
package com.selbelor.huayang.include.vo;

import java.math.BigDecimal;

public class MatAndSupConfigVo {
    /**
     * Day values are kept as Strings and are neither parsed nor range-checked here. The maximum
     * and minimum stock days are not compared against each other either.
     */
    private String planDay;
    private BigDecimal lossAmount;
    /**
     * A primitive long, so it reads 0 when never set and cannot be null, unlike the other fields.
     */
    private long haspull;
    private String maxStockDay;
    private String minStockDay;
    private String adjustDay;

    public String getPlanDay() {
        return planDay;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public BigDecimal getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(BigDecimal lossAmount) {
        this.lossAmount = lossAmount;
    }

    public long getHaspull() {
        return haspull;
    }

    public void setHaspull(long haspull) {
        this.haspull = haspull;
    }

    public String getMaxStockDay() {
        return maxStockDay;
    }

    public void setMaxStockDay(String maxStockDay) {
        this.maxStockDay = maxStockDay;
    }

    public String getMinStockDay() {
        return minStockDay;
    }

    public void setMinStockDay(String minStockDay) {
        this.minStockDay = minStockDay;
    }

    public String getAdjustDay() {
        return adjustDay;
    }

    public void setAdjustDay(String adjustDay) {
        this.adjustDay = adjustDay;
    }
}
