package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;

/**
 * CompanySupplierApply
 */
public interface CompanySupplierApplyService extends BaseService<CompanySupplierApply, CompanySupplierApplyExample, String> {

    /**
     * Writes the non-null fields of the record to the applications of the example (those of one
     * supplier SRM code).
     */
    void updateBySupCompanySrmCode(CompanySupplierApplyExample example, CompanySupplierApply record);
}
