/*
 * Service for mould-material rows; it declares nothing and inherits all of its operations from
 * BaseService.
 */
package com.selbelor.base.mould.master.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;

public interface MouldMaterialService extends BaseService<MouldMaterial, MouldMaterialExample, String> {
}
