/*
 * Declares one operation acting on a CompanySupplierApply, given both a user id string and a User.
 */
package com.selbelor.huayang.supplier.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;

public interface EliminateSapSupplierService {
    void eliminateSapSupplier(CompanySupplierApply companySupplierApply, String userid, User user);
}
