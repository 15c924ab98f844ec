/*
 * Builds supplier views for a purchasing company: findSupplier queries the company's SAP relation
 * records, filtered by partner role, an optional SAP supplier code and any change-time or
 * company-name parameters in the wrapper, then getSuppliers turns each relation into a Supplier.
 * The query step sends the wrapper's parameters to three places: change-time filters become
 * partner criteria, a company-name value is pulled out as a separate argument, and the rest go to
 * the relation example. The enrichment step loads dictionaries, certificates, contacts and partner
 * rows in a few batched queries up front. It then fills each Supplier from those in-memory lists
 * through the set helpers and getItem.
 */
package com.selbelor.huayang.company.service.impl;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.certification.common.CertificateTypeCodeEnum;
import com.selbelor.base.certification.company.entity.Supplier;
import com.selbelor.base.certification.company.util.ClassificationThreeEnum;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryConditionEnum;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service("CompanyInfoAdayoServiceImpl")
public class CompanyInfoAdayoServiceImpl  {

    @Resource
    private CompanySapRelationService companySapRelationService;
    @Resource
    private CompanyPartnerMapper companyPartnerMapper;
    @Resource
    private CompanyAuthService companyAuthService;
    @Resource
    private ContactsService contactsService;
    /**
     * Supplies the dictionary groups that getSuppliers loads once per call and that getItem
     * searches to turn stored codes into display names.
     */
    @Resource
    protected DicGroupItemService dicGroupItemService;


    /**
     * Returns null, not an empty list, when no relation matches, so callers must check for null.
     * It starts from a new QueryParamWapper, so the SAP code added in generalCompany is the only
     * query parameter this path adds itself. Throws CommonException if roles holds a code outside
     * PartnerRoleEnum.getAllRole().
     */
    public List<Supplier> findSupplier(Company purCompany, List<String> roles, String companySapCode) throws Exception {

        List<Supplier> suppliers = null;

        List<CompanySapRelation> target = generalCompany(purCompany,roles, new QueryParamWapper(),companySapCode);

        if (!CollectionUtils.isEmpty(target)) {
            suppliers = getSuppliers(target);
        }

        return suppliers;
    }


    private List<CompanySapRelation> generalCompany(Company purCompany, List<String> roleEnum, QueryParamWapper wapper,String sapCode) {

        CompanyPartnerExample partnerExample = new CompanyPartnerExample();
        // Runs before the SAP code is appended and before CriteriaUtils.addExample. It removes
        // changeTime parameters from the wrapper after turning them into partner criteria, so
        // addExample no longer sees them.
        setQueryParams(purCompany, wapper,roleEnum, partnerExample);

        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        CompanySapRelationExample.Criteria criteria = sapRelationExample.createCriteria();
        // The two criteria are OR-ed: rows of the purchaser's project whose product-material flag
        // is null, or rows of the same project with the flag "Y". Any other flag value in that
        // project is excluded. Each OR branch is its own conjunction, which is why both repeat the
        // project filter.
        criteria.andProjectIdEqualTo(purCompany.getProjectId()).andIsProductMaterialIsNull();
        sapRelationExample.or().andProjectIdEqualTo(purCompany.getProjectId()).andIsProductMaterialEqualTo("Y");
        if(!StringUtils.isEmpty(sapCode)){
            //加入sap供应商编码查询条件
            List<QueryParam> params = wapper.getQueryParams();
            if(CollectionUtils.isEmpty(params)){
                params = new ArrayList<>();
            }
            QueryParam queryParam = new QueryParam();
            queryParam.setProperty("sapSupplierCode");
            queryParam.setCondition("eq");
            queryParam.setValue(sapCode);
            params.add(queryParam);
            wapper.setQueryParams(params);
        }

        String queryParam = null;

        if (wapper != null) {
            // Pulled out before addExample runs, so the companyFullName value reaches
            // queryByPartner as its own argument instead of staying in the wrapper.
            queryParam = getCompanyFullNameParam(wapper);
            CriteriaUtils.addExample(sapRelationExample, wapper);
        }

        // Defaults to newest first only when nothing supplied an ordering.
        if (StringUtils.isBlank(sapRelationExample.getOrderByClause())) {
            sapRelationExample.setOrderByClause("CREATE_TIME DESC");
        }


        List<CompanySapRelation> companyPageView = companySapRelationService.queryByPartner(sapRelationExample, partnerExample, queryParam);
        return companyPageView;
    }

