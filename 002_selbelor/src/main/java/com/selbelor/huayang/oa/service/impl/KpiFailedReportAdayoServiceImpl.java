/*
 * Scores supplier adverse events: it flattens or climbs the assessment-category tree, resolves
 * departments, users and qualified suppliers, and creates, appeals and attaches files to
 * adverse-event records. Each creation path finds the acting SRM user by login name, attaches the
 * company looked up by code 50000000, fills the supplier and category fields and hands the record
 * to the event services. Supplier lookups go through generalCompany, which builds partner and
 * SAP-relation criteria from a QueryParamWapper that it may edit. getSuppliers then enriches each
 * relation from batched dictionary, certificate, contact and partner queries. No state is kept
 * between calls beyond the injected services.
 */
package com.selbelor.huayang.oa.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.certification.common.CertificateTypeCodeEnum;
import com.selbelor.base.certification.company.entity.Supplier;
import com.selbelor.base.certification.company.util.ClassificationThreeEnum;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryConditionEnum;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.performance.dao.AssessmentCategoryMapper;
import com.selbelor.base.performance.entity.AssessmentCategory;
import com.selbelor.base.performance.entity.AssessmentCategoryExample;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.entity.KpiAdverseEventExample;
import com.selbelor.base.performance.enums.KpiAdverseEventStatus;
import com.selbelor.base.performance.service.AssessmentCategoryService;
import com.selbelor.base.performance.service.KpiAdverseEventService;
import com.selbelor.huayang.daoConf.DaoConfig;
import com.selbelor.huayang.oa.service.KpiFailedReportAdayoService;
import com.selbelor.huayang.oa.vo.AssessmentCategoryVO;
import com.selbelor.huayang.oa.vo.KpiAdverseEventVO;
import com.selbelor.huayang.performance.service.KpiAdverseEventAdayoService;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
public class KpiFailedReportAdayoServiceImpl implements KpiFailedReportAdayoService {

    protected Logger logger = LoggerFactory.getLogger(KpiFailedReportAdayoServiceImpl.class);

    @Resource
    protected AssessmentCategoryService assessmentCategoryService;

    @Resource
    protected DicGroupService dicGroupService;

    @Resource
    protected DicGroupItemService dicGroupItemService;

    @Resource
    protected DepartmentService departmentService;

    @Resource
    private CompanySapRelationService companySapRelationService;

    @Resource
    protected CompanyPurRefService companyPurRefService;

    @Resource
    private CompanyPartnerMapper companyPartnerMapper;

    @Resource
    private CompanyAuthService companyAuthService;

    @Resource
    private ContactsService contactsService;

    @Resource
    protected KpiAdverseEventService kpiAdverseEventService;

    @Resource
    private CompanyService companyService;

    @Resource
    private UserService userService;

    @Resource
    KpiAdverseEventAdayoService kpiAdverseEventAdayoService;

    @Resource
    private CompanyMapper companyMapper;

    @Resource
    protected AssessmentCategoryMapper assessmentCategoryMapper;

    /**
     * Supplies the configured category name that addlostWorkKpiAdverseEvent looks up; a null value
     * there stops creation.
     */
    @Resource
    private DaoConfig daoConfig;




