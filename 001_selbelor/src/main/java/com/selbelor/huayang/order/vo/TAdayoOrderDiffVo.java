/*
 * Adds one string field, pods, with a plain getter and setter, to the inherited order-difference
 * fields.
 */
package com.selbelor.huayang.order.vo;

import com.selbelor.huayang.order.entity.TAdayoOrderDiff;

public class TAdayoOrderDiffVo extends TAdayoOrderDiff {

	private String pods;

	public String getPods() {
		return pods;
	}

	public void setPods(String pods) {
		this.pods = pods;
	}
	
}
