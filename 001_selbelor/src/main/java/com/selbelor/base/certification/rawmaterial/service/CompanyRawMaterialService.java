package com.selbelor.base.certification.rawmaterial.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterial;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterialExample;

/**
 * CompanyRawMaterial
 */
public interface CompanyRawMaterialService extends BaseService<CompanyRawMaterial, CompanyRawMaterialExample, String> {
}
