/*
 * Contract for importing SAP JIT material plans for a list of companies, returning an int.
 */
package com.selbelor.huayang.jit.service;

import com.selbelor.base.company.entity.Company;

import java.util.List;

public interface JitPlanSapService {

    int importSapJitMaterialPlans(List<Company> companyId) throws CloneNotSupportedException;
}
