/*
 * Declares one operation that takes a CompanySupplierApply record, returns a String and may throw
 * any Exception.
 */
package com.selbelor.huayang.apply.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;

public interface CompanyApplySapCodeService {

    /**
     * 申请SAP新建编码
     */
    String applySapNewCode(CompanySupplierApply record) throws Exception;
}