    /**
     * Finds one parameter whose property is companyFullName, removes it from the wrapper's list in
     * place and returns its value. Returns null when the list is empty or has no such parameter.
     * If several companyFullName parameters exist, only the one found is removed and the rest stay
     * in the list.
     */
    private String getCompanyFullNameParam(QueryParamWapper wapper) {

        if (CollectionUtils.isEmpty(wapper.getQueryParams())) {
            return null;
        }

        QueryParam param = wapper.getQueryParams().stream().filter(tmp -> "companyFullName".equals(tmp.getProperty())).findAny().orElse(null);
        if (param == null) {
            return null;
        }
        wapper.getQueryParams().remove(param);
        return param.value;
    }


    /**
     * Checks every role first, so an unsupported code throws CommonException before any criteria
     * are built. Null or empty roles skip both the check and the role filter, leaving only the
     * company-id condition on the partner example.
     */
    private void setQueryParams(Company purCompany, QueryParamWapper wapper,List<String> roleEnum, CompanyPartnerExample example) {
        if(CollectionUtils.isNotEmpty(roleEnum)){
            for (int i = 0; i < roleEnum.size(); i++) {
                if(!PartnerRoleEnum.getAllRole().contains(roleEnum.get(i))){
                    throw new CommonException(String.format("不支持该角色 %s，请检查!",roleEnum.get(i)));
                }
            }
        }

        CompanyPartnerExample.Criteria cri = example.createCriteria().andCompanyIdEqualTo(purCompany.getId());
        if(CollectionUtils.isNotEmpty(roleEnum)){
            cri.andPartnerRoleCodeIn(roleEnum);
        }

        if(wapper ==null || CollectionUtils.isEmpty(wapper.getQueryParams()) ){
            return;
        }

        // changeTime values are epoch milliseconds: a greater-than parameter with value "1000"
        // adds change_time > new Date(1000), one second after the epoch. A value that is not a
        // whole number makes Long.valueOf throw NumberFormatException.
        List<QueryParam> paramList = wapper.getQueryParams().stream().filter(param -> "changeTime".equals(param.getProperty())).collect(Collectors.toList());

        if(CollectionUtils.isEmpty(paramList)){
            return;
        }

        paramList.forEach(param -> {
            // Each parameter is compared with all four comparison names. A changeTime parameter
            // with any other condition adds no criterion but is still removed below.
            if (QueryConditionEnum.GREATER_THAN.getFullName().equals(param.getFullCondition())) {
                cri.andChangeTimeGreaterThan(new Date(Long.valueOf(param.getValue())));
            }
            if (QueryConditionEnum.GREATER_THAN_OR_EQUAL_TO.getFullName().equals(param.getFullCondition())) {
                cri.andChangeTimeGreaterThanOrEqualTo(new Date(Long.valueOf(param.getValue())));
            }
            if (QueryConditionEnum.LESS_THAN.getFullName().equals(param.getFullCondition())) {
                cri.andChangeTimeLessThan(new Date(Long.valueOf(param.getValue())));
            }
            if (QueryConditionEnum.LESS_THAN_OR_EQUAL_TO.getFullName().equals(param.getFullCondition())) {
                cri.andChangeTimeLessThanOrEqualTo(new Date(Long.valueOf(param.getValue())));
            }
        });

        // Removing them keeps the change-time filters off the relation example when
        // CriteriaUtils.addExample later reads the wrapper.
        wapper.getQueryParams().removeAll(paramList);

    }



