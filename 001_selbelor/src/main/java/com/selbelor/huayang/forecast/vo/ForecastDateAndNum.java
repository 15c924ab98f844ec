/*
 * Pairs one month label, kept as a string, with its forecast quantity, in a plain bean with no
 * logic.
 */
package com.selbelor.huayang.forecast.vo;

import java.math.BigDecimal;

/**
 * The forecast quantity of a month.
 */
public class ForecastDateAndNum {

    /** the month */
    private String date;

    /**
     * Quantity as BigDecimal, so it stays exact; it is null until set.
     */
    private BigDecimal num;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }
}
