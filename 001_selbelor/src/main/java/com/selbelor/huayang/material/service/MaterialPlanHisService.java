/*
 * Declares the material-plan history service: adding one record, listing or paging records matched
 * by an example, paging material codes, and backupForNewVersion, which takes material codes, a
 * date range, a version code and number, and a remark.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.material.entity.MaterialPlanHis;
import com.selbelor.huayang.material.entity.MaterialPlanHisExample;

import java.util.Date;
import java.util.List;

public interface MaterialPlanHisService {
    
    public void addObj(MaterialPlanHis obj);

    public List<MaterialPlanHis> queryAllObjByExample(MaterialPlanHisExample example);

    public PageView<MaterialPlanHis> queryObjByPage(MaterialPlanHisExample example);

	public void backupForNewVersion(List<String> materialCodes,
			Date startDate, Date endDate, String versionCode,
			int currentVersion, String remark);

	public PageView<MaterialPlanHis> findMaterialCodeListByPage(MaterialPlanHisExample example);
}