    /**
     * Returns null for empty input. Otherwise it makes seven lookups per call, four dictionary
     * groups plus one query each for certificates, contacts and partners, instead of querying per
     * supplier. It then matches every relation against those lists in memory.
     */
    private List<Supplier> getSuppliers(List<CompanySapRelation> result) throws Exception {

        if(CollectionUtils.isEmpty(result)){
            return null;
        }

        //需要使用的字典
        List<DicGroupItem> zrGongsizhuyingyilei = dicGroupItemService.queryItemsByGroupCode("zr_gongsizhuyingyilei");
        List<DicGroupItem> zrGongsizhuyingerlei = dicGroupItemService.queryItemsByGroupCode("zr_gongsizhuyingerlei");
        List<DicGroupItem> sapBusinessType = dicGroupItemService.queryItemsByGroupCode("sap_business_type");
        List<DicGroupItem> serviceCategory = dicGroupItemService.queryItemsByGroupCode("sup_company_service_type");

        //供应商公司ID，每组最多999个
        List<String> companyIds = result.stream().map(CompanySapRelation::getCompanyId).distinct().collect(Collectors.toList());
        List<List<String>> group = Lists.partition(companyIds, 999);

        //证书
        List<String> certificateTypeList = Arrays.asList(CertificateTypeCodeEnum.IATF16949.getCode(), CertificateTypeCodeEnum.IOS9001.getCode(), CertificateTypeCodeEnum.IOS14000.getCode());
        CompanyAuthExample companyAuthExample = new CompanyAuthExample();
        for (List<String> list : group) {
            // Every branch uses the first relation's project id, so all certificates fetched
            // belong to that one project. Only enabled rows of the three listed certificate types
            // are fetched.
            companyAuthExample.or().andProjectIdEqualTo(result.get(0).getProjectId()).andIsEnableEqualTo(Constant.YES_INT).andCertificateTypeCodeIn(certificateTypeList).andSupCompanyIdIn(list);
        }
        List<CompanyAuth> companyAuthList = companyAuthService.queryAllObjByExample(companyAuthExample);

        //联系人
        List<String> contactPostList = Arrays.asList("法人代表", "总经理", "质量部经理", "业务经理");
        ContactsExample contactsExample = new ContactsExample();
        for (List<String> list : group) {
            // Only enabled contacts holding one of the four listed posts are fetched, which are
            // exactly the posts setSupplierContacts reads.
            contactsExample.or().andSupCompanyIdIn(list).andIsEnableEqualTo(Constant.YES_INT).andPostIn(contactPostList);
        }
        List<Contacts> contactList = contactsService.queryAllObjByExample(contactsExample);

        //合作伙伴关系
        CompanyPartnerExample partnerExample = new CompanyPartnerExample();
        for (List<String> list : group) {
            // Partner rows are filtered only by partner company id, so rows owned by any company
            // can come back. setOtherInfo uses whichever matching row findAny returns.
            partnerExample.or().andPartnerCompanyIdIn(list);
        }
        List<CompanyPartner> partnerList = companyPartnerMapper.selectByExample(partnerExample);


        List<Supplier> list = new ArrayList<>();

        // One Supplier is built per relation, so a company with several relations yields several
        // suppliers that share the same certificate, contact and partner data.
        for (CompanySapRelation sapRelation : result) {
            Supplier supplier = new Supplier();

            //复制公司SAP关系的基础数据
            BeanUtils.copyProperties(sapRelation, supplier);
            // Overwrites the id copied from the relation with the company id.
            // setSupplierCertification matches certificates on this id, while the relation's own
            // id is kept in companySapRelationId.
            supplier.setId(sapRelation.getCompanyId());

            supplier.setCompanySapRelationId(sapRelation.getId());
            supplier.setSupCompanyId(sapRelation.getCompanyId());

            //设置供应商主营一类
            setFirstCompanyType(sapRelation, supplier,zrGongsizhuyingyilei,sapBusinessType);

            //设置供应商主营二类
            setSecondCompanyType(sapRelation, supplier,zrGongsizhuyingerlei);

            //设置供应商认证
            setSupplierCertification(supplier, companyAuthList);

            //设置联系人
            setSupplierContacts(supplier, contactList);


            //设置其他杂项
            setOtherInfo(supplier, partnerList);

            //设置供应商服务类别
            setServiceCategory(supplier, serviceCategory);

            list.add(supplier);
        }

        return list;
    }



