package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * Supplier companies under their SAP supplier codes.
 */
public interface CompanySapRelationService extends BaseService<CompanySapRelation, CompanySapRelationExample, String> {

    /**
     * The relation of this SAP supplier code, or null.
     */
    CompanySapRelation findBySapSupplierCode(String sapSupplierCode);

    /**
     * The relation of this SRM code and SAP supplier code, or null.
     */
    CompanySapRelation findBySrmCodeAndSapCode(String srmCode, String sapCode);

    /**
     * The SRM code of the company under this SAP supplier code, or null.
     */
    String findCompanyCodeBySapSupplierCode(String sapSupplierCode);

    /**
     * The SAP code as SAP keeps it: a numeric code left-padded with zeros to 10 digits.
     */
    String padSapCode(String sapCode);

    /**
     * The trade style description (sent to SAP as EMNFR) of the supplier under this SAP code,
     * leading zeros ignored; null if there is none.
     */
    String getEmnfrByPadSapCode(String padSapCode);

    /**
     * Writes the non-null fields of the record to the relations of the example.
     */
    void modifyByExample(CompanySapRelation record, CompanySapRelationExample example);

    /**
     * The relations of the example with their address.
     */
    List<CompanySapRelation> queryCompanyAddressByExample(CompanySapRelationExample example);

    /**
     * The relations of the example whose company is a partner of the partner example;
     * companyFullName, when given, is matched as a part of the full name.
     */
    List<CompanySapRelation> queryByPartner(CompanySapRelationExample example, CompanyPartnerExample partnerExample,
            String companyFullName);

    /**
     * The relations of the example whose company is a partner in one of the roles.
     */
    List<CompanySapRelation> queryCompanyByRoleListAndExample(CompanySapRelationExample example, List<String> roleList);

    /**
     * One page (the example's page view) of queryCompanyByRoleListAndExample.
     */
    List<CompanySapRelation> queryCompanyByRoleListAndExampleByPage(CompanySapRelationExample example,
            List<String> roleList);
}
