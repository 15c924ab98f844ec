/*
 * Declares sending a CompanySupplierApplyExt to SAP and getting a String back.
 */
package com.selbelor.huayang.supplier.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;

public interface ExtSupplierDataService {

    String sendSupplierDataToSap(CompanySupplierApplyExt extInfo);
}