    /**
     * A dictionary name longer than three characters is split after the third: a five-character
     * name ABCDE gives qijianType ABC and gongyingshangType DE. Names of three characters or fewer
     * set only the description.
     */
    private void setFirstCompanyType(CompanySapRelation company, Supplier supplier,
                                     List<DicGroupItem> zrGongsizhuyingyilei,
                                     List<DicGroupItem> sapBusinessType) {
        if (StringUtils.isNotBlank(company.getFirstCompanyType())) {
            DicGroupItem dicItem = getItem(zrGongsizhuyingyilei, company.getFirstCompanyType());
            if (dicItem != null && StringUtils.isNotBlank(dicItem.getName())) {
                supplier.setFirstCompanyTypeDesc(dicItem.getName());
                if (dicItem.getName().length() > 3) {
                    supplier.setQijianType(dicItem.getName().substring(0, 3));
                    supplier.setGongyingshangType(dicItem.getName().substring(3));
                }
            }
        }
        // An unknown business code yields an empty description; a blank code leaves the
        // description untouched.
        if (StringUtils.isNotEmpty(company.getBusinessType())) {
            DicGroupItem dicItem = getItem(sapBusinessType, company.getBusinessType());
            if (dicItem != null) {
                supplier.setBusinessTypeDesc(dicItem.getName());
            } else {
                supplier.setBusinessTypeDesc("");
            }
        }

        // Four known codes map to their enum values; any other non-blank code gets an empty
        // description, and a blank code sets nothing.
        if (StringUtils.isNotBlank(company.getClassificationThree())) {
            if(company.getClassificationThree().equals(ClassificationThreeEnum.ONE.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.ONE.getValue());
            } else if(company.getClassificationThree().equals(ClassificationThreeEnum.TWO.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.TWO.getValue());
            } else if(company.getClassificationThree().equals(ClassificationThreeEnum.THREE.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.THREE.getValue());
            } else if(company.getClassificationThree().equals(ClassificationThreeEnum.FOUR.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.FOUR.getValue());
            }else {
                supplier.setClassificationThreeDesc("");
            }
        }

        // Raw codes are copied whether or not a dictionary match was found, and the first type
        // goes into both slots 1 and 4.
        supplier.setFirstCompanyType1(company.getFirstCompanyType());
        supplier.setFirstCompanyType4(company.getFirstCompanyType());
        supplier.setFirstCompanyType2(company.getBusinessType());
        supplier.setFirstCompanyType3(company.getClassificationThree());

    }