    /**
     * Builds one view row for each category named "一般质量事件" that has a parent. treelist climbs from
     * each match to its root, so every element of top is a root holding a single chain of children
     * down to the match. For a chain R → P → match, projectName is R, matter is P, and
     * projectTypeName, score and explanation come from the match. Reading two levels below the
     * root requires each chain to have at least three nodes.
     */
    @Override
    public List<AssessmentCategoryVO> assessmentCategory2(Integer level, QueryParamWapper wapper) {
        AssessmentCategoryExample example = new AssessmentCategoryExample();
        AssessmentCategoryExample.Criteria criteria = example.createCriteria();
        criteria.andParentIdIsNotNull();
        // Only non-root categories with exactly this name are matched; an empty result stops the
        // call with an exception instead of returning an empty list.
        criteria.andCategoryNameEqualTo("一般质量事件");
        List<AssessmentCategory> data = assessmentCategoryService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(data)) {
            throw new CommonException("未找到对应评估项：一般质量事件");
        }
        List<AssessmentCategory> top = treelist(data);
        List<AssessmentCategoryVO> assessmentCategoryVOS = new ArrayList<>();
        for (int i = 0; i < top.size(); i++) {
            AssessmentCategory assessmentCategory = top.get(i);
            AssessmentCategoryVO assessmentCategoryVO = new AssessmentCategoryVO();
            assessmentCategoryVO.setProjectName(assessmentCategory.getCategoryName());
            // The first child is taken because treelist gives every node on a chain a one-element
            // child list.
            AssessmentCategory onelevel = assessmentCategory.getAssessmentCategories().get(0);
            assessmentCategoryVO.setMatter(onelevel.getCategoryName());
            AssessmentCategory twolevel = onelevel.getAssessmentCategories().get(0);
            assessmentCategoryVO.setProjectTypeName(twolevel.getCategoryName());
            assessmentCategoryVO.setScoreExplain(twolevel.getCategoryScore());
            assessmentCategoryVO.setCategoryExplain(twolevel.getCategoryExplain());
            assessmentCategoryVOS.add(assessmentCategoryVO);
        }
        return assessmentCategoryVOS;
    }

    /**
     * Returns every root-to-leaf path of the category tree as flat JSON rows. With a null wapper
     * the query starts from root categories only; otherwise the starting rows come from the
     * wapper's conditions and the root-only filter is not added. findSubordinate first hangs each
     * row's full descendant tree on it, then dataProcessing walks that tree depth-first and emits
     * one row per leaf or per node at depth level.
     */
    @Override
    public JSONArray assessmentCategory(Integer level, QueryParamWapper wapper) {
        AssessmentCategoryExample example = new AssessmentCategoryExample();
        AssessmentCategoryExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        } else {
            criteria.andParentIdIsNull();
        }
        List<AssessmentCategory> data = assessmentCategoryService.queryAllObjByExample(example);
        findSubordinate(data);
        JSONArray jsonArray = new JSONArray();
        // The stack must start empty, because dataProcessing pops only what it pushed. level must
        // be non-null, because it is unboxed in the stack-size comparison.
        dataProcessing( data,jsonArray,new Stack<>(),level);
        return jsonArray;
    }

    /**
     * Loads the items of dictionary group departmentRelCategory and replaces each item's value
     * with the id of the first enabled department whose name matches the text after the first
     * hyphen. Items with no matching department keep their original value. The items are changed
     * in memory and returned, not saved. A missing group yields null rather than an empty list.
     */
    @Override
    public List<DicGroupItem> departmentRelCategory(String id) {
        DicGroupExample groupExample = new DicGroupExample();
        groupExample.createCriteria().andCodeEqualTo("departmentRelCategory");
        List<DicGroup> groupList = dicGroupService.queryAllObjByExample(groupExample);
        if (CollectionUtils.isEmpty(groupList)) {
            return null;
        }
        DicGroup dicGroup = groupList.get(0);
        DicGroupItemExample example = new DicGroupItemExample();
        DicGroupItemExample.Criteria cri1 = example.createCriteria();
        cri1.andGroupIdEqualTo(dicGroup.getId());
        List<DicGroupItem> data = dicGroupItemService.queryAllObjByExample(example);
        for (int i = 0; i < data.size(); i++) {
            DicGroupItem dicGroupItem = data.get(i);
            String value = dicGroupItem.getValue();
            DepartmentExample departmentExample = new DepartmentExample();
            DepartmentExample.Criteria criteria2 = departmentExample.createCriteria();
            // split("-")[1] takes the text between the first and second hyphen, so "A-B-C"
            // searches for "B". A value with no hyphen throws ArrayIndexOutOfBoundsException and
            // stops the whole call.
            criteria2.andDepartmentNameLike(value.split("-")[1]);
            criteria2.andIsEnableEqualTo(1);
            List<Department> departments = departmentService.queryAllObjByExample(departmentExample);
            if (departments.size() > 0) {
                // When several departments match, the first one the service returns wins.
                dicGroupItem.setValue(departments.get(0).getId());
            }
        }
        return data;
    }

    /**
     * Returns the users of a department who are also linked, through CompanyPurRef, between the
     * company found by code 50000000 (purchaser side) and the supplier cid. Each failed lookup
     * throws: blank arguments, missing company, no links, or an empty department. For example,
     * with department users [u1, u2, u3] and linked users [u2, u4], only u2 is returned. Users
     * keep the department order.
     */
    @Override
    public List<User> findUsersInDepartment(String departmentId, String cid) {
        if (StringUtils.isBlank(departmentId) || StringUtils.isBlank(cid)) {
            throw new CommonException("参数为空", "id_is_blank");
        }
        Company company = companyService.queryCompanyByCode("50000000");
        if (company == null) {
            throw new CommonException("示例集团通用信息不存在");
        }
        CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
        CompanyPurRefExample.Criteria criteria = companyPurRefExample.createCriteria();
        criteria.andPurCompanyIdEqualTo(company.getId());
        criteria.andSupCompanyIdEqualTo(cid);
        List<CompanyPurRef> companyPurRefList = companyPurRefService.queryAllObjByExample(companyPurRefExample);
        if (CollectionUtils.isEmpty(companyPurRefList)) {
            throw new CommonException("获取供应商-担当关联信息获取为空");
        }
        //获取公司部门人员
        List<User> users = departmentService.queryUsersInDepartmentByDid(departmentId);
        if (CollectionUtils.isEmpty(users)) {
            throw new CommonException("部门人员获取为空");
        }
        List<User> data = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            for (int k = 0; k < companyPurRefList.size(); k++) {
                // Each user is compared with every link, and the inner loop stops at the first
                // match so a user is added once even if linked several times. A link with a null
                // userId throws a NullPointerException here.
                if (companyPurRefList.get(k).getUserId().equals(user.getId())) {
                    // Password and extInfo are cleared on the User objects before they are
                    // returned.
                    user.setExtInfo(null);
                    user.setPassword(null);
                    data.add(users.get(i));
                    break;
                }
            }
        }
        return data;
    }


    /**
     * roleEnum is a comma-separated list of partner role codes, checked in setQueryParams. The
     * wapper may lose its changeTime and companyFullName parameters along the way. An empty match
     * returns null, not an empty list.
     */
    @Override
    public List<Supplier> findByPage(String roleEnum, QueryParamWapper wapper) {
        List<CompanySapRelation> companyPageView = generalCompany(roleEnum, wapper, null);
        if (CollectionUtils.isEmpty(companyPageView)){
            return null;
        }
        List<Supplier> supplierList = getSuppliers(companyPageView);
        return supplierList;
    }

    /**
     * Creates adverse events in one batch. For each input, an event that already exists with the
     * same trimmed remark is skipped. Otherwise the creator is resolved, the supplier is found
     * among qualified, bounded or no-certification partners by SAP code, the supplier type is
     * mapped through dictionary sup_company_type, and a category chain whose root and third-level
     * names match the request is located. Events are saved together only after the loop. A
     * supplier that cannot be found is skipped with a reason; any other failure throws and aborts
     * the whole call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResponseResult<String> surfaceCreate(List<KpiAdverseEventVO> kpiAdverseEvents) {
        if (CollectionUtils.isEmpty(kpiAdverseEvents)){
            throw new CommonException("参数不能为空");
        }
        // Collects the reasons for skipped events. They reach the caller only when no event at all
        // is created; if at least one is created, the success reply drops them.
        StringJoiner sj = new StringJoiner(",");
        List<KpiAdverseEventVO> newKpiAdverseEvents = new ArrayList<>();
        for (int k = 0; k < kpiAdverseEvents.size(); k++) {
            KpiAdverseEventVO kpiAdverseEvent = kpiAdverseEvents.get(k);
            logger.info("外部创建不良事件开始，供应商[{}]",kpiAdverseEvent.getSupCompanySapCode());
            KpiAdverseEventExample kExample = new KpiAdverseEventExample();
            KpiAdverseEventExample.Criteria kCriteria = kExample.createCriteria();
            // The remark acts as the duplicate key. A null remark throws a NullPointerException
            // here, before checkParams can report it.
            kCriteria.andRemarkEqualTo(kpiAdverseEvent.getRemark().trim());
            List<KpiAdverseEvent> events = kpiAdverseEventService.queryAllObjByExample(kExample);
            if (CollectionUtils.isNotEmpty(events)){
                logger.info("[{}]已经存在，忽略",kpiAdverseEvent.getRemark());
                sj.add(kpiAdverseEvent.getRemark() +"已经存在，忽略");
                continue;
            }
            // A failed field check throws instead of skipping. Nothing has been saved yet at this
            // point, so no event from this call is stored.
            String msg = checkParams(kpiAdverseEvent);
            if (msg != null) {
                throw new CommonException(msg);
            }
            // The original points are kept as initPoint; operation later uses it as the upper
            // bound for appeal scores.
            kpiAdverseEvent.setInitPoint(kpiAdverseEvent.getPoints());
            if (StringUtils.isEmpty(kpiAdverseEvent.getCreatorWorkNum())){
                throw new CommonException(kpiAdverseEvent.getCreatorWorkNum()+"SRM制单人为空");
            }
            logger.info("srm制单人->{}",kpiAdverseEvent.getCreatorWorkNum());
            // Login names are matched in lower case, so "ABC01" finds the account "abc01".
            String workNum = kpiAdverseEvent.getCreatorWorkNum().toLowerCase();
            Company company = companyService.queryCompanyByCode("50000000");
            UserExample userExample = new UserExample();
            userExample.createCriteria().andLoginNameEqualTo(workNum).andIsEnableEqualTo(1);
            List<User> users = userService.queryAllObjByExample(userExample);
            if (CollectionUtils.isEmpty(users)){
                logger.info("SRM账号不存在或未启用:".concat(workNum));
                throw new CommonException("SRM账号不存在或未启用:".concat(workNum));
            }
            // The auth-package User is a different class from the core User. Spring's
            // BeanUtils.copyProperties copies only the properties whose names and types match.
            com.selbelor.base.auth.entity.User user = new com.selbelor.base.auth.entity.User();
            BeanUtils.copyProperties(users.get(0),user);
            kpiAdverseEvent.setCompany(company);
            kpiAdverseEvent.setUser(user);
            // A fresh wapper is passed because generalCompany adds a sapSupplierCode equality
            // condition to it.
            List<CompanySapRelation> target = generalCompany("qualified,bounded,no_certification",new QueryParamWapper(),kpiAdverseEvent.getSupCompanySapCode());
            if (CollectionUtils.isEmpty(target)){
                logger.info("忽略，未找到此供应商信息，请确认此供应商是否存在SRM中且为合格供应商:"+kpiAdverseEvent.getSupCompanySapCode());
                sj.add(kpiAdverseEvent.getSupCompanySapCode()+"请确认此供应商是否存在SRM中且为合格供应商");
                continue;
            }
            // getSuppliers adds dictionary names, certificates, contacts and partner data. Only
            // the first supplier returned is used below.
            List<Supplier> suppliers = getSuppliers(target);
            if (CollectionUtils.isEmpty(suppliers)){
                logger.info("忽略，未找到此供应商信息，请确认此供应商是否存在SRM中且为合格供应商2:"+kpiAdverseEvent.getSupCompanySapCode());
                sj.add(kpiAdverseEvent.getSupCompanySapCode()+"请确认此供应商是否存在SRM中且为合格供应商2");
                continue;
            }
            Supplier supplier = suppliers.get(0);
            // setFirstCompanyType fills FirstCompanyType3 from the relation's classificationThree,
            // so a relation without that value stops the whole batch here.
            if (StringUtils.isEmpty(supplier.getFirstCompanyType3())){
                throw new CommonException(kpiAdverseEvent.getSupCompanySapCode()+"未找到此供应商类别");
            }
            //自身数据
            kpiAdverseEvent.setSupplierSapCode(kpiAdverseEvent.getSupCompanySapCode());
            kpiAdverseEvent.setSupCompanySrmCode(supplier.getCompanyCode());
            kpiAdverseEvent.setSupplierSrmCode(supplier.getCompanyCode());
            kpiAdverseEvent.setSupCompanyId(supplier.getCompanyId());
            // The full Chinese name is preferred; the English full name is used only when the
            // Chinese one is empty.
            if (StringUtils.isEmpty(supplier.getCompanyFullName())){
                kpiAdverseEvent.setSupplierSrmName(supplier.getCompanyFullEnName());
            }else {
                kpiAdverseEvent.setSupplierSrmName(supplier.getCompanyFullName());
            }
            kpiAdverseEvent.setSupplierNickName(supplier.getCompanyName());

            //供应商类别数据
            DicGroupExample dicGroupExample = new DicGroupExample();
            DicGroupExample.Criteria dicGroupCriteria = dicGroupExample.createCriteria();
            dicGroupCriteria.andCodeEqualTo("sup_company_type");
            List<DicGroup> dicGroups = dicGroupService.queryAllObjByExample(dicGroupExample);
            if (CollectionUtils.isEmpty(dicGroups)){
                logger.info("未找到此供字典类型：sup_company_type");
                throw new CommonException("未找到此供字典类型：sup_company_type");
            }
            // The dictionary item whose code equals the supplier's classificationThree gives the
            // project name, which must equal the root name of the category chain below.
            List<DicGroupItem> dicGroupItems = generalDicGroupItems(dicGroups.get(0).getId(), supplier.getFirstCompanyType3());
            if (CollectionUtils.isEmpty(dicGroupItems)){
                logger.info("未找到此供应商在SRM中的类型：FirstCompanyType3 = "+supplier.getFirstCompanyType3());
                throw new CommonException("未找到此供应商在SRM中的类型：FirstCompanyType3 = "+supplier.getFirstCompanyType3());
            }
            DicGroupItem dicGroupItem = dicGroupItems.get(0);
            kpiAdverseEvent.setProjectName(dicGroupItem.getName());

            //评估项数据 matter,projectTypeName,projectType,categoryExplain,scoreExplain,type
            AssessmentCategoryExample example = new AssessmentCategoryExample();
            AssessmentCategoryExample.Criteria criteria = example.createCriteria();
            criteria.andParentIdIsNotNull();
            criteria.andCategoryNameEqualTo(kpiAdverseEvent.getProjectTypeName());
            // Every non-root category named like the requested projectTypeName is fetched,
            // whatever supplier type it belongs to; the root-name test below picks the right one.
            List<AssessmentCategory> data = assessmentCategoryService.queryAllObjByExample(example);
            if (CollectionUtils.isEmpty(data)){
                logger.info("未找到对应评估项[{}],供应商在SRM中的类型：FirstCompanyType3 = [{}]",kpiAdverseEvent.getProjectTypeName(),supplier.getFirstCompanyType3());
                throw new CommonException(kpiAdverseEvent.getSupCompanySapCode()+"未找到对应评估项："+kpiAdverseEvent.getProjectTypeName());
            }
            // Each element is a root with a single chain down to one of the matches, so the same
            // root can appear once per match.
            List<AssessmentCategory> top = treelist(data);
            AssessmentCategoryVO tagetAssessmentCategoryVO = null;
            for (int i = 0; i < top.size(); i++) {
                AssessmentCategory assessmentCategory = top.get(i);
                // Turns the Roman-numeral characters Ⅰ, Ⅱ and Ⅲ into ASCII letters, so a
                // dictionary name such as "Ⅱ类" equals a category name "II类". The three characters
                // are distinct, so the order of the replacements does not matter.
                String projectName = kpiAdverseEvent.getProjectName().replaceAll("Ⅰ", "I").replaceAll("Ⅱ", "II").replaceAll("Ⅲ", "III");
                if (projectName.equals(assessmentCategory.getCategoryName())) {
                    AssessmentCategoryVO assessmentCategoryVO = new AssessmentCategoryVO();
                    assessmentCategoryVO.setProjectName(assessmentCategory.getCategoryName());
                    // A root with no child means the chain is shorter than the required depth, and
                    // the whole batch stops. The same holds for the next two levels.
                    if (CollectionUtils.isEmpty(assessmentCategory.getAssessmentCategories())){
                        logger.info("未找到对应评估项的第一层[{}],供应商在SRM中的类型：FirstCompanyType3 = [{}]",kpiAdverseEvent.getProjectTypeName(),supplier.getFirstCompanyType3());
                        throw new CommonException(kpiAdverseEvent.getSupCompanySapCode()+"未找到对应评估项的第一层："+kpiAdverseEvent.getProjectTypeName());
                    }
                    AssessmentCategory onelevel = assessmentCategory.getAssessmentCategories().get(0);
                    // The first level below the root becomes the event type and the second becomes
                    // the matter.
                    assessmentCategoryVO.setType(onelevel.getCategoryName());
                    if (CollectionUtils.isEmpty(onelevel.getAssessmentCategories())){
                        logger.info("未找到对应评估项的第二层[{}],供应商在SRM中的类型：FirstCompanyType3 = [{}]",kpiAdverseEvent.getProjectTypeName(),supplier.getFirstCompanyType3());
                        throw new CommonException(kpiAdverseEvent.getSupCompanySapCode()+"未找到对应评估项的第二层："+kpiAdverseEvent.getProjectTypeName());
                    }
                    AssessmentCategory twolevel = onelevel.getAssessmentCategories().get(0);
                    assessmentCategoryVO.setMatter(twolevel.getCategoryName());
                    if (CollectionUtils.isEmpty(twolevel.getAssessmentCategories())){
                        logger.info("未找到对应评估项的第三层[{}],供应商在SRM中的类型：FirstCompanyType3 = [{}]",kpiAdverseEvent.getProjectTypeName(),supplier.getFirstCompanyType3());
                        throw new CommonException(kpiAdverseEvent.getSupCompanySapCode()+"未找到对应评估项的第三层："+kpiAdverseEvent.getProjectTypeName());
                    }
                    AssessmentCategory threelevel = twolevel.getAssessmentCategories().get(0);
                    // The third level below the root supplies the project type name, its code, the
                    // score and the category explanation.
                    assessmentCategoryVO.setProjectTypeName(threelevel.getCategoryName());
                    assessmentCategoryVO.setProjectType(threelevel.getCategoryCode());
                    assessmentCategoryVO.setScoreExplain(threelevel.getCategoryScore());
                    assessmentCategoryVO.setCategoryExplain(threelevel.getCategoryExplain());
                    // A match counts only if the third-level node carries the requested name,
                    // meaning the match sits exactly three levels below the root. For R → T → M →
                    // X with X requested, X is chosen; for a deeper match the third node is one of
                    // its ancestors and normally fails this test.
                    if (kpiAdverseEvent.getProjectTypeName().equals(assessmentCategoryVO.getProjectTypeName())
                    ) {
                        tagetAssessmentCategoryVO = assessmentCategoryVO;
                        break;
                    }
                }
            }
            // No root with the supplier type's name led to a usable chain, so the whole batch
            // stops.
            if (tagetAssessmentCategoryVO == null) {
                logger.info("未找到对应评估项[{}],供应商在SRM中的类型：FirstCompanyType3 = [{}]",kpiAdverseEvent.getProjectTypeName(),supplier.getFirstCompanyType3());
                throw new CommonException(kpiAdverseEvent.getSupCompanySapCode()+"未找到对应评估项:"+kpiAdverseEvent.getProjectTypeName());
            }
            // The request's category fields are overwritten with the values from the matched
            // chain, including the category code in projectType.
            kpiAdverseEvent.setType(tagetAssessmentCategoryVO.getType());
            kpiAdverseEvent.setMatter(tagetAssessmentCategoryVO.getMatter());
            kpiAdverseEvent.setProjectTypeName(tagetAssessmentCategoryVO.getProjectTypeName());
            kpiAdverseEvent.setProjectType(tagetAssessmentCategoryVO.getProjectType());
            kpiAdverseEvent.setScoreExplain(tagetAssessmentCategoryVO.getScoreExplain());
            kpiAdverseEvent.setCategoryExplain(tagetAssessmentCategoryVO.getCategoryExplain());
            newKpiAdverseEvents.add(kpiAdverseEvent);
            logger.info("外部创建不良事件数据构建结束，供应商[{}]",kpiAdverseEvent.getSupCompanySapCode());
        }
        if (!CollectionUtils.isEmpty(newKpiAdverseEvents)){
            // One call saves all accepted events. Because the method is transactional with
            // rollbackFor Exception, a failure there leaves none of them stored.
            kpiAdverseEventAdayoService.addAllObj(newKpiAdverseEvents);
            return ResponseResult.success("不良事件创建成功");
        }
        // Reached only when every input was skipped as a duplicate or as an unknown supplier.
        return ResponseResult.fail(ResponseCode.Fail,"不良事件创建失败:"+sj.toString());
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResponseResult<JSONObject> create(KpiAdverseEventVO kpiAdverseEvent, String oid, String type) {
        // Login names that are never picked as the acting SRM user.
        List<String> ignore = Arrays.asList("y0057", "y4165", "y0390","r41543","y0637","y1759","r0027");
        if (kpiAdverseEvent == null) {
            return new ResponseResult<JSONObject>("4008", "请求体为空", null);
        }
        logger.info("OA传参-->{}", JSONObject.toJSONString(kpiAdverseEvent));
        if ("k3".equals(type)){
            if (StringUtils.isEmpty(kpiAdverseEvent.getK3Creator())){
                return new ResponseResult<JSONObject>("5001", "K3创建人为空", null);
            }else if (CollectionUtils.isEmpty(kpiAdverseEvent.getSrmCreator())){
                return new ResponseResult<JSONObject>("5002", "K3确认人为空", null);
            }
        }else {
            if (StringUtils.isEmpty(oid)){
                return new ResponseResult<JSONObject>("4009", "OAID不存在", null);
            }else if (StringUtils.isEmpty(kpiAdverseEvent.getOaCreator())){
                return new ResponseResult<JSONObject>("4010", "OA创建人为空", null);
            }
            else if (CollectionUtils.isEmpty(kpiAdverseEvent.getSrmCreator())){
                return new ResponseResult<JSONObject>("4011", "OA确认人为空", null);
            }
        }
        // checkNull returns the message for the first empty required field, or null when all are
        // set.
        String temp = checkNull(kpiAdverseEvent);
        if (temp != null) {
            return new ResponseResult<JSONObject>("4013", temp, null);
        }
        kpiAdverseEvent.setInitPoint(kpiAdverseEvent.getPoints());
        List<String> srmCreator = kpiAdverseEvent.getSrmCreator();
        logger.info("srm制单人->{}",srmCreator);
        // removeAll edits the list held by the request in place and reports whether anything was
        // removed. For example, if the list holds one ignored login followed by u1, it becomes
        // [u1] and flag is true.
        Boolean flag = srmCreator.removeAll(ignore);
        logger.info("忽略抄送人后srm制单人->{},是否成功->{}",srmCreator,flag);
        if (CollectionUtils.isEmpty(srmCreator)){
            return new ResponseResult<JSONObject>("4012", "过滤掉特定人员后，OA确认人为空（SRM创建人为空）", null);
        }
        // The login is used as given, without lowercasing, so it must equal the stored login name
        // exactly.
        String workNum = srmCreator.get(0);
        JSONObject jsonObject = new JSONObject();
        // The OA id is echoed only for OA requests.
        if (!"k3".equals(type)){
            jsonObject.put("oid", oid);
        }
        Company company = companyService.queryCompanyByCode("50000000");
        UserExample userExample = new UserExample();
        userExample.createCriteria().andLoginNameEqualTo(workNum).andIsEnableEqualTo(1);
        List<User> users = userService.queryAllObjByExample(userExample);
        if (CollectionUtils.isEmpty(users)) {
            return new ResponseResult<JSONObject>("4013", "SRM账号不存在或未启用", null);
        }
        com.selbelor.base.auth.entity.User user = new com.selbelor.base.auth.entity.User();
        BeanUtils.copyProperties(users.get(0), user);
        kpiAdverseEvent.setCompany(company);
        kpiAdverseEvent.setUser(user);
        // For K3 requests oid is whatever the caller passed, possibly null.
        kpiAdverseEvent.setOaId(oid);
        // addObj runs first so the event has its id when supSubmitAppeal runs and when sid is
        // read. Under @Transactional, an exception from supSubmitAppeal also undoes the insert.
        kpiAdverseEventService.addObj(kpiAdverseEvent);
        kpiAdverseEventService.supSubmitAppeal(kpiAdverseEvent, "0");
        jsonObject.put("sid", kpiAdverseEvent.getId());
        return ResponseResult.success(jsonObject);
    }



    /**
     * Returns all items of a dictionary group when code is "all", otherwise the items with that
     * code. An empty result throws, unlike generalDicGroupItems, which returns it. A null code
     * throws a NullPointerException.
     */
    @Override
    public List<DicGroupItem> findByPage(String dicGroupId, String code) {
        DicGroupItemExample example = new DicGroupItemExample();
        DicGroupItemExample.Criteria cri1 = example.createCriteria();
        if (code.equals("all")) {
            cri1.andGroupIdEqualTo(dicGroupId);
        } else {
            cri1.andGroupIdEqualTo(dicGroupId).andCodeEqualTo(code);
        }
        List<DicGroupItem> dicGroupItems = dicGroupItemService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(dicGroupItems)) {
            throw new CommonException("获取字典为空");
        }
        return dicGroupItems;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResponseResult<FileData> upload(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        String isEncrypt = request.getParameter("isEncrypt");
        String sourceType = request.getParameter("sourceType");
        String id = request.getParameter("id");
        // The event is loaded before the files are checked, so a missing event is reported with
        // 4001 even when no file was sent.
        KpiAdverseEvent kpiAdverseEvents = kpiAdverseEventService.queryObjById(id);
        if (kpiAdverseEvents == null) {
            return new ResponseResult<FileData>("4001", "SRM不良事件单据不存在: " + id, null);
        }
        if (MapUtils.isEmpty(fileMap)) {
            return new ResponseResult<FileData>("4002", "上传文件为空 ", null);
        }
        Set<String> fileKeySet = fileMap.keySet();
        if (fileKeySet.size() > 1) {
            return new ResponseResult<FileData>("4003", "不接受多个文件上传 ", null);
        }
        MultipartFile file = null;
        // The loop keeps the last value; since at most one key passed the check above, that is the
        // only file.
        Iterator keyIterator = fileKeySet.iterator();
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        if (file == null || file.isEmpty()) {
            throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
        }
        // FilenameUtils takes the text after the last dot: "report.PDF" gives "PDF", stored below
        // as "pdf". "report" gives an empty string, which is rejected.
        String fileSuffix = FilenameUtils.getExtension(file.getOriginalFilename());
        if (StringUtils.isBlank(fileSuffix)){
            return new ResponseResult<FileData>("4004", "不接受后缀名为空的文件 ", null);
        }
        FileData fileUpload = new FileData();
        // The project id "6" is fixed; getPMCBySapCode filters purchase links by the same value.
        fileUpload.setProjectId("6");
        Company company = companyService.queryCompanyByCode("50000000");
        fileUpload.setCompanyId(company.getId());
        fileUpload.setFileName(file.getOriginalFilename());
        fileUpload.setFileSuffix(fileSuffix.toLowerCase());
        fileUpload.setIsEncrypt(isEncrypt);
        String validDay = request.getParameter("validDay");
        // isNumeric accepts digits only, so negative or decimal day counts are ignored. For "7",
        // the expiry is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms after now. The arithmetic runs in
        // long; a digit string too large for a long makes Long.valueOf throw.
        if (StringUtils.isNotBlank(validDay) && StringUtils.isNumeric(validDay)) {
            long validityTime = Long.valueOf(validDay) * 24 * 60 * 60 * 1000;
            long time = validityTime + System.currentTimeMillis();
            Date expiryDay = new Date(time);
            fileUpload.setExpiryDay(expiryDay);
        }
        if (StringUtils.isNotBlank(sourceType)) {
            fileUpload.setSourceType(sourceType);
        }
        FileData result = null;
        try {
            // Only IOException is turned into a CommonException; other exceptions propagate
            // unchanged.
            result = FileManagerFactory.getFileManager().write(file, fileUpload);
        } catch (IOException e) {
            logger.error("上传文件失败->{}",e.getMessage());
            throw new CommonException("上传文件失败");
        }
        // The report field holds a JSON array of FileData objects. When it is null or empty, a new
        // array is started; otherwise the new entry is appended after the existing ones.
        JSONArray jsonArray = JSONArray.parseArray(kpiAdverseEvents.getCountermeasureReport());
        if (CollectionUtils.isEmpty(jsonArray)){
            jsonArray = new JSONArray();
            jsonArray.add(result);
        }else {
            jsonArray.add(result);
        }
        kpiAdverseEvents.setCountermeasureReport(jsonArray.toJSONString());
        kpiAdverseEventService.modifyObj(kpiAdverseEvents);
        return ResponseResult.success(result);
    }

    @Override
    public String operation(List<KpiAdverseEvent> kpiAdverseEvents, String type, String workNum) {
        Company company = companyService.queryCompanyByCode("50000000");
        UserExample userExample = new UserExample();
        userExample.createCriteria().andLoginNameEqualTo(workNum.toLowerCase());
        List<User> users = userService.queryAllObjByExample(userExample);
        if (CollectionUtils.isEmpty(users)) {
            String msg = String.format("根据工号->%s未找到对应人员", workNum);
            throw new CommonException(msg);
        }
        com.selbelor.base.auth.entity.User user = new com.selbelor.base.auth.entity.User();
        if (!CollectionUtils.isEmpty(users)) {
            BeanUtils.copyProperties(users.get(0), user);
        }
        for (int i = 0; CollectionUtils.isNotEmpty(kpiAdverseEvents) && i < kpiAdverseEvents.size(); i++) {
            KpiAdverseEvent temp = kpiAdverseEvents.get(i);
            String rejectReason = temp.getRejectReason();
            String newAppealPoint = temp.getAppealPoint();
            KpiAdverseEvent kpiAdverseEvent = kpiAdverseEventService.queryObjById(temp.getId());
            if (kpiAdverseEvent == null) {
                String msg = String.format("根据ID->%s未找到单据", temp.getId());
                throw new CommonException(msg);
            }
            // A finished document is skipped. Later entries in the list are still processed,
            // whatever state they are in.
            if (KpiAdverseEventStatus.IS_FINISH.getValue().equals(kpiAdverseEvent.getStatus())) {
                continue;
            }
            // Every unfinished event must be in the appealing state; one in any other state stops
            // the call.
            if (!KpiAdverseEventStatus.APPEALING.getValue().equals(kpiAdverseEvent.getStatus())) {
                String msg = String.format("单据->%s,非申诉-待购方确认状态", kpiAdverseEvent.getAdverseEventNo());
                throw new CommonException(msg);
            }
            String oldAppealPoint = kpiAdverseEvent.getAppealPoint();
            String initPoint = kpiAdverseEvent.getInitPoint();
            // Type "4" requires a reason, which is stored on the event.
            if ("4".equals(type)) {
                if (StringUtils.isEmpty(rejectReason)) {
                    throw new CommonException("拒绝说明不能为空");
                }
                kpiAdverseEvent.setRejectReason(rejectReason);
            }
            // Type "5" requires a new appeal score lying, by absolute value, between the stored
            // appeal score and the initial score, both bounds included.
            if ("5".equals(type)) {
                if (StringUtils.isEmpty(newAppealPoint)){
                    throw new CommonException("申诉执行分数不能为空");
                }
                // For example, with initial "-10", stored appeal "-4" and new "-6", the absolute
                // values 10, 4 and 6 pass because 4 ≤ 6 ≤ 10; a new "-12" fails because 12 > 10. A
                // stored score that is null or not a number throws here.
                BigDecimal newPointInt = new BigDecimal(newAppealPoint);
                BigDecimal oldPointInt = new BigDecimal(oldAppealPoint);
                BigDecimal initPointInt = new BigDecimal(initPoint);
                newPointInt = newPointInt.abs();
                oldPointInt = oldPointInt.abs();
                initPointInt = initPointInt.abs();
                if (oldPointInt.compareTo(newPointInt) > 0
                        ||
                        newPointInt.compareTo(initPointInt) > 0
                ) {
                    String msg = String.format("申诉分数应该在%s和%s之间", oldAppealPoint, initPoint);
                    throw new CommonException(msg);
                }
                // The new score is stored as sent, sign included.
                kpiAdverseEvent.setAppealPoint(newAppealPoint);
            }
            // The company and acting user are attached to the event before it is handed to
            // supSubmitAppeal together with the type.
            kpiAdverseEvent.setCompany(company);
            kpiAdverseEvent.setUser(user);
            kpiAdverseEventService.supSubmitAppeal(kpiAdverseEvent, type);
        }
        return "操作成功";
    }

    public static void main(String[] args) {
        List<KpiAdverseEvent> kpiAdverseEvents = new ArrayList<>();
        kpiAdverseEvents.add(new KpiAdverseEvent());
        kpiAdverseEvents.stream().forEach(item->{
            item.setId(UUID.randomUUID().toString());
            item.setAppealPoint("5");
            item.setRejectReason("不行");
        });
        System.out.println(JSONArray.toJSONString(kpiAdverseEvents));
    }

    @Override
    public ResponseResult<List<String>> getPMCBySapCode(String sapCode) {
        if(StringUtils.isEmpty(sapCode)){
            logger.error("SAP编码为空");
            return new ResponseResult("1000","SAP编码未空",null);
        }
        Company company = companyService.queryCompanyByCode("50000000");

        //获取编码1003部门id
        DepartmentExample departmentExample = new DepartmentExample();
        // If no enabled department has code 1000, departmentId stays null and is passed to the
        // member query as is.
        departmentExample.createCriteria().andDepartmentCodeEqualTo("1000").andIsEnableEqualTo(1);
        List<Department> companyDepart = departmentService.queryAllObjByExample(departmentExample);
        String departmentId = null;
        if(!CollectionUtils.isEmpty(companyDepart)){
            String parentId = companyDepart.get(0).getId();
            // clear() removes the code-1000 conditions, so the reused example holds only the
            // child-department conditions.
            departmentExample.clear();
            departmentExample.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(1).andDepartmentCodeEqualTo("1003");
            List<Department> departments = departmentService.queryAllObjByExample(departmentExample);
            if(CollectionUtils.isEmpty(departments)){
                logger.error("SRM部门编码1003不存在");
                return new ResponseResult("1001","SRM部门编码1003不存在,请维护SRM",null);
            }
            departmentId = departments.get(0).getId();

        }

        //获取部门人员
        List<User> departUser = departmentService.queryUsersInDepartmentByDid(departmentId);

        List<String> departUserId = departUser.stream().map(User::getId).collect(Collectors.toList());

        //获取SAP编码相关的供应商ID
        CompanySapRelation companySapRelation = companySapRelationService.findBySapSupplierCode(sapCode);
        if(companySapRelation == null){
            logger.error("SAP编码-->{}，未找到对应供应商",sapCode);
            return new ResponseResult("1002","SAP编码未找到对应供应商,请维护SRM",null);
        }
        //从担当关联信息表里取PMC
        CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
        companyPurRefExample.createCriteria().andProjectIdEqualTo("6").andPurCompanyIdEqualTo(company.getId()).andSupCompanyIdEqualTo(companySapRelation.getCompanyId());
        List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);
        List<String> userIds = new ArrayList<>();
        if(companyPurRefs != null) {
            // The supplier's linked user ids, in the order returned; a user linked twice appears
            // twice.
            userIds = companyPurRefs.stream().map(CompanyPurRef::getUserId).collect(Collectors.toList());
        }
        //部门人员和担当关联人员取交集
        userIds.retainAll(departUserId);

        UserExample userExample = new UserExample();
        userExample.createCriteria().andIdIn(userIds);
        // The user query is skipped when the intersection is empty, and that case is treated as
        // having no users.
        List<User> users = userIds.isEmpty() ? new ArrayList<>() : userService.queryAllObjByExample(userExample);
        if(CollectionUtils.isEmpty(users)){
            logger.error("SAP编码-->{}，未找到对应PMC担当",sapCode);
            return new ResponseResult("1003","SAP编码未找到对应PMC担当,请维护SRM",null);
        }
        // The login names are returned as the work numbers.
        List<String> workNumLis = users.stream().map(User::getLoginName).collect(Collectors.toList());

        return  new ResponseResult("200","操作成功",workNumLis);
    }

    @Override
    public String addlostWorkKpiAdverseEvent(List<KpiAdverseEvent> kpiAdverseEvents) {

        if (CollectionUtils.isEmpty(kpiAdverseEvents)) {
            throw new CommonException("【工时损失】数据不能为空");
        }

        // A supplier needs a partner record with one of these role codes to receive an event.
        List<String> companyTypeList = Arrays.asList(PartnerRoleEnum.QUALIFIED.getCode(),
                PartnerRoleEnum.BOUNDED.getCode(),PartnerRoleEnum.NO_CERTIFICATION.getCode());

        for (KpiAdverseEvent adverseEvent : kpiAdverseEvents) {
            if (adverseEvent.getStartTime() == null) {
                throw new CommonException("【工时损失】开始时间为空");
            }
            if(StringUtils.isEmpty(adverseEvent.getSupCompanySrmCode())) {
                throw new CommonException("【工时损失】供应商SRM编码不能为空");
            }
            if(StringUtils.isEmpty(adverseEvent.getSupCompanySapCode())) {
                throw new CommonException("【工时损失】供应商SAP编码不能为空");
            }
            if(StringUtils.isEmpty(adverseEvent.getOaCreator())) {
                throw new CommonException("【工时损失】OA创建人为空");
            }
            if(StringUtils.isEmpty(adverseEvent.getBriefResume())) {
                throw new CommonException("【工时损失】事项简述不能为空");
            }
            if(StringUtils.isEmpty(adverseEvent.getRemark())) {
                throw new CommonException("【工时损失】单号备注不能为空");
            }
            Company company = companyService.queryCompanyByCode(adverseEvent.getSupCompanySrmCode());
            if (company == null) {
                String msg = String.format("【工时损失】根据SRM编码->%s,无法获取供应商主数据",adverseEvent.getSupCompanySrmCode());
                logger.error(msg);
                throw new CommonException(msg);
            }

            KpiAdverseEvent event = new KpiAdverseEvent();
            event.setCompany(company);
            event.setSupCompanyId(company.getId());
            CompanyPartnerExample partnerExample = new CompanyPartnerExample();
            partnerExample.createCriteria().andPartnerCompanyIdEqualTo(company.getId()).andPartnerRoleCodeIn(companyTypeList);
            // Only the number of matching partner records matters here; any positive count is
            // accepted.
            long count = companyPartnerMapper.countByExample(partnerExample);
            if(count == 0){
                String msg = String.format("【工时损失】该供应商对应的类型无权限创建不良事件");
                logger.error(msg);
                throw new CommonException(msg);
            }



            //质量担当
            List<Director> directors = companyMapper.selectDirectorByCompanyId("1004", company.getId());
            if (CollectionUtils.isEmpty(directors)) {
                String msg = String.format("【工时损失】供应商名称->%s,供应商编码->%s未获取到质量担当信息",company.getCompanyName(),company.getCompanyCode());
                logger.error(msg);
                throw new CommonException(msg);
            }

            // The same fixed logins that create skips are never chosen as the acting user here.
            List<String> ignore = Arrays.asList("y0057", "y4165", "y0390", "r41543", "y0637", "y1759", "r0027");
            List<String> srmCreator = directors.stream().map(item -> item.getLoginName()).collect(Collectors.toList());
            logger.info("srm制单人->{}",srmCreator);
            Boolean flag = srmCreator.removeAll(ignore);
            logger.info("忽略抄送人后srm制单人->{},是否成功->{}",srmCreator,flag);
            if (CollectionUtils.isEmpty(srmCreator)) {
                logger.error("【工时损失】过滤掉特定人员后，担当为空");
                throw new CommonException("【工时损失】过滤掉特定人员后，担当为空");
            }

            // Only the first remaining login is tried; if its account is missing or disabled, the
            // call fails without trying the next one.
            String workNum = srmCreator.get(0);
            UserExample userExample = new UserExample();
            userExample.createCriteria().andLoginNameEqualTo(workNum).andIsEnableEqualTo(1);
            List<User> users = userService.queryAllObjByExample(userExample);
            if (CollectionUtils.isEmpty(users)) {
                String msg = String.format("SRM账号->%s不存在或未启用",workNum);
                throw new CommonException(msg);
            }
            com.selbelor.base.auth.entity.User user = new com.selbelor.base.auth.entity.User();
            BeanUtils.copyProperties(users.get(0), user);
            event.setUser(user);

            // The SRM and SAP codes stored on the event are copied from this relation, not from
            // the input.
            CompanySapRelation relation = companySapRelationService.findBySrmCodeAndSapCode(adverseEvent.getSupCompanySrmCode(),
                    adverseEvent.getSupCompanySapCode());
            event.setSupplierSrmName(relation.getCompanyFullName());
            event.setSupplierNickName(relation.getCompanyName());
            event.setSupCompanySrmCode(relation.getCompanyCode());
            event.setSupCompanySapCode(relation.getSapSupplierCode());
            event.setSupplierSrmCode(relation.getCompanyCode());
            event.setSupplierSapCode(relation.getSapSupplierCode());
            event.setActingBrand(relation.getActingBrand());
            event.setFirstCompanyType(relation.getFirstCompanyType());

            // The item's code serves as the supplier type for the category lookup, and its name
            // becomes the project name.
            DicGroupItem dicGroupItem = kpiAdverseEventService.getProjectNameByCompanyCode(adverseEvent.getSupCompanySrmCode(),adverseEvent.getSupCompanySapCode());
            String firstCompanyType3 = dicGroupItem.getCode();
            String projectName = dicGroupItem.getName();
            event.setProjectName(projectName);


            String categoryName = daoConfig.getLostWorkKpiAdverseEvent();
            if (categoryName == null) {
                throw new CommonException("未获取到配置评估项");
            }

            // The mapper is asked for a category at level 4 with the configured name under this
            // supplier type. Only the code, explanation and score of that category are used.
            AssessmentCategory assessmentCategory = assessmentCategoryMapper.selectByCategoryNameAndLevel(firstCompanyType3, 4, categoryName);
            if (assessmentCategory == null) {
                String msg = String.format("供应商类别->%s,未获取到评估项",firstCompanyType3);
                logger.error(msg);
                throw new CommonException(msg);
            }

            String categoryCode = assessmentCategory.getCategoryCode();
            event.setProjectType(categoryCode);
            event.setStartTime(adverseEvent.getStartTime());
            event.setBriefResume(adverseEvent.getBriefResume());
            event.setRemark(adverseEvent.getRemark());
            event.setOaCreator(adverseEvent.getOaCreator());
            // Initial and current points, type, project type name and matter are fixed values for
            // every lost-work event, whatever the input.
            event.setInitPoint("-8");
            event.setPoints("-8");
            event.setType("质量");
            event.setProjectTypeName("制造质量事件");
            event.setMatter("质量不良事件影响 （50分）");
            event.setCategoryExplain(assessmentCategory.getCategoryExplain());
            event.setScoreExplain(assessmentCategory.getCategoryScore());

            // As in create, the event is saved and then passed to supSubmitAppeal with "0".
            kpiAdverseEventService.addObj(event);
            kpiAdverseEventService.supSubmitAppeal(event, "0");

        }


        return "操作成功";
    }


    /**
     * Checks the required fields in a fixed order and returns the message for the first one that
     * is empty. For example, when both the supplier name and the SAP code are missing, only
     * "供应商名称为空" is returned. Returns null when all fields are set.
     */
    private String checkNull(KpiAdverseEventVO kpiAdverseEventVO) {
        if (StringUtils.isEmpty(kpiAdverseEventVO.getSupplierSrmName())) {
            return "供应商名称为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getSupCompanySrmCode())) {
            return "供应商SRM编码为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getSupCompanySapCode())) {
            return "供应商SAP编码为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getSupplierNickName())) {
            return "供应商简称为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getProjectType())) {
            return "事项编码为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getProjectTypeName())) {
            return "事项名称为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getBriefResume())) {
            return "事项简述为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getMatter())) {
            return "评估类别为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getScoreExplain())) {
            return "扣分说明为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getCategoryExplain())) {
            return "评估项说明为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getProjectName())) {
            return "供应商类别名称为空";
        }
        if (kpiAdverseEventVO.getStartTime() == null) {
            return "事件发生日期为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getPoints())) {
            return "扣分为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getSupCompanyId())) {
            return "供应商ID为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getFirstCompanyType())) {
            return "供应商服务类为空";
        }
        return null;
    }


    /**
     * Same first-failure rule as checkNull, applied to the fields surfaceCreate needs. Each
     * message starts with the event's remark so the caller can tell which input failed; a null
     * remark is printed as "null".
     */
    private String checkParams(KpiAdverseEventVO kpiAdverseEventVO) {
        if (StringUtils.isEmpty(kpiAdverseEventVO.getFrSys())) {
            return kpiAdverseEventVO.getRemark() + "---来源系统为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getSupCompanySapCode())) {
            return kpiAdverseEventVO.getRemark() + "---供应商SAP编码为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getProjectTypeName())) {
            return kpiAdverseEventVO.getRemark() + "---事项名称为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getBriefResume())) {
            return kpiAdverseEventVO.getRemark() + "---事项简述为空";
        }
        if (kpiAdverseEventVO.getStartTime() == null) {
            return kpiAdverseEventVO.getRemark() + "---事件发生日期为空";
        }
        if (StringUtils.isEmpty(kpiAdverseEventVO.getPoints())) {
            return kpiAdverseEventVO.getRemark() + "---扣分为空";
        }
        return null;
    }

    /**
     * Same query as findByPage(dicGroupId, code), but an empty result is returned instead of
     * raising an exception, so callers must check it themselves.
     */
    private List<DicGroupItem> generalDicGroupItems(String dicGroupId, String code) {
        DicGroupItemExample example = new DicGroupItemExample();
        DicGroupItemExample.Criteria cri1 = example.createCriteria();
        if (code.equals("all")) {
            cri1.andGroupIdEqualTo(dicGroupId);
        } else {
            cri1.andGroupIdEqualTo(dicGroupId).andCodeEqualTo(code);
        }
        List<DicGroupItem> dicGroupItems = dicGroupItemService.queryAllObjByExample(example);
        return dicGroupItems;
    }


    /**
     * Turns SAP relations into Supplier rows, one per relation and in the same order. Four
     * dictionaries, certificates, contacts and partner records are each fetched once for all
     * companies and matched in memory by the setters below. A duplicate relation gives a duplicate
     * Supplier. An empty input returns null.
     */
    private List<Supplier> getSuppliers(List<CompanySapRelation> result) {
        if (CollectionUtils.isEmpty(result)){
            return null;
        }
        List<DicGroupItem> zrGongsizhuyingyilei = dicGroupItemService.queryItemsByGroupCode("zr_gongsizhuyingyilei");
        List<DicGroupItem> zrGongsizhuyingerlei = dicGroupItemService.queryItemsByGroupCode("zr_gongsizhuyingerlei");
        List<DicGroupItem> sapBusinessType = dicGroupItemService.queryItemsByGroupCode("sap_business_type");
        List<DicGroupItem> serviceCategory = dicGroupItemService.queryItemsByGroupCode("sup_company_service_type");
        // Company ids are de-duplicated and split into chunks of 999, so no single IN list holds
        // more than 999 values.
        List<String> companyIds = result.stream().map(CompanySapRelation::getCompanyId).distinct().collect(Collectors.toList());
        List<List<String>> group = Lists.partition( companyIds,999);
        List<String> certificateTypeList = Arrays.asList(CertificateTypeCodeEnum.IATF16949.getCode(),CertificateTypeCodeEnum.IOS9001.getCode(),CertificateTypeCodeEnum.IOS14000.getCode());
        //获取企业认证信息
        CompanyAuthExample companyAuthExample = new CompanyAuthExample();
        // Each chunk becomes its own OR group, so one query covers every company. For example,
        // 2,500 ids become three groups of 999, 999 and 502.
        for (List<String> list: group) {
            // The project id of the first relation applies to every group.
            companyAuthExample.or().andProjectIdEqualTo(result.get(0).getProjectId())
                    .andIsEnableEqualTo(Constant.YES_INT)
                    .andCertificateTypeCodeIn(certificateTypeList)
                    .andSupCompanyIdIn(list);
        }
        List<CompanyAuth> companyAuthList = companyAuthService.queryAllObjByExample(companyAuthExample);
        //查询联系人
        List<String> contactPostList = Arrays.asList("法人代表","总经理","质量部经理","业务经理");
        ContactsExample contactsExample = new ContactsExample();
        for (List<String> list: group) {
            contactsExample.or().andSupCompanyIdIn(list).andIsEnableEqualTo(Constant.YES_INT).andPostIn(contactPostList);
        }
        List<Contacts> contactList = contactsService.queryAllObjByExample(contactsExample);
        CompanyPartnerExample partnerExample = new CompanyPartnerExample();
        // Partner records are loaded for all roles and every owning company; setOtherInfo picks
        // one per supplier.
        for (List<String> list: group) {
            partnerExample.or().andPartnerCompanyIdIn(list);
        }
        List<CompanyPartner> partnerList = companyPartnerMapper.selectByExample(partnerExample);
        List<Supplier> list = new ArrayList<>();
        for (CompanySapRelation sapRelation : result) {
            Supplier supplier = new Supplier();
            // copyProperties copies the matching relation fields first, and the id is then
            // replaced with the company id. setSupplierCertification compares certificates against
            // that id.
            BeanUtils.copyProperties(sapRelation, supplier);
            supplier.setId(sapRelation.getCompanyId());
            supplier.setCompanySapRelationId(sapRelation.getId());
            supplier.setSupCompanyId(sapRelation.getCompanyId());

            // 来自字典的数据
            this.setFirstCompanyType(sapRelation, supplier, zrGongsizhuyingyilei, sapBusinessType);
            this.setSecondCompanyType(sapRelation, supplier, zrGongsizhuyingerlei);
            // 认证
            this.setSupplierCertification(supplier, companyAuthList);
            // 联系人
            this.setSupplierContacts(supplier, contactList);
            // 来自合作伙伴表的数据
            this.setOtherInfo(supplier, partnerList);
            // 服务类
            this.setServiceCategory(supplier, serviceCategory);
            list.add(supplier);
        }
        return list;
    }





    /**
     * Sets the service category description only when the supplier's service category code is in
     * the dictionary; otherwise the field is left untouched.
     */
    private void setServiceCategory(Supplier supplier, List<DicGroupItem> serviceCategory) {
        DicGroupItem dicItem1 = getItem(serviceCategory, supplier.getServiceCategory());
        if (dicItem1 != null) {
            supplier.setServiceCategoryDesc(dicItem1.getName());
        }
    }

    /**
     * Copies change, qualification and role data from any one partner record of the supplier's
     * company. Which record is used when several exist is not fixed by this code.
     */
    private void setOtherInfo(Supplier supplier, List<CompanyPartner> partnerList) {
        if (CollectionUtils.isEmpty(partnerList)){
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
     * Fills name, mail and phone fields for the four posts from this supplier's contacts.
     */
    private void setSupplierContacts(Supplier supplier, List<Contacts> contactList) {
        if ( CollectionUtils.isEmpty(contactList)){
            return;
        }
        List<Contacts> tmpList = contactList.stream().filter(tmp -> supplier.getCompanyId().equals(tmp.getSupCompanyId())).collect(Collectors.toList());
        if ( CollectionUtils.isEmpty(tmpList)){
            return;
        }
        for (Contacts contact : tmpList) {
            // If several contacts share a post, the last one in the list wins.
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
     * For each of the three standards, picks any one certificate of this supplier whose type code
     * contains "16949", "9001" or "14000". Fields are set only when that certificate has a file.
     * If the chosen record has no file, another record for the same standard is not tried.
     */
    private void setSupplierCertification(Supplier supplier, List<CompanyAuth> companyAuthList) {
        if (CollectionUtils.isEmpty(companyAuthList)){
            return;
        }
        CompanyAuth companyAuth1 = companyAuthList.stream().filter(auth -> auth.getSupCompanyId().equals(supplier.getId()) && auth.getCertificateTypeCode().contains("16949")).findAny().orElse(null);
        if (companyAuth1 != null&&StringUtils.isNotBlank(companyAuth1.getCertificateFile())) {
            supplier.setIATF16949FileName(companyAuth1.getCertificateTypeCode());
            supplier.setIATF16949Name(companyAuth1.getCertificationAuthority());
            supplier.setIATF16949EndTime(companyAuth1.getEndTime());
        }
        CompanyAuth companyAuth2 = companyAuthList.stream().filter(auth -> auth.getSupCompanyId().equals(supplier.getId()) && auth.getCertificateTypeCode().contains("9001")).findAny().orElse(null);
        if (companyAuth2 != null&&StringUtils.isNotBlank(companyAuth2.getCertificateFile())) {
            supplier.setISO9001FileName(companyAuth2.getCertificateTypeCode());
            supplier.setISO9001Name(companyAuth2.getCertificationAuthority());
            supplier.setISO9001EndTime(companyAuth2.getEndTime());
        }
        CompanyAuth companyAuth3 = companyAuthList.stream().filter(auth -> auth.getSupCompanyId().equals(supplier.getId()) && auth.getCertificateTypeCode().contains("14000")).findAny().orElse(null);
        if (companyAuth3 != null&&StringUtils.isNotBlank(companyAuth3.getCertificateFile())) {
            supplier.setISO14000FileName(companyAuth3.getCertificateTypeCode());
            supplier.setISO14000Name(companyAuth3.getCertificationAuthority());
            supplier.setISO14000EndTime(companyAuth3.getEndTime());
        }
    }



    /**
     * Splits the comma-separated second-level type codes into up to five slots. Each slot gets the
     * code and its dictionary name, or "" when the code is unknown. For "A,B", slots 1 and 2 are
     * set and slots 3 to 5 are left untouched; codes after the fifth are ignored.
     */
    private void setSecondCompanyType(CompanySapRelation company, Supplier supplier, List<DicGroupItem> zrGongsizhuyingerlei) {
        String secondCompanyType = company.getSecondCompanyType();
        if (StringUtils.isBlank(secondCompanyType)) {
            return;
        }
        String[] secondCompanyTypeStr = secondCompanyType.split(",");
        // A non-blank value made only of commas, such as ",,", splits to an empty array because
        // trailing empty strings are dropped.
        if (ArrayUtils.isEmpty(secondCompanyTypeStr)){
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
     * Fills the first-level type description from the dictionary, the business type description,
     * and the classification description from a fixed four-code enum. The raw codes are then
     * copied into the FirstCompanyType1 to FirstCompanyType4 fields.
     */
    private void setFirstCompanyType(CompanySapRelation company, Supplier supplier, List<DicGroupItem> zrGongsizhuyingyilei, List<DicGroupItem> sapBusinessType) {
        if (StringUtils.isNotBlank(company.getFirstCompanyType())) {
            DicGroupItem dicItem = getItem(zrGongsizhuyingyilei, company.getFirstCompanyType());
            if (dicItem != null && StringUtils.isNotBlank(dicItem.getName())) {
                supplier.setFirstCompanyTypeDesc(dicItem.getName());
                // A name longer than three characters is split after its third character: "ABCDE"
                // gives "ABC" and "DE". A name of three characters or fewer sets neither part.
                if (dicItem.getName().length() > 3) {
                    supplier.setQijianType(dicItem.getName().substring(0, 3));
                    supplier.setGongyingshangType(dicItem.getName().substring(3));
                }
            }
        }
        if (StringUtils.isNotEmpty(company.getBusinessType())) {
            DicGroupItem dicItem = getItem(sapBusinessType, company.getBusinessType());
            if (dicItem != null) {
                supplier.setBusinessTypeDesc(dicItem.getName());
            } else {
                supplier.setBusinessTypeDesc("");
            }
        }
        if (StringUtils.isNotBlank(company.getClassificationThree())){
            if (company.getClassificationThree().equals(ClassificationThreeEnum.ONE.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.ONE.getValue());
            }else if (company.getClassificationThree().equals(ClassificationThreeEnum.TWO.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.TWO.getValue());
            }else if (company.getClassificationThree().equals(ClassificationThreeEnum.THREE.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.THREE.getValue());
            }else if (company.getClassificationThree().equals(ClassificationThreeEnum.FOUR.getCode())){
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.FOUR.getValue());
            }else {
                // A classification code outside the four enum codes gets an empty description.
                supplier.setClassificationThreeDesc("");
            }

        }
        supplier.setFirstCompanyType1(company.getFirstCompanyType());
        supplier.setFirstCompanyType4(company.getFirstCompanyType());
        supplier.setFirstCompanyType2(company.getBusinessType());
        // surfaceCreate reads this field, which holds classificationThree, to find the supplier
        // type.
        supplier.setFirstCompanyType3(company.getClassificationThree());
    }

    /**
     * Returns any item whose code equals dicCode, or null. A null dicCode matches nothing, but an
     * item with a null code throws a NullPointerException.
     */
    private DicGroupItem getItem(List<DicGroupItem> dicItemList, String dicCode) {
        return dicItemList.stream().filter(item -> item.getCode().equals(dicCode)).findAny().orElse(null);
    }





    /**
     * Finds the SAP relations of the current project whose supplier holds one of the given partner
     * roles. Relations match when they have no product-material flag or a flag of "Y". A non-empty
     * sapCode is added to the wapper as an equality condition, so wapper must be non-null in that
     * case. Remaining wapper conditions go onto the relation query, and companyFullName is passed
     * separately to queryByPartner.
     */
    private List<CompanySapRelation> generalCompany(String roleEnum, QueryParamWapper wapper,String sapCode) {
        CompanyPartnerExample partnerExample = new CompanyPartnerExample();
        // 处理角色及筛选变更时间的查询条件
        setQueryParams(wapper, roleEnum, partnerExample);
        //关联查询
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        //生料供应商
        CompanySapRelationExample.Criteria criteria = sapRelationExample.createCriteria();
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andIsProductMaterialIsNull();
        //成品供应商
        sapRelationExample.or().andProjectIdEqualTo(ProjectUtils.getProjectId()).andIsProductMaterialEqualTo("Y");

        if (!StringUtils.isEmpty(sapCode)){
            List<QueryParam> params = wapper.getQueryParams();
            if (CollectionUtils.isEmpty(params)){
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
        // 查询条件构建
        if (wapper != null) {
            // companyFullName is taken out before addExample, so it reaches the service only as
            // the separate queryParam argument.
            queryParam = getCompanyFullNameParam(wapper);
            CriteriaUtils.addExample(sapRelationExample, wapper);
        }
        // The creation-time order is used only when the wapper has set no order.
        if (StringUtils.isBlank(sapRelationExample.getOrderByClause())) {
            sapRelationExample.setOrderByClause("CREATE_TIME DESC");
        }
        List<CompanySapRelation> companyPageView = companySapRelationService.queryByPartner(sapRelationExample, partnerExample, queryParam);
        return companyPageView;
    }


    /**
     * Removes one companyFullName condition from the wapper and returns its value, or null when
     * there is none. If several are present, only the one found is removed.
     */
    private String getCompanyFullNameParam(QueryParamWapper wapper) {
        if (CollectionUtils.isEmpty(wapper.getQueryParams())) {
            return null;
        }
        QueryParam param = wapper.getQueryParams().stream()
                .filter(tmp -> "companyFullName".equals(tmp.getProperty())).findAny().orElse(null);
        if (param == null) {
            return null;
        }
        wapper.getQueryParams().remove(param);
        return param.value;
    }

    /**
     * Validates the comma-separated roles, then restricts the partner query to the current company
     * and those roles. Each changeTime condition with a greater-than or less-than operator, strict
     * or inclusive, becomes a change-time bound. The value must be a decimal count of epoch
     * milliseconds, or Long.valueOf throws. An unknown role such as "foo" in "qualified,foo"
     * throws.
     */
    private void setQueryParams(QueryParamWapper wapper, String roleEnum, CompanyPartnerExample example) {
        List<String> partnerRoleCodeList = null;
        if (StringUtils.isNotBlank(roleEnum)) {
            // The parts are not trimmed, so "qualified, bounded" passes " bounded" with its
            // leading space to the role check.
            partnerRoleCodeList = Arrays.asList(roleEnum.split(","));
            for (String role : partnerRoleCodeList) {
                if (!PartnerRoleEnum.getAllRole().contains(role)) {
                    throw new CommonException(String.format("不支持该角色 %s，请检查!", role));
                }
            }
        }

        // 创建公司过滤
        CompanyPartnerExample.Criteria cri = example.createCriteria().andCompanyIdEqualTo(ProjectUtils.getCompanyId());
        if (CollectionUtils.isNotEmpty(partnerRoleCodeList)) {
            cri.andPartnerRoleCodeIn(partnerRoleCodeList);
        }
        if (wapper == null || CollectionUtils.isEmpty(wapper.getQueryParams())) {
            return;
        }
        // 按关联表的ChangeTime过滤
        List<QueryParam> paramList = wapper.getQueryParams().stream()
                .filter(param -> "changeTime".equals(param.getProperty())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(paramList)) {
            return;
        }
        paramList.forEach(param -> {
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
        // 去除changeTime过滤条件
        wapper.getQueryParams().removeAll(paramList);
    }




    /**
     * Attaches the direct children of every category in the list, then repeats for each child list
     * found. That costs one query per list that has children. Parent ids are compared without
     * case. The tree must have no cycles, or the recursion never ends.
     */
    private void findSubordinate(List<AssessmentCategory> queryResult) {
        List<String> paList = queryResult.stream().map(AssessmentCategory::getId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(paList)) {
            return;
        }
        AssessmentCategoryExample example = new AssessmentCategoryExample();
        example.createCriteria().andParentIdIn(paList);
        List<AssessmentCategory> assessmentCategories = assessmentCategoryService.queryAllObjByExample(example);
        for (AssessmentCategory assessmentCategory : queryResult) {
            List<AssessmentCategory> assessmentCategoryList = assessmentCategories.stream().filter(assessmentCategorys -> assessmentCategorys.getParentId().equalsIgnoreCase(assessmentCategory.getId())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(assessmentCategoryList)) {
                assessmentCategory.setAssessmentCategories(assessmentCategoryList);
                findSubordinate(assessmentCategoryList);
            }
        }
    }


    /**
     * Depth-first walk in which the stack holds the ancestors of the current node. A node becomes
     * a row when it has no children or when the stack already holds level ancestors; for example,
     * level 0 turns every root into a row. Each recursive call pops the parent its caller pushed,
     * so the stack is balanced only if it starts empty.
     */
    private void dataProcessing(List<AssessmentCategory> data, JSONArray jsonArray, Stack<AssessmentCategory> stringStack, Integer level) {
        if (data == null) {
            return;
        }
        for (AssessmentCategory assessmentCategory : data) {
            List<AssessmentCategory> temp = assessmentCategory.getAssessmentCategories();
            if (!CollectionUtils.isEmpty(temp) && stringStack.size() != level) {
                stringStack.push(assessmentCategory);
                dataProcessing(temp, jsonArray, stringStack, level);
            } else {
                JSONObject tempData = new JSONObject();
                StringBuilder tempName = new StringBuilder();
                if (stringStack.size() >= 1) {
                    // projectCode is always the root's code.
                    tempData.put("projectCode", stringStack.get(0).getCategoryCode());
                }
                for (int i = 0; i < stringStack.size(); i++) {
                    tempName.append(stringStack.get(i).getCategoryName()).append("-");
                    tempData.put("id" + (i + 1), stringStack.get(i).getId());
                    tempData.put("name" + (i + 1), stringStack.get(i).getCategoryName());
                }
                // The type comes from the second ancestor's name: 质量 → 0, 成本 → 1, 技术支持 → 2, 交付 →
                // 3; any other name leaves type unset.
                if (stringStack.size() >= 2) {
                    if ("质量".equals(stringStack.get(1).getCategoryName())) {
                        tempData.put("type", 0);
                    }
                    if ("成本".equals(stringStack.get(1).getCategoryName())) {
                        tempData.put("type", 1);
                    }
                    if ("技术支持".equals(stringStack.get(1).getCategoryName())) {
                        tempData.put("type", 2);
                    }
                    if ("交付".equals(stringStack.get(1).getCategoryName())) {
                        tempData.put("type", 3);
                    }
                }
                // The last name key holds the whole path joined by hyphens, not just this node's
                // name. For R → 质量 → L, name1 is "R", name2 is "质量" and name3 is "R-质量-L", and
                // type is 0.
                tempData.put("name" + ((stringStack.size() + 1)), tempName.append(assessmentCategory.getCategoryName()).toString());
                tempData.put("projectType", assessmentCategory.getCategoryCode());
                tempData.put("id" + ((stringStack.size() + 1)), assessmentCategory.getId());
                tempData.put("CATEGORY_SCORE", assessmentCategory.getCategoryScore());
                tempData.put("CATEGORY_EXPLAIN", assessmentCategory.getCategoryExplain());
                jsonArray.add(tempData);
            }
        }
        if (!stringStack.empty()) {
            stringStack.pop();
        }
    }

    /**
     * Builds, for each category in data, a chain from its root down to it. Every ancestor is
     * fetched by id and given a child list holding only the node below, so two siblings produce
     * two separate chains. Categories without a parent are added unchanged. A node whose ancestor
     * cannot be found is dropped.
     */
    private List<AssessmentCategory> treelist(List<AssessmentCategory> data) {
        List<AssessmentCategory> list = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            AssessmentCategory assessmentCategory = data.get(i);
            if (!StringUtils.isEmpty(assessmentCategory.getParentId())) {
                List<AssessmentCategory> child = new ArrayList<>();
                child.add(assessmentCategory);
                AssessmentCategory assessmentCategoryParent = assessmentCategoryService.queryObjById(assessmentCategory.getParentId());
                if (assessmentCategoryParent != null) {
                    assessmentCategoryParent.setAssessmentCategories(child);
                    if (!StringUtils.isEmpty(assessmentCategoryParent.getParentId())) {
                        assessmentCategoryParent = treeNode(assessmentCategoryParent);
                    }
                    if (assessmentCategoryParent != null) {
                        list.add(assessmentCategoryParent);
                    }
                }
            } else {
                list.add(assessmentCategory);
            }
        }
        return list;
    }

    /**
     * Climbs one level, gives the fetched parent a one-element child list with node, and recurses
     * until it reaches a category without a parent. It returns that root, or null when any
     * ancestor on the way is missing.
     */
    private AssessmentCategory treeNode(AssessmentCategory node){
        AssessmentCategory assessmentCategoryParent = assessmentCategoryService.queryObjById(node.getParentId());
        if (assessmentCategoryParent != null) {
            List<AssessmentCategory> child = new ArrayList<>();
            child.add(node);
            assessmentCategoryParent.setAssessmentCategories(child);
            if (!StringUtils.isEmpty(assessmentCategoryParent.getParentId())) {
                assessmentCategoryParent = treeNode(assessmentCategoryParent);
            }
        }
        return assessmentCategoryParent;
    }

}
