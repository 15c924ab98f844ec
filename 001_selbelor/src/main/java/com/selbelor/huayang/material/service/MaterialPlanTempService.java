/*
 * Extends BaseService for MaterialPlanTemp and adds one method that imports a list of temporary
 * plan records.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.material.entity.MaterialPlanTemp;
import com.selbelor.huayang.material.entity.MaterialPlanTempExample;

import java.util.List;

public interface MaterialPlanTempService extends BaseService<MaterialPlanTemp, MaterialPlanTempExample, String> {

	public void importMaterialPlanTempList(List<MaterialPlanTemp> mpList);

}