    /**
     * The field holds up to five comma-separated codes. Each is copied into its numbered slot with
     * its dictionary name, or an empty name when the code is unknown. Codes past the fifth are
     * dropped and unused slots stay unset: for "A,B" slots 1 and 2 are filled and 3 to 5 are left
     * alone.
     */
    private void setSecondCompanyType(CompanySapRelation company, Supplier supplier,
                                      List<DicGroupItem> zrGongsizhuyingerlei) {

        String secondCompanyType = company.getSecondCompanyType();

        if (StringUtils.isBlank(secondCompanyType)) {
            return;
        }

        // String.split drops trailing empty strings, so ",," yields an empty array, which the next
        // check turns into an early return. Parts are not trimmed, so " B" is looked up with its
        // leading space.
        String[] secondCompanyTypeStr = secondCompanyType.split(",");

        if (ArrayUtils.isEmpty(secondCompanyTypeStr)) {
            return;
        }

        if (secondCompanyTypeStr.length >= 1) {
            supplier.setSecondCompanyType1(secondCompanyTypeStr[0]);
            DicGroupItem dicItem1 = getItem(zrGongsizhuyingerlei, secondCompanyTypeStr[0]);
            if (dicItem1 != null) {
                supplier.setSecondCompanyTypeDesc1(dicItem1.getName());
            } else {
                supplier.setSecondCompanyTypeDesc1("");
            }
        }

        if (secondCompanyTypeStr.length >= 2) {
            supplier.setSecondCompanyType2(secondCompanyTypeStr[1]);
            DicGroupItem dicItem2 = getItem(zrGongsizhuyingerlei, secondCompanyTypeStr[1]);
            if (dicItem2 != null) {
                supplier.setSecondCompanyTypeDesc2(dicItem2.getName());
            } else {
                supplier.setSecondCompanyTypeDesc2("");
            }
        }

        if (secondCompanyTypeStr.length >= 3) {
            supplier.setSecondCompanyType3(secondCompanyTypeStr[2]);
            DicGroupItem dicItem3 = getItem(zrGongsizhuyingerlei, secondCompanyTypeStr[2]);
            if (dicItem3 != null) {
                supplier.setSecondCompanyTypeDesc3(dicItem3.getName());
            } else {
                supplier.setSecondCompanyTypeDesc3("");
            }
        }

        if (secondCompanyTypeStr.length >= 4) {
            supplier.setSecondCompanyType4(secondCompanyTypeStr[3]);
            DicGroupItem dicItem4 = getItem(zrGongsizhuyingerlei, secondCompanyTypeStr[3]);
            if (dicItem4 != null) {
                supplier.setSecondCompanyTypeDesc4(dicItem4.getName());
            } else {
                supplier.setSecondCompanyTypeDesc4("");
            }
        }

        if (secondCompanyTypeStr.length >= 5) {
            supplier.setSecondCompanyType5(secondCompanyTypeStr[4]);
            DicGroupItem dicItem5 = getItem(zrGongsizhuyingerlei, secondCompanyTypeStr[4]);
            if (dicItem5 != null) {
                supplier.setSecondCompanyTypeDesc5(dicItem5.getName());
            } else {
                supplier.setSecondCompanyTypeDesc5("");
            }
        }
    }

    /**
     * Certificates are matched by supplier id and by a substring of the type code, so any code
     * containing "9001" counts for the ISO9001 slot. A matching certificate with a blank
     * certificate file sets nothing. When several match, findAny picks one, and that one decides
     * even if another match has a file.
     */
    private void setSupplierCertification(Supplier supplier, List<CompanyAuth> companyAuthList) {

        if (CollectionUtils.isEmpty(companyAuthList)) {
            return;
        }
        //设置供应商证书
        CompanyAuth companyAuth1 = companyAuthList.stream()
                .filter(auth -> auth.getSupCompanyId().equals(supplier.getId()) && auth.getCertificateTypeCode().contains("16949")).findAny().orElse(null);
        if (companyAuth1 != null && StringUtils.isNotBlank(companyAuth1.getCertificateFile())) {
            supplier.setIATF16949FileName(companyAuth1.getCertificateTypeCode());
            supplier.setIATF16949Name(companyAuth1.getCertificationAuthority());
            supplier.setIATF16949EndTime(companyAuth1.getEndTime());
        }

        CompanyAuth companyAuth2 = companyAuthList.stream()
                .filter(auth -> auth.getSupCompanyId().equals(supplier.getId()) && auth.getCertificateTypeCode().contains("9001")).findAny().orElse(null);
        if (companyAuth2 != null && StringUtils.isNotBlank(companyAuth2.getCertificateFile())) {
            supplier.setISO9001FileName(companyAuth2.getCertificateTypeCode());
            supplier.setISO9001Name(companyAuth2.getCertificationAuthority());
            supplier.setISO9001EndTime(companyAuth2.getEndTime());
        }

        CompanyAuth companyAuth3 = companyAuthList.stream()
                .filter(auth -> auth.getSupCompanyId().equals(supplier.getId()) && auth.getCertificateTypeCode().contains("14000")).findAny().orElse(null);
        if (companyAuth3 != null && StringUtils.isNotBlank(companyAuth3.getCertificateFile())) {
            supplier.setISO14000FileName(companyAuth3.getCertificateTypeCode());
            supplier.setISO14000Name(companyAuth3.getCertificationAuthority());
            supplier.setISO14000EndTime(companyAuth3.getEndTime());
        }
    }

