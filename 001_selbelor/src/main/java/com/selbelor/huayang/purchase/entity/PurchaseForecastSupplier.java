package com.selbelor.huayang.purchase.entity;

import java.io.Serializable;

/**
 * 供应商的供货信息：供应商对采购预测的回复（供货数量）
 * It is read wherever a PurchaseForecast is (the forecast tables and their transforms), so it extends it.
 */
public class PurchaseForecastSupplier extends PurchaseForecast implements Serializable {

    /**
     * Adds no fields; rows serialize and clone exactly as PurchaseForecast does.
     */
    private static final long serialVersionUID = 1L;
}
