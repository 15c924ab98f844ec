package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;

/**
 * Keeps the SAP relation of a supplier from its application.
 */
public interface SupplierSapRelationService {

    /**
     * Saves (adds or updates) the SAP relation of the supplier of the application.
     */
    void saveSupplierSapRelation(CompanySupplierApply data);
}
