/*
 * Declares company-scoped operations on TemporarySupVO and SupplierApplyTemp: creating and
 * changing to stranger companies, saving, createOrUpdate by isNew, lookups by SAP code or company
 * id, status changes, approval, and toSap. The changeStatus parameter order (status, companyId,
 * ids) differs from the AssistSupService version.
 */
package com.selbelor.huayang.supplier.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.huayang.supplier.entity.SupplierApplyTemp;
import com.selbelor.huayang.supplier.vo.TemporarySupVO;

import java.util.List;

public interface TemporarySupService {
    String createStrangeCompany(Company supCompany);

    TemporarySupVO saveTemp(TemporarySupVO temporarySupVO, String companyId);

    TemporarySupVO createOrUpdate(TemporarySupVO temporarySupVO, String companyId, Boolean isNew);

    String changeToStranger(String companyId);

    /**
     * Declared to throw the checked Exception, so every caller must catch it or declare it.
     */
    String applySupCompanySapCode(String companyId,String authIds) throws Exception;

    TemporarySupVO getTempTemporarySupVOBySapCode(String sapCode, String companyId);

    TemporarySupVO getTemporarySupVOByCompanyId(String companyId);

    String changeStatus(String status, String companyId, List<String> ids);

    String approver(TemporarySupVO temporarySupVO, String approve, Boolean isNew);

    void toSap(SupplierApplyTemp supplierApplyTemp);
}
