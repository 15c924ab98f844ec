/*
 * Service for material property key groups; it adds no methods, so all behaviour comes from
 * BaseService.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;

public interface MaterialPropKeyGroupService extends BaseService<MaterialPropKeyGroup, MaterialPropKeyGroupExample, String> {
}
