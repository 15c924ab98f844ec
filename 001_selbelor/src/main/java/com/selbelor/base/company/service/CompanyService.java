package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * Companies: the purchasing company and its suppliers.
 */
public interface CompanyService extends BaseService<Company, CompanyExample, String> {

    /**
     * The company with this SRM code, or null.
     */
    Company queryCompanyByCode(String companyCode);

    /**
     * The company with this SRM code, or null.
     */
    Company getCompanyBySrmCode(String srmCode);

    /**
     * The companies of the example that are partners of the purchasing company in one of the roles.
     */
    List<Company> querySapPartnerByExample(String purCompanyId, CompanyExample example, List<String> partnerRoleCodes);

    /**
     * Writes the role (and remark) of the partner rows of the example; the change time is now unless given.
     */
    void updatePartnerRole(CompanyPartner companyPartner, CompanyPartnerExample example);

    /**
     * The companies whose parent is this company.
     */
    List<Company> queryChildCompany(String companyId);
}
