/*
 * Holds shared constants for the plan date span and version-code generation.
 */
package com.selbelor.huayang.material.utils;

public class MaterialPlanConstant {
	
	/**
	 * 交货计划日期区间天数
	 */
	public static final Integer PLAN_DAYS = 42;
	
	public static final String VERSION_GENERATE_CODE = "MATERIAL_PLAN_VERSION";
}
