/*
 * Service for material property values; it adds nothing, taking all of its operations from
 * BaseService.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;

public interface MaterialPropValueService extends BaseService<MaterialPropValue, MaterialPropValueExample, String> {
}
