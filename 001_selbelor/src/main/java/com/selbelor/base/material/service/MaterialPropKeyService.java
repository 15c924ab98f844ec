/*
 * Service for material property keys; it declares no methods and relies entirely on the
 * BaseService contract.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;

public interface MaterialPropKeyService extends BaseService<MaterialPropKey, MaterialPropKeyExample, String> {
}
