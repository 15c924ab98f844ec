/*
 * Declares one operation that changes supplier status from a ChangeSupplierStatusVO within the
 * given Company.
 */
package com.selbelor.huayang.supplier.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.huayang.supplier.vo.ChangeSupplierStatusVO;

public interface ChangeSupplierStatusService {

    void changeSupplierStatus(ChangeSupplierStatusVO changeSupplierStatusVO, Company company);
}
