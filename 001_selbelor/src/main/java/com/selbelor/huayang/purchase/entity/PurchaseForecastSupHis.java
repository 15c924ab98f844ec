package com.selbelor.huayang.purchase.entity;

import java.io.Serializable;

/**
 * 供货信息的历史记录
 * Read wherever a PurchaseForecast is (the version tables and their transforms), so it extends it.
 */
public class PurchaseForecastSupHis extends PurchaseForecast implements Serializable {

    /**
     * No fields of its own; its serialized form is that of PurchaseForecast.
     */
    private static final long serialVersionUID = 1L;
}
