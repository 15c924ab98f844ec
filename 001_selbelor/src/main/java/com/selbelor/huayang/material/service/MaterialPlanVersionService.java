/*
 * Binds the generic BaseService to MaterialPlanVersion entities keyed by String, adding no
 * operations of its own.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.material.entity.MaterialPlanVersion;
import com.selbelor.huayang.material.entity.MaterialPlanVersionExample;

public interface MaterialPlanVersionService extends BaseService<MaterialPlanVersion, MaterialPlanVersionExample, String> {

}
