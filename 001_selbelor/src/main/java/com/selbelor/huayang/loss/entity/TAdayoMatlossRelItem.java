/*
 * Serializable bean for one lost material on a loss bill, tied to its bill through billNo and
 * carrying its own enable flag, quantity, unit price and line price, each stored and returned
 * unchecked.
 */
package com.selbelor.huayang.loss.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A lost material of a loss bill (billNo): quantity times unit price gives componentPrice.
 */
public class TAdayoMatlossRelItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * Links the item to TAdayoMatlossRel.billNo; nothing here checks that such a bill exists.
     */
    private String billNo;

    /**
     * Same Integer type as the bill's judgeEnable; TAdayoMatlossRelItemExample filters items on
     * it.
     */
    private Integer judgeEnable;

    private String lossMaterialCode;

    private String lossMaterial;

    private BigDecimal lossNum;

    private BigDecimal lossPrice;

    /**
     * Only stored, never computed here: setting lossNum or lossPrice leaves it unchanged, so
     * callers must keep it in step, e.g. 2 and 3.50 give 7.00.
     */
    private BigDecimal componentPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Integer getJudgeEnable() {
        return judgeEnable;
    }

    public void setJudgeEnable(Integer judgeEnable) {
        this.judgeEnable = judgeEnable;
    }

    public String getLossMaterialCode() {
        return lossMaterialCode;
    }

    public void setLossMaterialCode(String lossMaterialCode) {
        this.lossMaterialCode = lossMaterialCode;
    }

    public String getLossMaterial() {
        return lossMaterial;
    }

    public void setLossMaterial(String lossMaterial) {
        this.lossMaterial = lossMaterial;
    }

    public BigDecimal getLossNum() {
        return lossNum;
    }

    public void setLossNum(BigDecimal lossNum) {
        this.lossNum = lossNum;
    }

    public BigDecimal getLossPrice() {
        return lossPrice;
    }

    public void setLossPrice(BigDecimal lossPrice) {
        this.lossPrice = lossPrice;
    }

    public BigDecimal getComponentPrice() {
        return componentPrice;
    }

    public void setComponentPrice(BigDecimal componentPrice) {
        this.componentPrice = componentPrice;
    }
}
