/*
 * Registers and maintains suppliers with the ASSIST partner role. A supplier company is created or
 * reused by matching its full name; a new one also gets a login user, role links and a partner
 * link to a fixed purchasing company. A temporary application record (SupplierApplyTemp) and a
 * CompanySapRelation row are kept in step with the company. saveTemp handles draft saves, while
 * createOrUpdate is the full submission: it validates, upserts the temp record, pushes VO data
 * onto the company, upserts the relation, and then stamps every relation that shares the Sap code.
 * getTempTemporarySupVOBySapCode reads a temp record back merged with company contact fields, and
 * changeStatus rewrites tempStatus after an ownership check. The write methods roll back on any
 * Exception, so a later failure undoes earlier inserts.
 */
package com.selbelor.huayang.supplier.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.cognize.service.CompanyProductCognizeService;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.event.CompanyCreatedSuccessEvent;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.event.user.UserCreatedEvent;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.huayang.supplier.dao.SupplierApplyTempMapper;
import com.selbelor.huayang.supplier.entity.SupplierApplyTemp;
import com.selbelor.huayang.supplier.entity.SupplierApplyTempExample;
import com.selbelor.huayang.supplier.service.AssistSupService;
import com.selbelor.huayang.supplier.util.TempStatusEnum;
import com.selbelor.huayang.supplier.vo.TemporarySupVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 协同供应商
 */
@Service
public class AssistSupServiceImpl implements AssistSupService {

    protected Logger logger = LoggerFactory.getLogger(AssistSupServiceImpl.class);


    private static final String SAP_SUCCESS_SIGN = "SUCCESS";

    /**
     * 默认采购组织
     */
    private static final String DEFAULT_PUR_COMPANY = "50000000";

    @Resource
    private CompanySupplierApplyService companySupplierApplyService;

    @Resource
    private CompanyService companyService;

    @Resource
    private DicGroupItemService dicGroupItemService;

    @Resource
    private CompanyProductCognizeService companyProductCognizeService;

    @Resource
    private GenerateCodeService generateCodeService;

    @Resource
    private CompanyPartnerMapper companyPartnerMapper;

    @Resource
    private CompanySapRelationService companySapRelationService;

    @Resource
    private CompanySapRelationMapper companySapRelationMapper;

    @Resource
    private UserMapper userMapper;

    @Resource
    private CompanyUserRefService companyUserRefService;

    @Resource
    private RoleService roleService;

    @Resource
    private UserRoleService userRoleService;

    @Resource
    private CompanyMapper companyMapper;


    /**
     * Mapper for temp application rows, which also serves dictionary item lookups for getDic and
     * the updateCompanyType call that several methods make after choosing a first classification.
     */
    @Resource
    private SupplierApplyTempMapper supplierApplyTempMapper;
    /**
     * Plain initial password given to each new company; createCompany passes the same value to
     * addObj, which encrypts it before the user row is stored.
     */
    @Value("${temporarySup.initialPassword}")
    private String initialPassword;

    /**
     * SAPWebService地址
     */
    private static String url;
    static {
        // getBundle and getString both throw MissingResourceException when the bundle or key is
        // absent, and because this runs in a static initializer the class then fails to load.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        url = rb.getString("soap.face.newcode.url");
    }

