/*
 * Links a supplier's SRM company code to its SAP supplier code when a supplier application is
 * saved. saveSupplierSapRelation looks up the company by SRM code. It then searches relation rows
 * by SAP code, or by SRM code where no SAP code is set yet, and either inserts a new relation or
 * updates the first match. Most values come from the CompanySupplierApply, while tax type,
 * delivery mode, order currency and company id come from the matched Company. The whole
 * companySapRelation cache is evicted so readers see the saved row.
 */
package com.selbelor.huayang.company.service.impl;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.service.SupplierSapRelationService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * The explicit bean name is the interface's simple name, not Spring's default name derived from
 * the class name.
 */
@Service("SupplierSapRelationService")
public class SupplierSapRelationServiceImpl implements SupplierSapRelationService {

    /**
     * Used only for debug output of the raw tax rate description before it is parsed.
     */
    private static final Logger logger = LoggerFactory.getLogger(SupplierSapRelationServiceImpl.class);

    /**
     * Both the relation lookup and the final addObj or modifyObj call go through this service.
     */
    @Resource
    private CompanySapRelationService companySapRelationService;

    /**
     * Supplies the Company whose code matches the applicant's SRM code, which is the source of the
     * tax, delivery and currency values.
     */
    @Resource
    private CompanyService companyService;

    /**
     * With allEntries every cached relation entry is dropped, not one key. By Spring's default the
     * eviction runs only after the method returns normally, so a CommonException from the SRM code
     * check leaves the cache as it was.
     */
    @CacheEvict(value = {"companySapRelation"}, allEntries = true)
    @Override
    public void saveSupplierSapRelation(CompanySupplierApply data) {
        // Only the first company with this SRM code is used; when none exists, company stays null
        // and the company-derived fields and companyId are left unset in both branches.
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanyCodeEqualTo(data.getSupCompanySrmCode());
        List<Company> companyList = companyService.queryAllObjByExample(companyExample);
        Company company = null;
        if (CollectionUtils.isNotEmpty(companyList)) {
            company = companyList.get(0);
        }
        CompanySapRelationExample example = new CompanySapRelationExample();
        // The two criteria are joined by OR: rows already holding this SAP code, or rows for this
        // SRM code that have no SAP code yet. For SAP code S1 and SRM code C1, a row (C1, null)
        // and a row (C2, S1) would both be returned.
        example.createCriteria().andSapSupplierCodeEqualTo(data.getSupCompanySapCode());
        example.or().andCompanyCodeEqualTo(data.getSupCompanySrmCode()).andSapSupplierCodeIsNull();
        List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);

