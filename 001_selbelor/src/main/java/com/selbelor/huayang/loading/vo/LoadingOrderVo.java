/*
 * Pairs a list of loading orders with one loading plan time, so a single time value accompanies
 * the whole list; only getters and setters.
 */
package com.selbelor.huayang.loading.vo;

import com.selbelor.huayang.loading.entity.LoadingOrder;

import java.util.Date;
import java.util.List;

public class LoadingOrderVo {

	private List<LoadingOrder> loadingOrderList;

	private Date loadingPlanTime;

	public List<LoadingOrder> getLoadingOrderList() {
		return loadingOrderList;
	}

	public void setLoadingOrderList(List<LoadingOrder> loadingOrderList) {
		this.loadingOrderList = loadingOrderList;
	}

	public Date getLoadingPlanTime() {
		return loadingPlanTime;
	}

	public void setLoadingPlanTime(Date loadingPlanTime) {
		this.loadingPlanTime = loadingPlanTime;
	}

}
