/*
 * Renders a plan quantity for Excel export: a stored value is printed as is, otherwise it is
 * computed from the row's demand and supply quantities.
 */
package com.selbelor.huayang.material.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.huayang.material.entity.MaterialPlan;

import java.math.BigDecimal;

/**
 * 交货计划表  导出 自制需求数量 转换规则
 *
 */
public class  DemandOwnNumConverter implements ObjToStrConverter<BigDecimal>{
	
	public String convert(BigDecimal value, Object item, int rowIndex) {
		if (value != null) return value.toString();
		// Only reached when the value is null; the item must then be a MaterialPlan or the cast
		// fails.
		MaterialPlan mp = (MaterialPlan)item;
		
		// A missing quantity counts as zero: demand 100 with supply 30 gives "70", null demand
		// with supply 5 gives "-5", both null give "0".
		if (mp.getDemandNum() != null && mp.getSupplyNum() != null) { //自制需求数量 = 需求数量-供应商回复数量
			return mp.getDemandNum().subtract(mp.getSupplyNum()).toString();
		} else if (mp.getDemandNum() != null && mp.getSupplyNum() == null) {
			return mp.getDemandNum().subtract(new BigDecimal(0)).toString();
		} else if (mp.getDemandNum() == null && mp.getSupplyNum() != null) {
			return new BigDecimal(0).subtract(mp.getSupplyNum()).toString();
		}
		return "0";
	}

}
