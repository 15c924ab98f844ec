/*
 * Holds a list of loading plans with one shared plan time and one store number, so all three
 * travel as a single object; it has no logic beyond getters and setters.
 */
package com.selbelor.huayang.loading.vo;

import com.selbelor.huayang.loading.entity.LoadingPlan;

import java.util.Date;
import java.util.List;

public class BatchUpdateVo {

	private List<LoadingPlan> loadingPlanList;

	private Date loadingPlanTime;

	private String storeNo;

	public List<LoadingPlan> getLoadingPlanList() {
		return loadingPlanList;
	}

	public void setLoadingPlanList(List<LoadingPlan> loadingPlanList) {
		this.loadingPlanList = loadingPlanList;
	}

	public Date getLoadingPlanTime() {
		return loadingPlanTime;
	}

	public void setLoadingPlanTime(Date loadingPlanTime) {
		this.loadingPlanTime = loadingPlanTime;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

}
