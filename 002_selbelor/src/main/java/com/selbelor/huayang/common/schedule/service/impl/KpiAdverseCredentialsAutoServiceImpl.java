/*
 * Runs a scheduled check that turns expired system certificates of qualified suppliers into scored
 * adverse events with an appeal already submitted. execute loads the qualified suppliers and the
 * department users who may receive appeals, then queries expired, not yet cut IATF16949, ISO9001
 * and ISO14000 certificates in batches. For each certificate it resolves the supplier, its
 * dictionary type and an assessment category path, which treelist and treeNode build by climbing
 * parent links to the root. It then scores 5, 10 or 20 points by months overdue, saves the event,
 * submits the appeal and marks the certificate cut for the current month. An exception for one
 * certificate is logged and the loop moves on to the next.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.certification.company.entity.Supplier;
import com.selbelor.base.certification.company.util.ClassificationThreeEnum;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.performance.entity.AssessmentCategory;
import com.selbelor.base.performance.entity.AssessmentCategoryExample;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.service.AssessmentCategoryService;
import com.selbelor.base.performance.service.KpiAdverseEventService;
import com.selbelor.huayang.common.schedule.service.KpiAdverseCredentialsAutoService;
import com.selbelor.huayang.company.service.impl.CompanyInfoAdayoServiceImpl;
import com.selbelor.huayang.oa.vo.AssessmentCategoryVO;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * 体系证书过期不良事件自动扣分定时任务
 */
