/*
 * Carries one quantity of a material on one date, along with a baugr value, through plain getters
 * and setters that do no checks.
 */
package com.selbelor.huayang.include.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Need of a material (from the outsourcing need query) on one date.
 */
public class NeedVo implements Serializable {
    private Date date;
    /**
     * A BigDecimal, so compare quantities with compareTo. equals also weighs scale, so 1.0 and
     * 1.00 are not equal by equals.
     */
    private BigDecimal num;
    private String material;
    private String baugr;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getBaugr() {
        return baugr;
    }

    public void setBaugr(String baugr) {
        this.baugr = baugr;
    }
}