    /**
     * Contacts are matched on supplier.getCompanyId(), not getId(). For each post, the last
     * matching contact in list order wins because later ones overwrite earlier ones. Only the
     * posts feeding juridicalPerson and businessManager also set a mobile phone.
     */
    private void setSupplierContacts(Supplier supplier, List<Contacts> contactList) {
        if (CollectionUtils.isEmpty(contactList)) {
            return;
        }
        List<Contacts> tmpList = contactList.stream().filter(tmp -> supplier.getCompanyId().equals(tmp.getSupCompanyId())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(tmpList)) {
            return;
        }

        //关键联系人
        for (Contacts contact : tmpList) {
            if ("法人代表".equals(contact.getPost())) {
                supplier.setJuridicalPerson(contact.getName());
                supplier.setJuridicalPersonMail(contact.getEmail());
                supplier.setJuridicalPersonTel(contact.getMobilePhone());
            }

            if ("总经理".equals(contact.getPost())) {
                supplier.setSupplierManager(contact.getName());
                supplier.setSupplierManagerEmail(contact.getEmail());
            }

            if ("质量部经理".equals(contact.getPost())) {
                supplier.setSupplierQualifyManager(contact.getName());
                supplier.setSupplierQualifyManagerEmail(contact.getEmail());
            }

            if ("业务经理".equals(contact.getPost())) {
                supplier.setBusinessManager(contact.getName());
                supplier.setBusinessManagerEmail(contact.getEmail());
                supplier.setBusinessManagerTel(contact.getMobilePhone());
            }
        }
    }

    /**
     * Copies change remark, change time, qualification state, reply and role from one partner row
     * whose partner company is this supplier. With no match, or an empty partner list, these
     * fields stay unset.
     */
    private void setOtherInfo(Supplier supplier, List<CompanyPartner> partnerList) {
        if (CollectionUtils.isEmpty(partnerList)) {
            return;
        }
        CompanyPartner partner = partnerList.stream().filter(tmp -> supplier.getCompanyId().equals(tmp.getPartnerCompanyId())).findAny().orElse(null);
        if (partner != null) {
            supplier.setChangeRemark(partner.getRemark());
            supplier.setChangeTime(partner.getChangeTime());
            supplier.setIsUnqualified(partner.getIsUnqualified());
            supplier.setUnqualifiedReply(partner.getUnqualifiedReply());
            supplier.setPartnerRoleCode(partner.getPartnerRoleCode());
            supplier.setPartnerRoleName(partner.getPartnerRoleName());
        }
    }


    /**
     * Leaves the description unset when the category code has no dictionary entry.
     */
    private void setServiceCategory(Supplier supplier, List<DicGroupItem> serviceCategory) {
        DicGroupItem dicItem1 = getItem(serviceCategory, supplier.getServiceCategory());
        if (dicItem1 != null) {
            supplier.setServiceCategoryDesc(dicItem1.getName());
        }
    }

   /**
    * A linear scan that returns a matching item or null. It is called for each looked-up field of
    * every supplier, so the cost grows with suppliers times dictionary size.
    */
   private DicGroupItem getItem(List<DicGroupItem> dicItemList, String dicCode) {
        return dicItemList.stream().filter(item -> item.getCode().equals(dicCode)).findAny().orElse(null);
    }
}