@Component
public class KpiAdverseCredentialsAutoServiceImpl implements KpiAdverseCredentialsAutoService{
    private static final Logger LOGGER = LoggerFactory.getLogger(KpiAdverseCredentialsAutoServiceImpl.class);
    /**
     * 扣分月份格式，记录在证书的扣分日期上
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
    @Resource
    CompanyService companyService;
	@Resource
	UserService userService;
	@Resource
	CompanyAuthService companyAuthService;
	@Resource
	CompanyInfoAdayoServiceImpl companyInfoAdayoService;
    @Resource
    protected DicGroupItemService dicGroupItemService;
    @Resource
    protected DicGroupService dicGroupService;
    @Resource
    protected AssessmentCategoryService assessmentCategoryService;
    @Resource
    protected KpiAdverseEventService kpiAdverseEventService;
    @Resource
    DepartmentService departmentService;
    @Resource
    CompanyPurRefService companyPurRefService;

    @Override
    public void execute() {
        // Taken once so every certificate in this run is measured against the same day, even if
        // the run crosses midnight.
        LocalDate currentLocalDate = LocalDate.now();
        LOGGER.info("=======执行体系证书不良事件自动扣分检查-开始=======");
        CompanyExample example = new CompanyExample();
        example.createCriteria();
        List<String> parentRoleNameCodes = Arrays.asList("qualified");
        // The same role code list is passed again to findSupplier for each certificate, so both
        // lookups use the same qualified role.
        List<Company> companyList = companyService.querySapPartnerByExample("20170623111117-7147d39a28ad40e8a",example,parentRoleNameCodes);//查询到合格供应商
        // With no qualified suppliers there are no company codes to query, so the run ends without
        // creating any event.
        if (CollectionUtils.isEmpty(companyList)) {
            LOGGER.info("执行体系证书不良事件自动扣分检查-失败:没有查询到合格供应商");
            return;
        }
        // This company becomes the purchasing company on every event and is the purchaser key for
        // both the supplier lookup and the first CompanyPurRef query.
        Company purCompany = companyService.queryCompanyByCode("50000000");
        //查找SQE部门
        DepartmentExample departmentExample = new DepartmentExample();
        // Two-step lookup: the enabled department with code 1000, then its enabled child with code
        // 1004; only the first match at each step is used.
        departmentExample.createCriteria().andDepartmentCodeEqualTo("1000").andIsEnableEqualTo(1);
        List<Department> companyDepart = departmentService.queryAllObjByExample(departmentExample);
        String departmentId = "";
        if(!CollectionUtils.isEmpty(companyDepart)){
            String parentId = companyDepart.get(0).getId();
            departmentExample.clear();
            departmentExample.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(1).andDepartmentCodeEqualTo("1004");
            List<Department> departments = departmentService.queryAllObjByExample(departmentExample);
            if(!CollectionUtils.isEmpty(departments)){
                departmentId = departments.get(0).getId();
            }
        }
        // Thrown before the per-certificate try block, so a missing department ends the whole run
        // and no certificate is processed.
        if(StringUtils.isEmpty(departmentId)){
            throw new CommonException("未找到SQE部门错误");
        }
        List<User> departUser = departmentService.queryUsersInDepartmentByDid(departmentId);
        //SQE部门人员id
        List<String> departUserId = departUser.stream().map( o -> o.getId()).collect(Collectors.toList());
        CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
        // Collects the users tied to this purchasing company under project id "6"; only these
        // users, once limited to the department, can be assigned an appeal.
        companyPurRefExample.createCriteria().andProjectIdEqualTo("6").andPurCompanyIdEqualTo(purCompany.getId());
        List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);
        List<String> userIds = new ArrayList<String>();
        // A null result leaves userIds as an empty list, so retainAll still works and userMap ends
        // up empty.
        if(companyPurRefs !=null){
            userIds = companyPurRefs.stream().map(o->o.getUserId()).collect(Collectors.toList());
        }
        //供应商担当与SQE部门的人取交集,确保扣分人员在SQE部门中
        userIds.retainAll(departUserId);
        // userIds is reassigned above, so the lambda needs this effectively final copy.
        List<String> finalUserIds = userIds;
        // Keyed by user id; groupingBy only creates a key with at least one user, so the get(0)
        // made later on a found key always succeeds.
        Map<String,List<User>>  userMap = departUser.stream().filter(user1 -> finalUserIds.contains(user1.getId())).collect(Collectors.groupingBy(User::getId));
        //所有合格供应商的srmCode
        List<String> companysCode = companyList.stream().map(o->o.getCompanyCode()).collect(Collectors.toList());
        LOGGER.info("执行体系证书不良事件自动扣分检查-合格供应商个数:[{}]",companysCode.size());
        List<CompanyAuth> companyAuths = new ArrayList<>();
        // Splits the codes into IN lists of at most 999; for example 2500 codes give batches of
        // 999, 999 and 502.
        List<List<String>> codeList = Lists.partition(companysCode, 999);
        Date currentDate = new Date();
        // Month stamp such as six digits of year and month; written to the certificate's cut date
        // and compared in the query so a certificate is cut at most once per month.
        String time = sdf.format(currentDate);
        // Each batch's query has two criteria joined by OR that differ only in the cut date
        // condition; the batch results are appended to companyAuths.
        for (int i = 0; i < codeList.size(); i++) {
            CompanyAuthExample companyAuthExample = new CompanyAuthExample();
            CompanyAuthExample.Criteria companyAuthExampleCriteria = companyAuthExample.createCriteria();
            companyAuthExampleCriteria.andIsEnableEqualTo(1);
            companyAuthExampleCriteria.andIsExpiredEqualTo(1);
            companyAuthExampleCriteria.andHaveCutEqualTo(0);
            companyAuthExampleCriteria.andCompanyCodeIn(codeList.get(i));
            companyAuthExampleCriteria.andCertificateTypeCodeIn(Arrays.asList("IATF16949", "ISO9001", "ISO14000"));
            companyAuthExampleCriteria.andCutDateNotEqualTo(time);
            // This second criterion matches rows whose cut date is null, which a not-equal
            // comparison in SQL does not match.
            CompanyAuthExample.Criteria companyAuthExampleCriteria2 = companyAuthExample.or();
            companyAuthExampleCriteria2.andIsEnableEqualTo(1);
            companyAuthExampleCriteria2.andIsExpiredEqualTo(1);
            companyAuthExampleCriteria2.andHaveCutEqualTo(0);
            companyAuthExampleCriteria2.andCompanyCodeIn(codeList.get(i));
            companyAuthExampleCriteria2.andCertificateTypeCodeIn(Arrays.asList("IATF16949", "ISO9001", "ISO14000"));
            companyAuthExampleCriteria2.andCutDateIsNull();
            List<CompanyAuth> result = companyAuthService.queryAllObjByExample(companyAuthExample);
            if (!CollectionUtils.isEmpty(result)) {
                companyAuths.addAll(result);
            }
        }
        // Declared outside the loop; every path that reaches its use assigns it, from the cache or
        // from a fresh lookup.
        Supplier supplier;
        //缓存供应商，key:供应商srmCode
        Map<String,Supplier> supplierMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(companyAuths)) {
            LOGGER.info("执行体系证书不良事件自动扣分检查-查询到过期条目个数:[{}]",companyAuths.size());
            for (int i = 0; i < companyAuths.size(); i++) {
                CompanyAuth companyAuth = companyAuths.get(i);
                LOGGER.info("执行体系证书不良事件自动扣分检查-当前供应商:[{}],SRM编码[{}],证书类型:[{}]",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),companyAuth.getCertificateTypeCode());
                try {
                    KpiAdverseEvent kpiAdverseEvent = new KpiAdverseEvent();//不良事件
                    kpiAdverseEvent.setPurCompanyId("20170623111117-7147d39a28ad40e8a");
                    kpiAdverseEvent.setCompany(purCompany);
                    kpiAdverseEvent.setPurUserId("1");
                    kpiAdverseEvent.setPurUserName("超级管理员");
                    // Only suppliers that passed both checks below are cached, so a supplier that
                    // was not found or had no type is queried again for each of its certificates.
                    if(supplierMap.containsKey(companyAuth.getCompanyCode())){
                        supplier = supplierMap.get(companyAuth.getCompanyCode());
                    }else{
                        // Looked up by the certificate's SAP code; only the first supplier
                        // returned is used.
                        List<Supplier> suppliers = companyInfoAdayoService.findSupplier(purCompany,parentRoleNameCodes,companyAuth.getCompanySapCode());//查询供应商
                        if(CollectionUtils.isEmpty(suppliers)){
                            LOGGER.info("执行体系证书不良事件自动扣分检查-当前供应商:[{}],SRM编码[{}],未找到供应商，忽略",companyAuth.getCompanyName(),companyAuth.getCompanyCode());
                            continue;
                        }
                        supplier = suppliers.get(0);
                        // generalDicGroupItems calls equals on the code, so an empty or null type
                        // is skipped here before the dictionary lookup.
                        if(org.apache.commons.lang.StringUtils.isEmpty(supplier.getFirstCompanyType3())){
                            LOGGER.info("执行体系证书不良事件自动扣分检查-当前供应商:[{}],SRM编码[{}],供应商类型为空，忽略",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),supplier.getFirstCompanyType3());
                            continue;
                        }
                        supplierMap.put(companyAuth.getCompanyCode(),supplier);
                    }
                    kpiAdverseEvent.setStartTime(currentDate);
                    kpiAdverseEvent.setSupplierSapCode(supplier.getCompanySapCode());
                    kpiAdverseEvent.setSupCompanySapCode(supplier.getCompanySapCode());
                    kpiAdverseEvent.setSupCompanySrmCode(supplier.getCompanyCode());
                    kpiAdverseEvent.setSupplierSrmCode(supplier.getCompanyCode());
                    kpiAdverseEvent.setSupCompanyId(supplier.getSupCompanyId());
                    kpiAdverseEvent.setSupCompanyName(supplier.getCompanyFullName());
                    kpiAdverseEvent.setSupplierSrmName(supplier.getCompanyFullName());
                    kpiAdverseEvent.setSupplierNickName(supplier.getCompanyName());
                    // This fixed name is the key for the category query and must also equal the
                    // name of the third-level category matched below.
                    kpiAdverseEvent.setProjectTypeName("体系证书过期");
                    // Returns null when the dictionary group is missing or ambiguous;
                    // CollectionUtils.isEmpty treats null and empty alike, so both cases skip the
                    // certificate.
                    List<DicGroupItem> dicGroupItems = generalDicGroupItems("sup_company_type",supplier.getFirstCompanyType3());
                    if(CollectionUtils.isEmpty(dicGroupItems)){
                        LOGGER.info("执行体系证书不良事件自动扣分检查-当前供应商:[{}],SRM编码[{}],未找到供应商类型[{}]，忽略",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),supplier.getFirstCompanyType3());
                        continue;
                    }
                    DicGroupItem dicGroupItem = dicGroupItems.get(0);
                    kpiAdverseEvent.setProjectName(dicGroupItem.getName());
                    //处理评估项
                    //查询评估项分类
                    AssessmentCategoryExample assessmentCategoryExample = new AssessmentCategoryExample();
                    AssessmentCategoryExample.Criteria exampleCriteria = assessmentCategoryExample.createCriteria();
                    // Only non-root categories named after the project type name are loaded;
                    // treelist then climbs from each one to its root.
                    exampleCriteria.andParentIdIsNotNull();
                    exampleCriteria.andCategoryNameEqualTo(kpiAdverseEvent.getProjectTypeName());
                    List<AssessmentCategory> data = assessmentCategoryService.queryAllObjByExample(assessmentCategoryExample);
                    if(!CollectionUtils.isEmpty(data)){
                        // Each entry is one root-to-leaf chain in which every level holds exactly
                        // one child, so the get(0) calls below follow that single path.
                        List<AssessmentCategory> top = treelist(data);
                        AssessmentCategoryVO tagetAssessmentCategoryVO = null;
                        for(int k=0; k < top.size();k++){
                            AssessmentCategory assessmentCategory = top.get(k);
                            // Maps the Roman numeral characters Ⅰ, Ⅱ and Ⅲ to the ASCII letters I,
                            // II and III, so that, for example, a dictionary name containing Ⅲ can
                            // match a category name written with III.
                            String projectName = kpiAdverseEvent.getProjectName().replaceAll("Ⅰ","I").replaceAll("Ⅱ","II").replaceAll("Ⅲ","III");
                            if(projectName.equals(assessmentCategory.getCategoryName())){
                                AssessmentCategoryVO assessmentCategoryVO = new AssessmentCategoryVO();
                                assessmentCategoryVO.setProjectName(assessmentCategory.getCategoryName());
                                if(CollectionUtils.isEmpty(assessmentCategory.getAssessmentCategories())){
                                    // These exceptions are caught by the per-certificate handler,
                                    // so a broken category path skips only this certificate and
                                    // leaves it uncut for the next run.
                                    throw new CommonException("未找到对应评估项的第一层："+kpiAdverseEvent.getProjectTypeName());
                                }
                                AssessmentCategory onelevel = assessmentCategory.getAssessmentCategories().get(0);
                                assessmentCategoryVO.setType(onelevel.getCategoryName());
                                if(CollectionUtils.isEmpty(onelevel.getAssessmentCategories())){
                                    throw new CommonException("未找到对应评估项的第二层："+kpiAdverseEvent.getProjectTypeName());
                                }
                                AssessmentCategory twolevel = onelevel.getAssessmentCategories().get(0);
                                assessmentCategoryVO.setMatter(twolevel.getCategoryName());
                                if(CollectionUtils.isEmpty(twolevel.getAssessmentCategories())){
                                    throw new CommonException("未找到对应评估项的第三层："+kpiAdverseEvent.getProjectTypeName());
                                }
                                AssessmentCategory threelevel = twolevel.getAssessmentCategories().get(0);
                                assessmentCategoryVO.setProjectTypeName(threelevel.getCategoryName());
                                assessmentCategoryVO.setProjectType(threelevel.getCategoryCode());
                                assessmentCategoryVO.setScoreExplain(threelevel.getCategoryScore());
                                assessmentCategoryVO.setCategoryExplain(threelevel.getCategoryExplain());
                                // A root whose name matches is accepted only if its third-level
                                // name equals the project type name; otherwise the loop keeps
                                // checking the remaining roots.
                                if(kpiAdverseEvent.getProjectTypeName().equals(assessmentCategoryVO.getProjectTypeName())){
                                    tagetAssessmentCategoryVO = assessmentCategoryVO;
                                    break;
                                }
                            }
                        }
                        // Reached when no chain matched; the exception is caught below and the
                        // certificate is left uncut.
                        if(tagetAssessmentCategoryVO == null){
                            throw new CommonException("未找到对应评估项:"+kpiAdverseEvent.getProjectTypeName());
                        }else{
                            kpiAdverseEvent.setType(tagetAssessmentCategoryVO.getType());
                            kpiAdverseEvent.setMatter(tagetAssessmentCategoryVO.getMatter());
                            kpiAdverseEvent.setProjectTypeName(tagetAssessmentCategoryVO.getProjectTypeName());
                            kpiAdverseEvent.setProjectType(tagetAssessmentCategoryVO.getProjectType());
                            kpiAdverseEvent.setScoreExplain(tagetAssessmentCategoryVO.getScoreExplain());
                            kpiAdverseEvent.setCategoryExplain(tagetAssessmentCategoryVO.getScoreExplain());
                            //按过期月数扣分
                            Date date = companyAuth.getEndTime();
                            // The certificate end time is converted to a calendar date in the
                            // server's time zone so that Period counts whole calendar months.
                            LocalDate endLocalDt = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                            Period period = Period.between(endLocalDt,currentLocalDate) ;
                            // toTotalMonths drops the leftover days: twenty days overdue gives 0,
                            // one month and ten days gives 1, and two months and one day gives 2.
                            int months = (int) period.toTotalMonths();
                            LOGGER.info("执行体系证书不良事件自动扣分检查-过期日期[{}],当前相差月份",endLocalDt.toString());
                            // The value can also be negative, for example when the end date is
                            // later than today, and that case also takes the 5-point branch.
                            if (months <= 0) {//过期不到一个月
                                kpiAdverseEvent.setInitPoint("5.0");
                                kpiAdverseEvent.setPoints("5.0");
                                kpiAdverseEvent.setBriefResume(companyAuth.getCertificateTypeCode()+"体系证书过期小于1个月");
                            } else if(months >= 2){//过期2个月及以上
                                kpiAdverseEvent.setInitPoint("20.0");
                                kpiAdverseEvent.setPoints("20.0");
                                kpiAdverseEvent.setBriefResume(companyAuth.getCertificateTypeCode()+"体系证书过期大于1个月");
                            }else{//过期1-2个月
                                kpiAdverseEvent.setInitPoint("10.0");
                                kpiAdverseEvent.setPoints("10.0");
                                kpiAdverseEvent.setBriefResume(companyAuth.getCertificateTypeCode()+"体系证书过期大于1个月小于2个月");
                            }
                            // Loads every purchaser link for this supplier company, with no
                            // project filter; the userMap check below limits them to department
                            // users from the earlier query.
                            CompanyPurRefExample companyPurRefexample = new CompanyPurRefExample();
                            CompanyPurRefExample.Criteria companyPurRefexampleCriteria = companyPurRefexample.createCriteria();
                            companyPurRefexampleCriteria.andSupCompanyIdEqualTo(kpiAdverseEvent.getSupCompanyId());
                            List<CompanyPurRef> purRefs = companyPurRefService.queryAllObjByExample(companyPurRefexample);
                            //取第一个属于SQE部门的供应商担当进行扣分申诉
                            if((purRefs != null) && purRefs.size() > 0){
                                // The first link whose user is in userMap wins; links to other
                                // users are passed over.
                                for(CompanyPurRef pur : purRefs){
                                    if(!userMap.containsKey(pur.getUserId())){
                                        continue;
                                    }
                                    User admin = userMap.get(pur.getUserId()).get(0);
                                    com.selbelor.base.auth.entity.User user = new com.selbelor.base.auth.entity.User();
                                    // Copies the properties with matching names from the core user
                                    // into the auth user type that the event expects.
                                    BeanUtils.copyProperties(admin,user);
                                    kpiAdverseEvent.setUser(user);
                                    break;
                                }
                                // The event is saved only when a user with an id was assigned;
                                // otherwise it is only logged and the certificate stays uncut.
                                if(kpiAdverseEvent.getUser() != null && kpiAdverseEvent.getUser().getId() != null){
                                    // Order matters: the certificate is marked cut only after the
                                    // event is saved and the appeal submitted, so if either call
                                    // throws, the certificate is selected again on the next run.
                                    kpiAdverseEventService.addObj(kpiAdverseEvent);
                                    kpiAdverseEventService.supSubmitAppeal(kpiAdverseEvent,"0");//提交申诉
                                    // A new object holding only the id, cut flag and cut month is
                                    // passed to modifyObj, instead of the loaded certificate.
                                    CompanyAuth temp = new CompanyAuth();
                                    temp.setId(companyAuth.getId());
                                    temp.setHaveCut(1);
                                    temp.setCutDate(time);
                                    companyAuthService.modifyObj(temp);
                                    LOGGER.info("执行体系证书不良事件自动扣分检查-当前供应商:[{}],SRM编码[{}],证书:[{}],完成",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),companyAuth.getCertificateTypeCode());
                                }else{
                                    LOGGER.info("执行体系证书不良事件自动扣分检查-未找到供应商[{}]担当2,,SRM编码[{}]",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),companyAuth.getCertificateTypeCode());
                                }
                            }else{
                                LOGGER.info("执行体系证书不良事件自动扣分检查-未找到供应商[{}]担当,,SRM编码[{}]",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),companyAuth.getCertificateTypeCode());
                            }
                        }
                    }else{//项目类型未找到
                        LOGGER.info("执行体系证书不良事件自动扣分检查-当前供应商:[{}],SRM编码[{}],未找到供应商类型[{}]，忽略",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),kpiAdverseEvent.getProjectTypeName());
                    }
                } catch (Exception e) {
                    // Catches any failure for this certificate, logs it and moves on to the next
                    // one, so one bad record does not stop the batch.
                    LOGGER.info("执行体系证书不良事件自动扣分检查-当前供应商:[{}],SRM编码[{}],证书:[{}],执行错误忽略,继续执行:",companyAuth.getCompanyName(),companyAuth.getCompanyCode(),companyAuth.getCertificateTypeCode(),e.getLocalizedMessage());
                }
            }

        }

        LOGGER.info("=======执行体系证书不良事件自动扣分检查-结束=======");

    }

    /**
     * Fills the description and type fields of a supplier from the codes in a SAP relation, using
     * the dictionary lists passed in. When the first company type's dictionary name is longer than
     * three characters, the first three characters go to qijianType and the rest to
     * gongyingshangType; a five-character name splits into three and two. An unknown business type
     * or classification code sets an empty description, while a blank code leaves that description
     * untouched. The raw codes are copied last, and classificationThree becomes firstCompanyType3,
     * the field execute checks before its dictionary lookup.
     */
    private void setFirstCompanyType(CompanySapRelation company, Supplier supplier, List<DicGroupItem> zrGongsizhuyingyilei, List<DicGroupItem> sapBusinessType) {
        if (org.apache.commons.lang.StringUtils.isNotBlank(company.getFirstCompanyType())) {
            DicGroupItem dicItem = getItem(zrGongsizhuyingyilei, company.getFirstCompanyType());
            if (dicItem != null && org.apache.commons.lang.StringUtils.isNotBlank(dicItem.getName())) {
                supplier.setFirstCompanyTypeDesc(dicItem.getName());
                if (dicItem.getName().length() > 3) {
                    supplier.setQijianType(dicItem.getName().substring(0, 3));
                    supplier.setGongyingshangType(dicItem.getName().substring(3));
                }
            }
        }
        if (org.apache.commons.lang.StringUtils.isNotEmpty(company.getBusinessType())) {
            DicGroupItem dicItem = getItem(sapBusinessType, company.getBusinessType());
            if (dicItem != null) {
                supplier.setBusinessTypeDesc(dicItem.getName());
            } else {
                supplier.setBusinessTypeDesc("");
            }
        }


        if (org.apache.commons.lang.StringUtils.isNotBlank(company.getClassificationThree())) {
            if (company.getClassificationThree().equals(ClassificationThreeEnum.ONE.getCode())) {
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.ONE.getValue());
            } else if (company.getClassificationThree().equals(ClassificationThreeEnum.TWO.getCode())) {
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.TWO.getValue());
            } else if (company.getClassificationThree().equals(ClassificationThreeEnum.THREE.getCode())) {
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.THREE.getValue());
            } else if (company.getClassificationThree().equals(ClassificationThreeEnum.FOUR.getCode())) {
                supplier.setClassificationThreeDesc(ClassificationThreeEnum.FOUR.getValue());
            } else {
                supplier.setClassificationThreeDesc("");
            }
        }
        supplier.setFirstCompanyType1(company.getFirstCompanyType());
        supplier.setFirstCompanyType4(company.getFirstCompanyType());
        supplier.setFirstCompanyType2(company.getBusinessType());
        supplier.setFirstCompanyType3(company.getClassificationThree());
    }

    /**
     * Returns null unless exactly one dictionary group has the given code. The code "all" returns
     * every item in that group; any other code returns only the items with that exact code. code
     * must not be null, because equals is called on it.
     */
    private List<DicGroupItem> generalDicGroupItems(String dicGroupCode, String code) {
        DicGroupExample dicGroupExample = new DicGroupExample();
        DicGroupExample.Criteria criteria = dicGroupExample.createCriteria();
        criteria.andCodeEqualTo(dicGroupCode);
        List<DicGroup> dicGroups = dicGroupService.queryAllObjByExample(dicGroupExample);
        if (CollectionUtils.isEmpty(dicGroups) || dicGroups.size() != 1) {
            LOGGER.info("执行体系证书不良事件自动扣分检查-未找到字典项[{}]",dicGroupCode);
            return null;
        }
        DicGroupItemExample example = new DicGroupItemExample();
        DicGroupItemExample.Criteria cri1 = example.createCriteria();
        if (code.equals("all")) {
            cri1.andGroupIdEqualTo(dicGroups.get(0).getId());
        } else {
            cri1.andGroupIdEqualTo(dicGroups.get(0).getId()).andCodeEqualTo(code);
        }
        List<DicGroupItem> dicGroupItems = dicGroupItemService.queryAllObjByExample(example);
        return dicGroupItems;
    }

    /**
     * Returns an item whose code equals dicCode, or null when none matches.
     */
    private DicGroupItem getItem(List<DicGroupItem> dicItemList, String dicCode) {
        return dicItemList.stream().filter(item -> item.getCode().equals(dicCode)).findAny().orElse(null);
    }
    /**
     * Turns each category into a chain that starts at its root. A category with a parent is
     * wrapped as the single child of its freshly loaded parent, and treeNode keeps climbing while
     * that parent has a parent of its own. A category with an empty parent id is added unchanged
     * as its own root. The result has one entry per input category, so two categories under the
     * same root give two separate chains.
     */
    private List<AssessmentCategory> treelist(List<AssessmentCategory> data){
        List<AssessmentCategory>list = new ArrayList<>();
        for(int i=0; i<data.size();i++){
            AssessmentCategory assessmentCategory = data.get(i);
            if(!org.apache.commons.lang.StringUtils.isEmpty(assessmentCategory.getParentId())){
                List<AssessmentCategory> child = new ArrayList<>();
                child.add(assessmentCategory);
                AssessmentCategory assessmentCategoryParent = assessmentCategoryService.queryObjById(assessmentCategory.getParentId());
                assessmentCategoryParent.setAssessmentCategories(child);
                if(!org.apache.commons.lang.StringUtils.isEmpty(assessmentCategoryParent.getParentId())){
                    assessmentCategoryParent = treeNode(assessmentCategoryParent);
                }
                list.add(assessmentCategoryParent);
            }else{
                list.add(assessmentCategory);
            }
        }
        return list;
    }
    /**
     * Recursive step of treelist: loads the parent of node, sets node as its only child and
     * repeats until a parent with an empty parent id is reached. It returns that topmost category,
     * and each level costs one queryObjById call.
     */
    private AssessmentCategory treeNode(AssessmentCategory node){
        AssessmentCategory assessmentCategoryParent = assessmentCategoryService.queryObjById(node.getParentId());
        List<AssessmentCategory> child = new ArrayList<>();
        child.add(node);
        assessmentCategoryParent.setAssessmentCategories(child);
        if(!org.apache.commons.lang.StringUtils.isEmpty(assessmentCategoryParent.getParentId())){
            assessmentCategoryParent = treeNode(assessmentCategoryParent);
        }
        return assessmentCategoryParent;
    }

}
