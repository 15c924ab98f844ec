package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExtExample;

/**
 * CompanySupplierApplyExt
 */
public interface CompanySupplierApplyExtService extends BaseService<CompanySupplierApplyExt, CompanySupplierApplyExtExample, String> {
}
