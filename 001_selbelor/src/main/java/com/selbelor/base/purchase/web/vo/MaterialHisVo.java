package com.selbelor.base.purchase.web.vo;

import com.selbelor.base.material.entity.Material;

/**
 * A material with how much of it was bought in the chosen history period.
 */
public class MaterialHisVo extends Material {

    /**
     * Kept as text, not a number. Read it together with historyPurchaseCycle, the period it
     * covers.
     */
    private String historyPurchaseQty;

    private String historyPurchaseCycle;

    public String getHistoryPurchaseQty() {
        return historyPurchaseQty;
    }

    public void setHistoryPurchaseQty(String historyPurchaseQty) {
        this.historyPurchaseQty = historyPurchaseQty;
    }

    public String getHistoryPurchaseCycle() {
        return historyPurchaseCycle;
    }

    public void setHistoryPurchaseCycle(String historyPurchaseCycle) {
        this.historyPurchaseCycle = historyPurchaseCycle;
    }
}
