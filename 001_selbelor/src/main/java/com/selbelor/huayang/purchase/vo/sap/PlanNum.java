package com.selbelor.huayang.purchase.vo.sap;

import java.math.BigDecimal;

/**
 * One forecast week cell: the forecast record id, its week (yyyyMMdd) and quantity; also what the
 * edit requests send (id and num).
 */
public class PlanNum {

    private String id;

    /**
     * Fixed-width yyyyMMdd text sorts in date order, so String.compareTo orders weeks correctly;
     * any other format breaks that.
     */
    private String date;

    private BigDecimal num;

    /**
     * status and sendStatus may be null; check them before unboxing.
     */
    private Integer status;

    private Integer sendStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }
}
