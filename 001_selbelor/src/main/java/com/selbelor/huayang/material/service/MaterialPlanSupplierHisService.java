/*
 * Declares the supplier-side plan history service: adding one record, listing or paging by
 * example, paging material codes, and backupForNewVersion, which takes plan ids and a version
 * number.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierHis;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierHisExample;

import java.util.List;

public interface MaterialPlanSupplierHisService {
    
    public void addObj(MaterialPlanSupplierHis obj);

    public List<MaterialPlanSupplierHis> queryAllObjByExample(MaterialPlanSupplierHisExample example);

    public PageView<MaterialPlanSupplierHis> queryObjByPage(MaterialPlanSupplierHisExample example);

	public void backupForNewVersion(List<String> ids, int versionNum);

	public PageView<MaterialPlanSupplierHis> findMaterialCodeListByPage(
			MaterialPlanSupplierHisExample example);

}