        // No row matches either the SAP code or the unlinked SRM code, so a fresh relation is
        // inserted.
        if (CollectionUtils.isEmpty(list)) {
            CompanySapRelation item = new CompanySapRelation();
            // Project id is set only on insert; the update branch leaves it out.
            item.setProjectId(data.getProjectId());
            item.setCompanyCode(data.getSupCompanySrmCode());
            item.setCompanySapCode(data.getSupCompanySapCode());
            // The SAP code fills both companySapCode and sapSupplierCode, so a later lookup by
            // sapSupplierCode finds this row.
            item.setSapSupplierCode(data.getSupCompanySapCode());
            item.setCompanyFullName(data.getSupCompanyName());
            item.setCompanyName(data.getSupCompanyShortName());
            item.setCompanyFullEnName(data.getSupCompanyEnglishName());
            // Write time is stamped with the current time on every save.
            item.setWriteSapTime(new Date());
            logger.debug("【写进编码管理】税率描述为:" + data.getTaxRateDesc());
            if (StringUtils.isNotBlank(data.getTaxRate())) {
                item.setTaxRateCode(data.getTaxRate());
            }
            // Only a plain decimal such as 13 or -0.5 becomes the numeric tax rate; text like 13%
            // fails the pattern and taxRate stays unset. Here the pattern is tested before
            // trimming, so a value with surrounding spaces is also skipped.
            if (StringUtils.isNotBlank(data.getTaxRateDesc()) && data.getTaxRateDesc().matches("^-?\\d+(\\.\\d+)?$")) {
                item.setTaxRate(new BigDecimal(data.getTaxRateDesc().trim()));
            }
            if (company != null) {
                // 设置税种、交货模式、订单货币
                if (StringUtils.isNotBlank(company.getTaxType()) && StringUtils.isNotBlank(company.getTaxTypeDesc())) {
                    item.setTaxType(company.getTaxType());
                    item.setTaxTypeDesc(company.getTaxTypeDesc());
                }
                if (StringUtils.isNotBlank(company.getDeliveryMode()) && StringUtils.isNotBlank(company.getDeliveryModeDesc())) {
                    item.setDeliveryMode(company.getDeliveryMode());
                    item.setDeliveryModeDesc(company.getDeliveryModeDesc());
                }
                if (StringUtils.isNotBlank(company.getOrderCurren()) && StringUtils.isNotBlank(company.getOrderCurrenDesc())) {
                    item.setOrderCurren(company.getOrderCurren());
                    item.setOrderCurrenDesc(company.getOrderCurrenDesc());
                }
                item.setCompanyId(company.getId());
            }
            item.setAddress(data.getSupCompanyAddress());
            item.setCompanyType(data.getCompanyType());
            item.setCompanyTypeDesc(data.getCompanyTypeDesc());
            item.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
            item.setIndustryCode(data.getIndustryCode());
            item.setIndustryDesc(data.getIndustryDesc());
            item.setTelephone(data.getTelephone());
            item.setFax(data.getFax());
            item.setEmail(data.getEmail());
            item.setWebsite(data.getWebsite());
            item.setTradeStyle(data.getTradeStyle());
            item.setTradeStyleDesc(data.getTradeStyleDesc());
            item.setPayConditionsCode(data.getBalanceStyle());
            item.setPayConditionsDesc(data.getBalanceStyleDesc());
            item.setPurchaseCycle(data.getPurchaseCycle());
            item.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
            item.setSqaLeader(data.getSqaLeader());
            item.setFirstCompanyType(data.getFirstClassification());
            item.setBusinessType(data.getSecondClassification());
            item.setBusinessTypeDesc(data.getSecondClassificationDesc());
            item.setClassificationThree(data.getThirdClassification());
            item.setIndustrialType(data.getSapIndustryCode());
            item.setIndustrialTypeDesc(data.getSapIndustryDesc());
            item.setSupplierType(data.getSupplierType());
            // Supplier type codes 1 to 4 each get a fixed description label; any other non-blank
            // code is stored but leaves supplierTypeDesc unset.
            if (StringUtils.isNotBlank(data.getSupplierType())) {
                if ("1".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("内购");
                }
                if ("2".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("外购");
                }
                if ("3".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("临时内购");
                }
                if ("4".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("临时外购");
                }
            }
            companySapRelationService.addObj(item);
        } else {
            // Every matched row is checked, but only the first is updated, even when both query
            // branches return rows.
            for (CompanySapRelation matched : list) {
                String companyCode = matched.getCompanyCode();
                // For example, if the SAP code is already held by a row for company C2 while the
                // applicant's SRM code is C1, the save stops with a CommonException and nothing is
                // written.
                if (!data.getSupCompanySrmCode().equals(companyCode)) {
                    throw new CommonException("当前SAP编码在编码关系表中存在,但是其SRM编码跟当前申请的供应商的SRM编码不一致!");
                }
            }

            // The update starts from a new object that carries only the matched row's id, so its
            // values come from the current application and company, not from the stored row.
            CompanySapRelation item = new CompanySapRelation();
            item.setId(list.get(0).getId());
            item.setCompanyCode(data.getSupCompanySrmCode());
            item.setCompanySapCode(data.getSupCompanySapCode());
            item.setSapSupplierCode(data.getSupCompanySapCode());
            item.setCompanyFullName(data.getSupCompanyName());
            item.setCompanyName(data.getSupCompanyShortName());
            item.setCompanyFullEnName(data.getSupCompanyEnglishName());
            item.setWriteSapTime(new Date());
            logger.debug("【写进编码管理】税率描述为:" + data.getTaxRateDesc());
            if (StringUtils.isNotBlank(data.getTaxRate())) {
                item.setTaxRateCode(data.getTaxRate());
            }
            // Unlike the insert branch, the description is trimmed before matching, so " 13 " is
            // accepted here and stored as 13.
            if (StringUtils.isNotEmpty(data.getTaxRateDesc()) && data.getTaxRateDesc().trim().matches("^-?\\d+(\\.\\d+)?$")) {
                item.setTaxRate(new BigDecimal(data.getTaxRateDesc().trim()));
            }
            if (company != null) {
                // 设置税种、交货模式、订单货币
                if (StringUtils.isNotBlank(company.getTaxType()) && StringUtils.isNotBlank(company.getTaxTypeDesc())) {
                    item.setTaxType(company.getTaxType());
                    item.setTaxTypeDesc(company.getTaxTypeDesc());
                }
                if (StringUtils.isNotBlank(company.getDeliveryMode()) && StringUtils.isNotBlank(company.getDeliveryModeDesc())) {
                    item.setDeliveryMode(company.getDeliveryMode());
                    item.setDeliveryModeDesc(company.getDeliveryModeDesc());
                }
                if (StringUtils.isNotBlank(company.getOrderCurren()) && StringUtils.isNotBlank(company.getOrderCurrenDesc())) {
                    item.setOrderCurren(company.getOrderCurren());
                    item.setOrderCurrenDesc(company.getOrderCurrenDesc());
                }
            }
            item.setAddress(data.getSupCompanyAddress());
            item.setCompanyType(data.getCompanyType());
            item.setCompanyTypeDesc(data.getCompanyTypeDesc());
            item.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
            item.setIndustryCode(data.getIndustryCode());
            item.setIndustryDesc(data.getIndustryDesc());
            item.setTelephone(data.getTelephone());
            item.setFax(data.getFax());
            item.setEmail(data.getEmail());
            item.setWebsite(data.getWebsite());
            item.setTradeStyle(data.getTradeStyle());
            item.setTradeStyleDesc(data.getTradeStyleDesc());
            item.setPayConditionsCode(data.getBalanceStyle());
            item.setPayConditionsDesc(data.getBalanceStyleDesc());
            item.setPurchaseCycle(data.getPurchaseCycle());
            item.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
            item.setSqaLeader(data.getSqaLeader());
            item.setFirstCompanyType(data.getFirstClassification());
            item.setBusinessType(data.getSecondClassification());
            item.setBusinessTypeDesc(data.getSecondClassificationDesc());
            item.setClassificationThree(data.getThirdClassification());
            item.setIndustrialType(data.getSapIndustryCode());
            item.setIndustrialTypeDesc(data.getSapIndustryDesc());
            item.setSupplierType(data.getSupplierType());
            if (StringUtils.isNotBlank(data.getSupplierType())) {
                if ("1".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("内购");
                }
                if ("2".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("外购");
                }
                if ("3".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("临时内购");
                }
                if ("4".equals(data.getSupplierType())) {
                    item.setSupplierTypeDesc("临时外购");
                }
            }
            // companyId is set only when a company was found; otherwise the item passed to
            // modifyObj carries no company id.
            if (company != null) {
                item.setCompanyId(company.getId());
            }
            // Writes by the id taken from the first matched row.
            companySapRelationService.modifyObj(item);
        }
    }
}
