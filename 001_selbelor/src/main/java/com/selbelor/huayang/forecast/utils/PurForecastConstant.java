/*
 * Holds the default forecast period length and the code used for generating forecast version
 * numbers.
 */
package com.selbelor.huayang.forecast.utils;

public class PurForecastConstant {

	/** 预测周期的默认值 */
	public final static Integer PLAN_MONTH = 12;

	/** 预测版本号生成所用的编码 */
	public static final String VERSION_GENERATE_CODE = "PURCHASE_FORECAST_VERSION";

}