    /**
     * 创建供应商档案
     */
    private Company createCompany(TemporarySupVO temporarySupVO,Boolean isValid) {
        // Finds a company whose full name equals supCompanyName and returns it unchanged if there
        // is exactly one; with none it inserts a company, its user, role links and a partner link;
        // with more than one it throws. isValid turns on valid() for the new company only.
        Company company=new Company();
        // A current project with a non-blank id is required, because its id and code are stamped
        // on both the company and the user.
        Project project = ProjectUtils.getProject();
        Assert.isNotNull(project);
        Assert.isNotBlank(project.getId(), "项目id不能为空");

        // Copies same-named properties from the VO; fields whose names differ, such as
        // supCompanyName into companyFullName, are set explicitly in the branch below.
        BeanUtils.copyProperties(temporarySupVO,company);

        if (StringUtils.isEmpty(temporarySupVO.getSupCompanyName())) {
            throw new CommonException("供应商中文全称不能为空");
        }
        CompanyExample companyExample=new CompanyExample();
        CompanyExample.Criteria criteria=companyExample.createCriteria();

        // Exact equality on the full name is the only duplicate check, so a name that differs by a
        // single character or space creates a second company.
        criteria.andCompanyFullNameEqualTo(temporarySupVO.getSupCompanyName());
        List<Company> companyList = companyMapper.selectByExample(companyExample);
        if(CollectionUtils.isEmpty(companyList)){
            logger.info("[外协供应商]供应商全称->{}，SRM编码不存在,开始创建", temporarySupVO.getSupCompanyName());

            company.setMobilephone(temporarySupVO.getMobilephone());
            company.setContacts(temporarySupVO.getContacts());
            company.setCorporationLegalPerson(temporarySupVO.getCorporationLegalPerson());
            company.setCompanyFullName(temporarySupVO.getSupCompanyName());
            company.setAddress(temporarySupVO.getSupCompanyAddress());
            // 固定电话
            company.setTelephone(temporarySupVO.getTelephone());
            // 电子邮箱
            company.setEmail(temporarySupVO.getEmail());
            // 增值税税率
            company.setTax(temporarySupVO.getTaxRate());
            company.setTaxDesc(temporarySupVO.getTaxRateDesc());

            // 供应商ID
            company.setId(null);
            // 是否启用
            company.setIsEnable(Constant.YES_INT);
            // The id was cleared just above because copyProperties brought over the VO's own id,
            // which belongs to the temp record and not to any company.
            company.setCreateTime(new Date());
            // 是否特批供应商
            company.setExecution(Constant.NO_INT);

            // SRM编码
            company.setCompanyCode(generateCodeService.getNextCompanyCode());

            // 初始化密码
            company.setPassword(initialPassword);
            // 所属项目
            company.setProjectId(project.getId());
            // Every new company starts with a coefficient of 1.
            company.setSupCompanyCoefficient(new BigDecimal(1));
            // Validation runs after every field is set and before the insert, so a failure leaves
            // no rows behind; saveTemp passes false and relies on its own length checks.
            if (isValid) {
                valid(company);
            }

            // 插入company数据
            companyService.addObj(company);
            // The user is built after the company insert so that the generated company code can
            // serve as the login name.
            User user = new User();
            // 用户名
            user.setLoginName(company.getCompanyCode());
            user.setNickName(company.getCompanyFullName());
            user.setMobilePhone(company.getMobilephone());
            // This is still the plain initial password; addObj below replaces it with the
            // encrypted form and adds a passwordKey.
            user.setPassword(company.getPassword());
            user.setEmail(company.getEmail());
            user.setIsEnable(Constant.YES_INT);
            user.setCreateTime(new Date());
            user.setProjectCode(project.getProjectCode());

            // Called on this instance, so it runs inside the caller's transaction; the company
            // code must match addObj's login-name pattern (5–255 word characters or hyphens), or
            // the whole creation fails.
            addObj(user,true);
            // Relies on the two inserts above having filled in user.getId() and company.getId().
            companyUserRefService.addUserIntoCompany(user.getId(), company.getId());
            // 发布供应商创建事件
            SpringContextHolder.getApplicationContext().publishEvent(new CompanyCreatedSuccessEvent(company));

            // Every role carrying the ASSIST user role code is linked to the new user; if no such
            // role exists, the user is simply left without roles and no error is raised.
            RoleExample roleExample=new RoleExample();
            RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
            roleExampleCriteria.andRoleCodeEqualTo(PartnerRoleEnum.ASSIST.getUserRoleCode());
            List<Role> list = roleService.queryAllObjByExample(roleExample);
            if(!CollectionUtils.isEmpty(list)){
                for(Role role:list){
                    UserRole t=new UserRole();
                    t.setUserId(user.getId());
                    t.setRoleId(role.getId());
                    t.setCreateTime(new Date());
                    userRoleService.addObj(t);
                }
            }
            // Links the new supplier as an ASSIST partner of the company whose code is
            // DEFAULT_PUR_COMPANY; that company must exist, since its getId() is read directly.
            CompanyPartner companyPartner = new CompanyPartner();
            companyPartner.setProjectId(ProjectUtils.getProjectId());
            companyPartner.setCompanyId(companyService.queryCompanyByCode(DEFAULT_PUR_COMPANY).getId());
            companyPartner.setPartnerCompanyId(company.getId());
            companyPartner.setPartnerCompanyName(company.getCompanyFullName());
            companyPartner.setPartnerRoleCode(PartnerRoleEnum.ASSIST.getCode());
            companyPartner.setPartnerRoleName(PartnerRoleEnum.ASSIST.getName());
            companyPartnerMapper.insertSelective(companyPartner);

        } else {
            // Two or more companies with the same full name make the match ambiguous, so the call
            // stops here instead of picking one.
            if (companyList.size() > 1) {
                throw new CommonException("供应商名称有多个重复");
            }
            logger.info("[外协供应商]供应商全称->{},SRM编码已存在->{}", companyList.get(0).getCompanyFullName(), companyList.get(0).getCompanyCode());
            // The existing row is returned without applying the VO's values; callers apply those
            // afterwards, saveTemp through updateByPrimaryKeySelective and createOrUpdate through
            // updateSupplierData.
            return companyList.get(0);
        }
        return company;
    }

