package com.selbelor.huayang.material.controller.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * The quantities of a plan row on a plan date.
 */
public class PlanData {

    /** the plan row */
    private String id;

    /** the quantities, in the order of the screen's quantity kinds */
    private List<BigDecimal> numList;

    /**
     * Boxed, so it stays null until set; unboxing it without a check throws a
     * NullPointerException.
     */
    private Integer status;

    private Integer sendStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<BigDecimal> getNumList() {
        return numList;
    }

    /**
     * The list is stored as given, not copied, so a caller that changes it afterwards changes this
     * object too.
     */
    public void setNumList(List<BigDecimal> numList) {
        this.numList = numList;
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
