package com.selbelor.huayang.forecast.entity;

/**
 * The supplier's copy of a sent forecast row, under the same id (PurForecastSupplierService).
 */
public class PurForecastSupplier extends PurForecast {
}
