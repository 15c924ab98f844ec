package com.selbelor.huayang.forecast.entity;

/**
 * The supplier's copy of a forecast row as it was when a new version was made.
 */
public class PurForecastSupplierHis extends PurForecastSupplier {
}
