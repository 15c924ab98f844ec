/*
 * Service for supplier material rows; MaterailUtils.querySupplierMaterial fetches it from the
 * Spring context and queries it by example.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;

public interface SupplierMaterialService extends BaseService<SupplierMaterial, SupplierMaterialExample, String> {
}
