/*
 * A plain mutable holder for three BigDecimal price figures, with paired getters and setters and
 * no logic. Each field stays null until its setter runs, so a reader must handle a missing price
 * or unit.
 */
package com.selbelor.base.material.vo;

import java.math.BigDecimal;

/**
 * The prices of a material (MaterialMapper.getUnitPrice).
 */
public class PriceVo {

    /** standard price */
    private BigDecimal stprs;

    /** moving average price */
    private BigDecimal verpr;

    /** price unit */
    private BigDecimal peinh;

    public BigDecimal getStprs() {
        return stprs;
    }

    public void setStprs(BigDecimal stprs) {
        this.stprs = stprs;
    }

    public BigDecimal getVerpr() {
        return verpr;
    }

    public void setVerpr(BigDecimal verpr) {
        this.verpr = verpr;
    }

    public BigDecimal getPeinh() {
        return peinh;
    }

    public void setPeinh(BigDecimal peinh) {
        this.peinh = peinh;
    }
}
