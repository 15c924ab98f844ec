/*
 * Mutable holder for three BigDecimal price values with plain getters and setters; nothing is
 * defaulted or checked, so a field stays null until set.
 */
package com.selbelor.huayang.include.vo;

import java.math.BigDecimal;

public class PriceVo {
    private BigDecimal peinh;
    private BigDecimal verpr;
    private BigDecimal stprs;

    public BigDecimal getPeinh() {
        return this.peinh;
    }

    /**
     * Any value, including null, is stored as given.
     */
    public void setPeinh(BigDecimal peinh) {
        this.peinh = peinh;
    }
    public BigDecimal getVerpr() {
        return this.verpr;
    }

    public void setVerpr(BigDecimal verpr) {
        this.verpr = verpr;
    }

    public BigDecimal getStprs() {
        return this.stprs;
    }

    public void setStprs(BigDecimal stprs) {
        this.stprs = stprs;
    }
}
