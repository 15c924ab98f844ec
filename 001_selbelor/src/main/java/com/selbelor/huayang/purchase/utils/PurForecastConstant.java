package com.selbelor.huayang.purchase.utils;

/**
 * @Title: PurForecastConstant.java
 * @Package: com.selbelor.huayang.purchase.utils
 * @Description 常量
 */
public class PurForecastConstant {

    /**
     * 采购计划版本hashKey
     */
    public static final String VERSION_GENERATE_CODE = "PURCHASE_FORECAST_VERSION";
    /**
     * 是
     */
    public static final Integer YES_INT = 1;
    /**
     * 否
     */
    public static final Integer NO_INT = 0;

}
