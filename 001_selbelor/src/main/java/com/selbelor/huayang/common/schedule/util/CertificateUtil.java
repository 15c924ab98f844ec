/*
 * Supplier lookups used for certificate work. getComapnyIgnoreProductType finds a company by id,
 * or by code if the id finds nothing. It returns the company only if it has a QUALIFIED partner
 * row, has at least one SAP relation, and none of those relations carries an ignored product type;
 * otherwise it returns null. GetCompSapCode and dealSqe build plain strings and use an empty
 * string for "no data".
 */
package com.selbelor.huayang.common.schedule.util;

import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 合格证工具类
 * </pre>
 */
@Service
public class CertificateUtil {

    /**
     * Matched by exact string equality through List.contains against each relation's first-level
     * product type description.
     */
    private static List<String> IgnoreProductType = Arrays.asList("地图软件类", "辅料类", "杂件类");

    private static Logger logger = LoggerFactory.getLogger(CertificateUtil.class);

    @Autowired
    private CompanyService companyService;

    @Resource
    private CompanyPartnerMapper companyPartnerMapper;

    /**
     * Used by getComapnyIgnoreProductType. GetCompSapCode fetches its own mapper from
     * SpringContextHolder instead.
     */
    @Resource
    private CompanySapRelationMapper companySapRelationMapper;

    /**
     * @description 判断是否存在有被忽略的产品种类类型
     * @param companyId 公司主键Id
     * @param companyCode 公司的SRM编码
     * @return 获取公司对象
     */
    public Company getComapnyIgnoreProductType(String companyId, String companyCode) {
        // The code argument is only consulted when the id lookup misses. Both misses are logged.
        Company company = companyService.queryObjById(companyId);
        if (company == null) {
            logger.error("[供应商证书]无法根据companyId获取供应商->{}", companyId);
            company = companyService.queryCompanyByCode(companyCode);
            if (company == null) {
                logger.error("[供应商证书]无法根据srm编码获取供应商->{}", companyCode);
                return null;
            }
        }

        // 存在合格供应商证书
        CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
        // Only the existence of a partner row with the QUALIFIED role matters; its contents are
        // not read.
        companyPartnerExample.createCriteria()
                //根据公司ID去查询
                .andPartnerCompanyIdEqualTo(company.getId())
                //合格供应商
                .andPartnerRoleCodeEqualTo(PartnerRoleEnum.QUALIFIED.getCode());
        List<CompanyPartner> companyPartners = companyPartnerMapper.selectByExample(companyPartnerExample);
        if (CollectionUtils.isEmpty(companyPartners)) {
            return null;
        }

        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        // Keyed by the resolved company's own code, not the companyCode argument.
        companySapRelationExample.createCriteria()
                //根据SrmCode去查询
                .andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(companySapRelationExample);
        if (CollectionUtils.isEmpty(companySapRelationList)) {
            return null;
        }
        // 判断是否存在有被忽略的产品种类类型
        List<String> productType = new ArrayList<>();
        // Null or zero-length descriptions are skipped.
        for (CompanySapRelation item : companySapRelationList) {
            if (!StringUtils.isEmpty(item.getProductTypeFirstDesc())) {
                productType.add(item.getProductTypeFirstDesc());
            }
        }
        // Example: descriptions "辅料类" and null give the list ["辅料类"], which matches an ignored
        // type, so null is returned even if other relations have allowed types.
        for (String item : IgnoreProductType) {
            if (productType.contains(item)) {
                return null;
            }
        }
        return company;
    }

    /**
     * <pre>
     * 根据供应商ID获取SAP编码
     * </pre>
     */
    public String GetCompSapCode (String companyId) {
        String companyCode = "";

        CompanySapRelationExample example = new CompanySapRelationExample();
        CompanySapRelationExample.Criteria criteria = example.createCriteria();
        criteria.andCompanyIdEqualTo(companyId);

        List<CompanySapRelation> companySapRelation =
                SpringContextHolder.getOneBean(CompanySapRelationMapper.class).selectByExample(example);
        if(CollectionUtils.isEmpty(companySapRelation)){
            return "";
        }
        // Only the first row is read, so with several rows the result follows the mapper's order.
        // A null SAP code becomes an empty string.
        companyCode = null2String(companySapRelation.get(0).getSapSupplierCode());

        return companyCode;
    }

    public String null2String(String value) {
        return value==null ? "" : value;
    }


    /**
     * Each nickname is followed by "/", so A and B give "A/B/". A null or empty list gives an
     * empty string.
     */
    public String  dealSqe(List<Director> sqes){
        StringBuffer stringBuffer =new StringBuffer();
        if(!CollectionUtils.isEmpty(sqes)){
            for(Director sqe : sqes){
                stringBuffer.append(sqe.getNickName()).append("/");
            }
        }
        return stringBuffer.toString();
    }
}
