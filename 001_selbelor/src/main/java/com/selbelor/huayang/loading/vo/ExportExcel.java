/*
 * Bundles what a loading plan export may take: column titles paired with model keys, a query
 * parameter wrapper, an explicit list of loading plans and an Integer named selectExport. The
 * class only stores these values and applies no rule between the query and the list.
 */
package com.selbelor.huayang.loading.vo;

import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.loading.entity.LoadingPlan;

import java.util.List;

public class ExportExcel {

	private List<TitleAndModelKey> titleAndModelKeys;

	private QueryParamWapper wapper;

	private List<LoadingPlan> loadingPlanList;

	/**
	 * Boxed Integer, so it is null until set and can carry any integer value; nothing here limits
	 * its range.
	 */
	private Integer selectExport;

	public List<TitleAndModelKey> getTitleAndModelKeys() {
		return titleAndModelKeys;
	}

	public void setTitleAndModelKeys(List<TitleAndModelKey> titleAndModelKeys) {
		this.titleAndModelKeys = titleAndModelKeys;
	}

	public QueryParamWapper getWapper() {
		return wapper;
	}

	public void setWapper(QueryParamWapper wapper) {
		this.wapper = wapper;
	}

	public List<LoadingPlan> getLoadingPlanList() {
		return loadingPlanList;
	}

	public void setLoadingPlanList(List<LoadingPlan> loadingPlanList) {
		this.loadingPlanList = loadingPlanList;
	}

	public Integer getSelectExport() {
		return selectExport;
	}

	public void setSelectExport(Integer selectExport) {
		this.selectExport = selectExport;
	}

}