    /**
     * Validates field lengths, then updates the company, relation and temp rows when data.getId()
     * is set, or creates them when it is not. Any exception is logged and rethrown as a
     * CommonException, so the transaction rolls back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public TemporarySupVO saveTemp(TemporarySupVO data) {
        try {
            Assert.isNotBlank(data.getSupCompanyName(), "企业中文名称不能为空");
            // Limits count bytes in the platform default charset, not characters: under UTF-8, 86
            // Chinese characters take 258 bytes and are rejected, while 85 take 255 bytes and
            // pass.
            if (data.getSupCompanyName().getBytes().length > 255) {
                throw new CommonException("企业中文名称超长,最长只能是255字节");
            }
            Assert.isNotBlank(data.getSupCompanyShortName(), "简称不能为空");
            if (data.getSupCompanyShortName().getBytes().length > 255) {
                throw new CommonException("简称超长,最长只能是255字节");
            }
            if (StringUtils.isNotBlank(data.getSupCompanyEnglishName()) && data.getSupCompanyEnglishName().getBytes().length > 255) {
                throw new CommonException("供应商英文名称超长,最长只能是250字节");
            }

            // Under UTF-8 an address of 20 Chinese characters (60 bytes) passes, but 21 (63 bytes)
            // is rejected.
            if (StringUtils.isNotBlank(data.getSupCompanyAddress()) && data.getSupCompanyAddress().getBytes().length > 60) {
                throw new CommonException("地址（中英文）超长,最长只能是60个字节");
            }
            // The legal person's name is capped at 50 bytes by this check.
            if (StringUtils.isNotBlank(data.getCorporationLegalPerson()) && data.getCorporationLegalPerson().getBytes().length > 50) {
                throw new CommonException("法人或法人代表超长,最长只能是60个字节");
            }
            // Because the first classification is required here, the isEmpty guards on it further
            // down always pass within this method.
            Assert.isNotBlank(data.getFirstClassification(), "供应商服务类不能为空");
            if(data.getId() != null){
                logger.info("[外协供应商]临时保存表ID存在，开始更新");

                // The selective update writes only the non-null fields of temp, so fields the VO
                // leaves null keep their stored values.
                if(!StringUtils.isEmpty(data.getSupCompanyId())){
                    Company temp = new Company();
                    temp.setId(data.getSupCompanyId());
                    temp.setCompanyName(data.getSupCompanyShortName());
                    temp.setCompanyFullName(data.getSupCompanyName());
                    temp.setContacts(data.getContacts());
                    temp.setCorporationLegalPerson(data.getCorporationLegalPerson());
                    temp.setMobilephone(data.getMobilePhone());
                    companyMapper.updateByPrimaryKeySelective(temp);
                }
                // The relation is located by the temp record id stored in supplierApplyId; only
                // the first match is updated.
                CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
                companySapRelationExample.createCriteria().andSupplierApplyIdEqualTo(data.getId());
                List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(companySapRelationExample);
                if(!CollectionUtils.isEmpty(companySapRelationList)){
                    CompanySapRelation companySapRelation = companySapRelationList.get(0);
                    companySapRelation.setProductTypeFirstCognizance(data.getProductTypeFirstCognizance());
                    companySapRelation.setProductTypeFirst(data.getProductTypeFirst());
                    companySapRelation.setProductTypeFirstDesc(data.getProductTypeFirstDesc());
                    companySapRelation.setProductTypeSecondCognizance(data.getProductTypeSecondCognizance());
                    companySapRelation.setProductTypeSecond(data.getProductTypeSecond());
                    companySapRelation.setProductTypeSecondDesc(data.getProductTypeSecondDesc());
                    companySapRelation.setProductTypeThirdCognizance(data.getProductTypeThirdCognizance());
                    companySapRelation.setProductTypeThird(data.getProductTypeThird());
                    companySapRelation.setProductTypeThirdDesc(data.getProductTypeThirdDesc());
                    companySapRelation.setProductTypeFourthCognizance(data.getProductTypeFourthCognizance());
                    companySapRelation.setProductTypeFourth(data.getProductTypeFourth());
                    companySapRelation.setProductTypeFourthDesc(data.getProductTypeFourthDesc());
                    companySapRelation.setProductTypeFifthCognizance(data.getProductTypeFifthCognizance());
                    companySapRelation.setProductTypeFifth(data.getProductTypeFifth());
                    companySapRelation.setProductTypeFifthDesc(data.getProductTypeFifthDesc());

                    // The description comes from the dictionary map and is null when the value has
                    // no entry; updateCompanyType then writes the value and description keyed by
                    // the relation's company code.
                    if(!StringUtils.isEmpty(data.getFirstClassification())){
                        String value = data.getFirstClassification();
                        companySapRelation.setFirstCompanyType(data.getFirstClassification());
                        Map<String,String> dic=getDic("zr_gongsizhuyingyilei");
                        String des=dic.get(value);
                        companySapRelation.setFirstCompanyTypeExplain(des);
                        supplierApplyTempMapper.updateCompanyType(value,des,companySapRelation.getCompanyCode());
                    }
                    // The value "5" sets isProductMaterial to "N", and any other classification
                    // sets it to "Y".
                    if("5".equals(data.getFirstClassification())){
                        companySapRelation.setIsProductMaterial("N");
                    }else{
                        companySapRelation.setIsProductMaterial("Y");
                    }

                    // A full-row update: columns copied from the VO, including the product-type
                    // fields, are written even when null, while the other columns keep the values
                    // that were loaded.
                    companySapRelationMapper.updateByPrimaryKey(companySapRelation);
                }
                // The selective update leaves temp-row columns untouched wherever the VO holds
                // null.
                supplierApplyTempMapper.updateByPrimaryKeySelective(data);
            }else{
                logger.info("[外协供应商]临时保存表ID不存在，开始插入");
                // May return an existing company with the same full name; the selective update
                // below then overwrites its short name, contacts, legal person and mobile phone.
                Company company = createCompany(data,false);
                Company temp = new Company();
                temp.setId(company.getId());
                temp.setCompanyName(data.getSupCompanyShortName());
                temp.setCompanyFullName(data.getSupCompanyName());
                temp.setContacts(data.getContacts());
                temp.setCorporationLegalPerson(data.getCorporationLegalPerson());
                temp.setMobilephone(data.getMobilePhone());
                companyMapper.updateByPrimaryKeySelective(temp);
                // The relation is seeded from the company's same-named properties; its id is
                // cleared so the insert creates a new row instead of reusing the company id.
                CompanySapRelation  sapRelation = new CompanySapRelation();
                BeanUtils.copyProperties(company,sapRelation);
                sapRelation.setId(null);
                sapRelation.setSapSupplierCode(data.getSupCompanySapCode());
                sapRelation.setCompanySapCode(data.getSupCompanySapCode());

                // A Sap supplier code already used by any relation aborts the save; by this point
                // the company may already be inserted, but the transaction rolls it back.
                if(!StringUtils.isEmpty(data.getSupCompanySapCode())){
                    CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
                    companySapRelationExample.createCriteria().andSapSupplierCodeEqualTo(data.getSupCompanySapCode());
                    int count = companySapRelationMapper.countByExample(companySapRelationExample);
                    if(count != 0){
                        logger.error("[外协供应商]SAP编码已存在");
                        throw new CommonException("[外协供应商]SAP编码已存在");
                    }
                }
                // 行业类型
                sapRelation.setIndustrialType(company.getIndustryCode());
                sapRelation.setIndustrialTypeDesc(company.getIndustryDesc());

                // The tax rate code comes from the company's tax field, and the description from
                // its taxType field.
                sapRelation.setTaxRateCode(company.getTax());
                sapRelation.setTaxRateDesc(company.getTaxType());
                sapRelation.setCompanyId(company.getId());
                // Draft relations start at tempStatus -1; createOrUpdate later sets 0 on relations
                // that match the same code.
                sapRelation.setTempStatus(Short.valueOf("-1"));
                data.setSupCompanyId(company.getId());
                // The temp row must be inserted before supplierApplyId is set, because that value
                // is read from data.getId() once the insert has run.
                supplierApplyTempMapper.insertSelective(data);
                sapRelation.setSupplierApplyId(data.getId());
                if(!StringUtils.isEmpty(data.getFirstClassification())){
                    String value = data.getFirstClassification();
                    sapRelation.setFirstCompanyType(data.getFirstClassification());
                    Map<String,String> dic=getDic("zr_gongsizhuyingyilei");
                    String des=dic.get(value);
                    sapRelation.setFirstCompanyTypeExplain(des);
                    // The company code was copied onto sapRelation from the company, so this
                    // updates the rows belonging to that company.
                    supplierApplyTempMapper.updateCompanyType(value,des,sapRelation.getCompanyCode());
                }
                if("5".equals(data.getFirstClassification())){
                    sapRelation.setIsProductMaterial("N");
                }else{
                    sapRelation.setIsProductMaterial("Y");
                }

                companySapRelationMapper.insertSelective(sapRelation);
            }
        }catch (Exception e){
            // The full stack trace is logged here; the caller receives only the message, inside a
            // new CommonException.
            logger.error("[外协供应商]临时保存失败",e);
            throw new CommonException(e.getMessage());
        }
        return data;
    }

    /**
     * Full submission: creates or reuses a validated company, stamps the VO, and upserts the temp
     * record. It then copies the VO onto the company, upserts the relation, and finally sets
     * approveStatus 6 and tempStatus 0 on every relation whose sapSupplierCode equals the VO's
     * code.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public TemporarySupVO createOrUpdate(TemporarySupVO temporarySupVO, Boolean extend) {
            // createCompany asserts that this project exists, so project.getId() below can be read
            // without a check.
            Project project = ProjectUtils.getProject();

            Company company=createCompany(temporarySupVO,true);
            temporarySupVO.setCreateBillTime(new Date());
            temporarySupVO.setCreateBillUserName(SpringSecurityUtils.getLoginUserName());
            temporarySupVO.setSupCompanyId(company.getId());
            temporarySupVO.setSupCompanySrmCode(company.getCompanyCode());
            temporarySupVO.setProjectId(project.getId());

            // The same example is used for the lookup below and for the final bulk update, so both
            // steps target the same relations.
            CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
            companySapRelationExample.createCriteria().andSapSupplierCodeEqualTo(temporarySupVO.getSupCompanySapCode());


            // For a new submission whose code already has a relation, the relation's
            // supplierApplyId is adopted as the temp id, so resubmitting a draft updates that temp
            // row instead of inserting a second one.
            if(temporarySupVO.getId() == null){
                List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(companySapRelationExample);
                if (CollectionUtils.isEmpty(companySapRelations)) {
                    supplierApplyTempMapper.insertSelective(temporarySupVO);
                }else{
                    CompanySapRelation companySapRelation=companySapRelations.get(0);
                    temporarySupVO.setId(companySapRelation.getSupplierApplyId());
                    supplierApplyTempMapper.updateByPrimaryKeySelective(temporarySupVO);
                }
            }else{
                supplierApplyTempMapper.updateByPrimaryKeySelective(temporarySupVO);
            }


            CompanySupplierApply data=new CompanySupplierApply();

            // data mirrors the VO as a CompanySupplierApply; it is not persisted here and only
            // feeds saveOrUpdateCompanySapRelation and the classification lookup below.
            BeanUtils.copyProperties(temporarySupVO,data);

            // This must run after createCompany, because it updates the company row identified by
            // supCompanyId.
            updateSupplierData(temporarySupVO);

            // Guarantees that a relation row exists for this code or temp id before the bulk
            // update at the end; without one, that update would change no rows.
            saveOrUpdateCompanySapRelation(data);

            // Holds only the fields to change; the selective update below writes its non-null
            // fields to every row that matches the code.
            CompanySapRelation companySapRelation=new CompanySapRelation();
            companySapRelation.setApproveStatus(6);
            companySapRelation.setProductTypeFirstCognizance(temporarySupVO.getProductTypeFirstCognizance());
            companySapRelation.setProductTypeFirst(temporarySupVO.getProductTypeFirst());
            companySapRelation.setProductTypeFirstDesc(temporarySupVO.getProductTypeFirstDesc());
            companySapRelation.setProductTypeSecondCognizance(temporarySupVO.getProductTypeSecondCognizance());
            companySapRelation.setProductTypeSecond(temporarySupVO.getProductTypeSecond());
            companySapRelation.setProductTypeSecondDesc(temporarySupVO.getProductTypeSecondDesc());
            companySapRelation.setProductTypeThirdCognizance(temporarySupVO.getProductTypeThirdCognizance());
            companySapRelation.setProductTypeThird(temporarySupVO.getProductTypeThird());
            companySapRelation.setProductTypeThirdDesc(temporarySupVO.getProductTypeThirdDesc());
            companySapRelation.setProductTypeFourthCognizance(temporarySupVO.getProductTypeFourthCognizance());
            companySapRelation.setProductTypeFourth(temporarySupVO.getProductTypeFourth());
            companySapRelation.setProductTypeFourthDesc(temporarySupVO.getProductTypeFourthDesc());
            companySapRelation.setProductTypeFifthCognizance(temporarySupVO.getProductTypeFifthCognizance());
            companySapRelation.setProductTypeFifth(temporarySupVO.getProductTypeFifth());
            companySapRelation.setProductTypeFifthDesc(temporarySupVO.getProductTypeFifthDesc());
            companySapRelation.setSapSupplierCode(temporarySupVO.getSupCompanySapCode());
            companySapRelation.setCompanySapCode(temporarySupVO.getSupCompanySapCode());
            companySapRelation.setTempStatus(Short.valueOf("0"));
            companySapRelation.setSupplierApplyId(temporarySupVO.getId());
            if(!StringUtils.isEmpty(data.getFirstClassification())){
                String value = data.getFirstClassification();
                companySapRelation.setFirstCompanyType(data.getFirstClassification());
                Map<String,String> dic=getDic("zr_gongsizhuyingyilei");
                String des=dic.get(value);
                companySapRelation.setFirstCompanyTypeExplain(des);
                // Keyed by the company's code, the same way saveTemp keys it by the relation's
                // company code.
                supplierApplyTempMapper.updateCompanyType(value,des,company.getCompanyCode());
            }
            if("5".equals(data.getFirstClassification())){
                companySapRelation.setIsProductMaterial("N");
            }else{
                companySapRelation.setIsProductMaterial("Y");
            }


            // The same filter as the lookup above: every relation with this Sap supplier code
            // receives the stamped fields.
            companySapRelationMapper.updateByExampleSelective(companySapRelation,companySapRelationExample);

            return temporarySupVO;
    }


    /**
     * Finds the company by the VO's company code, throwing if there is none. It then takes the
     * first relation matching either the Sap code or the temp id, or a new one, copies the
     * application fields onto it and adds or modifies it depending on whether it has an id.
     */
    public void saveOrUpdateCompanySapRelation(CompanySupplierApply data) {
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanyCodeEqualTo(data.getSupCompanySrmCode());
        List<Company> companyList = companyService.queryAllObjByExample(companyExample);

        if(CollectionUtils.isNotEmpty(companyList)) {
            Company company = companyList.get(0);
            CompanySapRelationExample example = new CompanySapRelationExample();

            // or() adds a second criteria group, so a row matches on companySapCode or on
            // supplierApplyId; when several rows match, only the first one returned is used.
            example.createCriteria().andCompanySapCodeEqualTo(data.getSupCompanySapCode());
            example.or().andSupplierApplyIdEqualTo(data.getId());

            List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
            CompanySapRelation item;

            if (CollectionUtils.isEmpty(list)) {
                item = new CompanySapRelation();
            } else {
                item = list.get(0);
            }
            item.setProjectId(data.getProjectId());
            item.setCompanyCode(data.getSupCompanySrmCode());
            item.setCompanySapCode(data.getSupCompanySapCode());
            item.setSapSupplierCode(data.getSupCompanySapCode());
            item.setCompanyFullName(data.getSupCompanyName());
            item.setCompanyName(data.getSupCompanyShortName());
            item.setCompanyFullEnName(data.getSupCompanyEnglishName());
            item.setWriteSapTime(new Date());


            logger.debug("【写进编码管理】税率描述为:" + data.getTaxRateDesc());
            // The tax rate code is overwritten only when a value is supplied, so an existing
            // relation keeps its code otherwise.
            if(StringUtils.isNotBlank(data.getTaxRate())){
                item.setTaxRateCode(data.getTaxRate());//税率
            }

            // Only plain numbers become the tax rate: "13" gives 13 and "-0.5" gives -0.5, while
            // "13%" or "13 " fail the whole-string match and leave the field unchanged.
            if (StringUtils.isNotBlank(data.getTaxRateDesc()) && data.getTaxRateDesc().matches("^-?\\d+(\\.\\d+)?$")) {
                item.setTaxRate(new BigDecimal(data.getTaxRateDesc().trim()));
            }
            // Tax type, delivery mode and currency are copied only when both the code and its
            // description are present, so a code is never stored without its matching description.
            if(company!=null){
                if(StringUtils.isNotBlank(company.getTaxType()) && StringUtils.isNotBlank(company.getTaxTypeDesc())){
                    item.setTaxType(company.getTaxType());
                    item.setTaxTypeDesc(company.getTaxTypeDesc());//税率名称
                }
                if(StringUtils.isNotBlank(company.getDeliveryMode()) && StringUtils.isNotBlank(company.getDeliveryModeDesc())){
                    item.setDeliveryMode(company.getDeliveryMode());//交货方式
                    item.setDeliveryModeDesc(company.getDeliveryModeDesc());
                }
                if(StringUtils.isNotBlank(company.getOrderCurren()) && StringUtils.isNotBlank(company.getOrderCurrenDesc())){
                    item.setOrderCurren(company.getOrderCurren());//币种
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

            // 贸易类型
            item.setTradeStyle(data.getTradeStyle());
            item.setTradeStyleDesc(data.getTradeStyleDesc());

            // 付款方式
            item.setPayConditionsCode(data.getBalanceStyle());
            item.setPayConditionsDesc(data.getBalanceStyleDesc());

            // 采购周期
            item.setPurchaseCycle(data.getPurchaseCycle());
            // 供应商开发负责人
            item.setSupplierDevelopLeader(data.getSupplierDevelopLeader());

            // SQA负责人
            item.setSqaLeader(data.getSqaLeader());

            item.setFirstCompanyType(data.getFirstClassification());
            item.setBusinessType(data.getSecondClassification());
            item.setBusinessTypeDesc(data.getSecondClassificationDesc());
            item.setClassificationThree(data.getThirdClassification());
            item.setIndustrialType(data.getSapIndustryCode());
            item.setIndustrialTypeDesc(data.getSapIndustryDesc());
            // 供应商类型
            item.setSupplierType(data.getSupplierType());
            // 供应商类别描述
            if(StringUtils.isNotBlank(data.getSupplierType())){
                // Supplier types "1" to "4" map to fixed descriptions; any other value leaves the
                // description at its previous value on an existing row, or null on a new one.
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
            // An empty id means the row came from new CompanySapRelation() above, so it is
            // inserted; rows loaded from the query are modified.
            if(StringUtils.isEmpty(item.getId())){
                companySapRelationService.addObj(item);
            }
            else{
                companySapRelationService.modifyObj(item);
            }
            return;
        }
        // Reached only when no company has the given code, because the success path returns early.
        String msg = String.format("未找到SRM编码%s对应数据", data.getSupCompanySrmCode());
        logger.error(msg);
        throw new CommonException(msg);
    }


    /**
     * Validates and normalizes a new user, encrypts the password with a fresh passwordKey, inserts
     * the row, and publishes UserCreatedEvent unless isPublishEvent is false.
     */
    @CacheEvict(value = "userService", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void addObj(User user, Boolean isPublishEvent) {
        Assert.isNotBlank(user.getPassword(), "密码不能为空");
        Assert.isNotBlank(user.getProjectCode(), "项目编码不能为空");
        Assert.isNotBlank(user.getLoginName(), "登录帐号不能为空");
        Assert.isNotBlank(user.getNickName(), "帐号昵称不能为空");

        // 登录帐号为 5 – 255 个字符，可以包含字母，数字，减号，下划线
        user.setLoginName(user.getLoginName().toLowerCase());
        // The login name must be one word character followed by 4–254 word characters or hyphens,
        // 5–255 in all; for example "ab" fails, while "sup-01" passes.
        if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")) {
            throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。", "invaild_format",
                    new Object[]{"账号", "帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。"});
        }
        if (user.getLoginName().length() > 255) {
            throw new CommonException("账号长度不能超过255", "length_canot_exceed", new Object[]{"账号", "255"});
        }
        // The email is lowercased before the length check below, so its length is measured on the
        // lowercased value.
        if (StringUtils.isNotBlank(user.getEmail())) {
            user.setEmail(user.getEmail().toLowerCase());
        }

        // The duplicate check runs on the lowercased login name, which makes it case-insensitive
        // for any names stored lowercased by this method.
        UserExample userEx1 = new UserExample();
        userEx1.createCriteria().andLoginNameEqualTo(user.getLoginName());
        if (userMapper.countByExample(userEx1) > 0) {
            throw new CommonException("相同用户已存在", "base_the_same_account");
        }
        if (StringUtils.isNotBlank(user.getMobilePhone()) && user.getMobilePhone().length() > 11) {
            throw new CommonException("用户手机号不能超过规定长度", "length_canot_exceed", new Object[]{"用户手机号", Integer.valueOf(11)});
        }
        if (StringUtils.isNotBlank(user.getEmail()) && user.getEmail().length() > 255) {
            throw new CommonException("用户邮箱号不能超过规定长度", "length_canot_exceed", new Object[]{"用户邮箱号", Integer.valueOf(255)});
        }
        // nextInt(1000000) returns 0–999999, and padding to six digits turns, for example, 4821
        // into "004821".
        String passwordKey = StringUtils.leftPad(String.valueOf(RandomUtils.nextInt(1000000)), 6, "0");// 生成6位带"0"前缀的随机数
        user.setPasswordKey(passwordKey);
        try {
            // The stored password is the nested encryption of the plain password concatenated with
            // passwordKey, so checking a login means repeating the same steps with the stored
            // passwordKey.
            String password = DESUtils
                    .encrypt(DESUtils.encrypt(user.getPassword(), "CHANGEME") + passwordKey, "CHANGEME");
            user.setPassword(password);
            user.setPasswordKey(passwordKey);
            userMapper.insertSelective(user);
            // A null flag is treated as true, so the event is published unless false is passed
            // explicitly.
            if (isPublishEvent == null) {
                isPublishEvent = true;
            }
            if (isPublishEvent) {
                SpringContextHolder.getApplicationContext().publishEvent(new UserCreatedEvent(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * A non-null sapCode takes precedence, and the first temp row with that code is used, even
     * when supplierApplyId is also given; otherwise the temp row is looked up by primary key. In
     * both paths the linked company must exist.
     */
    @Override
    public TemporarySupVO getTempTemporarySupVOBySapCode(String sapCode,String supplierApplyId) {
        if(sapCode!=null){
            SupplierApplyTempExample supplierApplyTempExample =new SupplierApplyTempExample();
            supplierApplyTempExample.createCriteria().andSupCompanySapCodeEqualTo(sapCode);
            List<SupplierApplyTemp> supplierApplyTemps =  supplierApplyTempMapper.selectByExample(supplierApplyTempExample);
            if(!CollectionUtils.isEmpty(supplierApplyTemps)){
                SupplierApplyTemp supplierApplyTemp=supplierApplyTemps.get(0);
                TemporarySupVO temporarySupVO = new TemporarySupVO();
                BeanUtils.copyProperties(supplierApplyTemp, temporarySupVO);
                // Contacts, legal person, mobile phone and company code are taken from the company
                // row, overriding the values copied from the temp row.
                Company company = companyService.queryObjById(temporarySupVO.getSupCompanyId());
                if(company==null){
                    String msg = String.format("根据companyId->%s,无法找到供应商主数据", temporarySupVO.getSupCompanyId());
                    logger.error(msg);
                    throw new CommonException(msg);
                }
                temporarySupVO.setContacts(company.getContacts());
                temporarySupVO.setCorporationLegalPerson(company.getCorporationLegalPerson());
                temporarySupVO.setMobilePhone(company.getMobilephone());
                // SRM编码
                temporarySupVO.setSupCompanySrmCode(company.getCompanyCode());
                return temporarySupVO;
            }else{
                logger.error("SAP申请表不存在");
                throw new CommonException("SAP申请表不存在");
            }

        }else{
            // Only this branch uses supplierApplyId; an empty sapCode string is not null and still
            // takes the lookup-by-code path above.
            SupplierApplyTemp supplierApplyTemp =supplierApplyTempMapper.selectByPrimaryKey(supplierApplyId);

            if(supplierApplyTemp!=null){
                TemporarySupVO temporarySupVO = new TemporarySupVO();
                BeanUtils.copyProperties(supplierApplyTemp, temporarySupVO);
                // Same merge as the code branch: the company row supplies the contact fields and
                // the company code.
                Company company = companyService.queryObjById(temporarySupVO.getSupCompanyId());
                if(company==null){
                    String msg = String.format("根据companyId->%s,无法找到供应商主数据", temporarySupVO.getSupCompanyId());
                    logger.error(msg);
                    throw new CommonException(msg);
                }
                temporarySupVO.setContacts(company.getContacts());
                temporarySupVO.setCorporationLegalPerson(company.getCorporationLegalPerson());
                temporarySupVO.setMobilePhone(company.getMobilephone());
                // SRM编码
                temporarySupVO.setSupCompanySrmCode(company.getCompanyCode());
                return temporarySupVO;
            }else{
                logger.error("SAP申请表不存在");
                throw new CommonException("SAP申请表不存在");
            }

        }
    }

    /**
     * Resolves the target Sap codes either from the relation ids or from the single sapCode, and
     * checks that a non-admin caller created every matching application. It then restores rows by
     * code when type is NORMAL, or writes type as tempStatus to the rows with the given ids.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String changeStatus(String sapCode, String type,List<String>ids) {

        // 当前登录用户
        String loginUserName = SpringSecurityUtils.getLoginUserName();


        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        List<String>companySapCodes = new ArrayList<>();
        // When ids are given, the codes come from the relations with those ids; sapCode is used
        // only when ids is empty or null.
        if(!CollectionUtils.isEmpty(ids)){
            companySapRelationExample.createCriteria().andIdIn(ids);
            List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(companySapRelationExample);
            if(!CollectionUtils.isEmpty(companySapRelations)){
                companySapCodes = companySapRelations.stream().map(CompanySapRelation::getSapSupplierCode).collect(Collectors.toList());
            }
        }else{
            companySapCodes = Arrays.asList(sapCode);
        }

        // The login name "admin" skips the ownership check; any other user must be the
        // createBillUserName of every application carrying one of these codes.
        if(!"admin".equals(loginUserName)){
            CompanySupplierApplyExample companySupplierApplyExample =new CompanySupplierApplyExample();
            companySupplierApplyExample.createCriteria().andSupCompanySapCodeIn(companySapCodes);
            List<CompanySupplierApply> companySupplierApplies = companySupplierApplyService.queryAllObjByExample(companySupplierApplyExample);

            for(CompanySupplierApply companySupplierApply :companySupplierApplies){
                if(!companySupplierApply.getCreateBillUserName().equals(SpringSecurityUtils.getLoginUserName())){
                    throw new CommonException(
                            new StringBuffer("当前账户无权限操作SAP编码")
                            .append(companySupplierApply.getSupCompanySapCode())
                            .append("的记录").toString());
                }
            }
        }
        // The restore path filters by sapCode alone, even when ids were also passed.
        if(TempStatusEnum.NORMAL.getValue().equals(type)){
            companySapRelationExample.clear();
            companySapRelationExample.createCriteria().andSapSupplierCodeEqualTo(sapCode);

         List<CompanySapRelation> temp = companySapRelationMapper.selectByExample(companySapRelationExample);
            if(CollectionUtils.isEmpty(temp)){
                throw new CommonException(
                        new StringBuffer("sap编码不存在")
                                .toString());
            }
            CompanySapRelation companySapRelationx =temp.get(0);
            // Only the first matching row is checked; if it already has NORMAL status, nothing is
            // changed.
            if (Short.valueOf(TempStatusEnum.NORMAL.getValue())==companySapRelationx.getTempStatus()){
                throw new CommonException(
                        new StringBuffer("数据正常无需恢复")
                                .toString());
            }
            CompanySapRelation companySapRelation=new CompanySapRelation();
            companySapRelation.setTempStatus(Short.valueOf(type));
            // Every row with this code gets the NORMAL status, and the count of updated rows is
            // returned in the message.
            Integer res = companySapRelationMapper.updateByExampleSelective(companySapRelation,companySapRelationExample);
        return
                new StringBuffer("成功恢复")
                        .append(res)
                        .append("条数据").toString();
        }else if (TempStatusEnum.DELETE.getValue().equals(type) ){
        }
        // Every other type, DELETE included, reaches this point: type is parsed as a short, so a
        // non-numeric value throws NumberFormatException, and it is written to the rows with the
        // given ids.
        companySapRelationExample.clear();
        companySapRelationExample.createCriteria().andIdIn(ids);
        CompanySapRelation companySapRelation=new CompanySapRelation();
        companySapRelation.setTempStatus(Short.valueOf(type));

        companySapRelationService.modifyByExample(companySapRelation,companySapRelationExample);
        return "操作成功";
    }


    /**
     * Byte-length limits on company fields, used only when createCompany is called with isValid
     * true: full name 255, address 60, short name 255, English name 255.
     */
    private void valid(Company company) {

        Assert.isNotBlank(company.getCompanyFullName(), "企业中文名称不能为空");
        if (company.getCompanyFullName().getBytes().length > 255) {
            throw new CommonException("企业中文名称超长,最长只能是250字节");
        }

        if(StringUtils.isNotBlank(company.getAddress()) && company.getAddress().getBytes().length>60){
            throw new CommonException("地址（中英文）不能超过60个字符!");
        }
        if(StringUtils.isNotBlank(company.getCompanyName()) && company.getCompanyName().getBytes().length>255){
            throw new CommonException("企业简称超长,最长只能是250字节");
        }
        if(StringUtils.isNotBlank(company.getEnglishCompanyName()) && company.getEnglishCompanyName().getBytes().length>255){
            throw new CommonException("企业英文名称不能多于40个字符!");
        }
    }

    /**
     * Builds a sparse Company keyed by supCompanyId from the VO and saves it with modifyObj;
     * createOrUpdate calls it after the company has been created or found.
     */
    private void updateSupplierData(TemporarySupVO data) {

        Company company = new Company();
        company.setId(data.getSupCompanyId());
        company.setMobilephone(data.getMobilePhone());
        // 联系人
        company.setContacts(data.getContacts());
        // 法人
        company.setCorporationLegalPerson(data.getCorporationLegalPerson());
        company.setEmail(data.getEmail());
        company.setTax(data.getTaxRate());
        company.setTaxDesc(data.getTaxRateDesc());

        // 企业英文名称
        company.setEnglishCompanyName(data.getSupCompanyEnglishName());
        // 企业简称
        company.setCompanyName(data.getSupCompanyShortName());
        // 企业名称
        company.setCompanyFullName(data.getSupCompanyName());
        // 传真
        company.setFax(data.getFax());
        // 企业类型
        company.setCompanyType(data.getCompanyType());
        // 营业执照号
        company.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
        // 行业
        company.setIndustryCode(data.getIndustryCode());
        company.setIndustryDesc(data.getIndustryDesc());
        // 网站
        company.setWebsite(data.getWebsite());

        // 币种
        company.setOrderCurren(data.getOrderCurren());
        // The currency description is looked up in the dictionary group for currencies; if there
        // is no matching item, the description stays unset.
        if (StringUtils.isNotEmpty(data.getOrderCurren())) {
            DicGroupItem deliveryModeDicItem = dicGroupItemService.queryItems(
                    "zr_ordercurren", data.getOrderCurren());
            if (null != deliveryModeDicItem) {
                company.setOrderCurrenDesc(deliveryModeDicItem.getName());
            }
        }
        //外部制造商
        company.setExternalManufacturer(data.getTradeStyle());
        //付款条件
        company.setPayConditionsCode(data.getBalanceStyle());
        // The balance style feeds both the payment conditions and the payment period, and one
        // dictionary lookup supplies both descriptions.
        company.setPaymentPeriod(data.getBalanceStyle());
        if (StringUtils.isNotEmpty(data.getBalanceStyle())) {
            DicGroupItem deliveryModeDicItem = dicGroupItemService.queryItems(
                    "zr_fukuanfangshi", data.getBalanceStyle());
            if (null != deliveryModeDicItem) {
                company.setPayConditionsDesc(deliveryModeDicItem.getName());
                company.setPaymentPeriodDesc(deliveryModeDicItem.getName());
            }
        }

        // 国家
        company.setCountry(data.getCountryCode());
        // 采购组
        company.setPurchasingGroup(data.getPurchaseOrganization());
        // 商务采购
        company.setGroupCode(data.getSupplierDevelopLeader());
        // 采购分类
        company.setBusinessType(data.getSecondClassification());
        company.setFirstCompanyType(data.getFirstClassification());

        company.setIndustrialType(data.getSapIndustryCode());
        company.setClassificationThree(data.getThirdClassification());
        // 代表团类型
        company.setDelegateType(data.getCompanyTypeDesc());
        // 省
        company.setProvince(data.getArea());

        // 采购周期
        company.setPurchaseCycle(data.getPurchaseCycle());
        // 供应商开发负责人
        company.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
        // SQA负责人
        company.setSqaLeader(data.getSqaLeader());
        // 是否已经写入SAP
        company.setIsWriteSapSuccess(Constant.YES_INT);

        // Each cognizance flag becomes YES_INT for any value above 0 and NO_INT for 0 or below;
        // for example, 2 gives YES and 0 gives NO.
        if (data.getProductTypeFirstCognizance()>0) {
            company.setProductTypeFirstCognizance(Constant.YES_INT);
        } else {
            company.setProductTypeFirstCognizance(Constant.NO_INT);
        }
        if (data.getProductTypeSecondCognizance()>0) {
            company.setProductTypeSecondCognizance(Constant.YES_INT);
        } else {
            company.setProductTypeSecondCognizance(Constant.NO_INT);
        }


        if (data.getProductTypeThirdCognizance()>0) {
            company.setProductTypeThirdCognizance(Constant.YES_INT);
        } else {
            company.setProductTypeThirdCognizance(Constant.NO_INT);
        }

        if (data.getProductTypeFourthCognizance()>0) {
            company.setProductTypeFourthCognizance(Constant.YES_INT);
        } else {
            company.setProductTypeFourthCognizance(Constant.NO_INT);
        }
        if (data.getProductTypeFifthCognizance()>0) {
            company.setProductTypeFifthCognizance(Constant.YES_INT);
        } else {
            company.setProductTypeFifthCognizance(Constant.NO_INT);
        }

        // Because of the flag set above, this save also marks the company as written, whatever
        // happened in the earlier steps.
        companyService.modifyObj(company);
    }

    /**
     * Maps each dictionary item's value to its name; an empty result yields an empty map, and with
     * duplicate values the item that comes later wins, because put overwrites.
     */
    private Map<String,String>getDic(String code){
        List<DicGroupItem> dicGroupItems =supplierApplyTempMapper.getDictItemByCode(code);
        Map<String,String> dic=new HashMap<>();
        if(CollectionUtils.isEmpty(dicGroupItems)){
            return dic;
        }
        for(DicGroupItem item:dicGroupItems){
            dic.put(item.getValue(),item.getName());
        }
        return dic;
    }


}
