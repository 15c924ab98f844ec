package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;

/**
 * Sends the data of an approved supplier application to SAP.
 */
public interface SupplierDataSendToSapService {

    /**
     * Sends the application to SAP and returns the SAP supplier code it answers.
     */
    String sendSupplierDataToSap(CompanySupplierApply data);
}
