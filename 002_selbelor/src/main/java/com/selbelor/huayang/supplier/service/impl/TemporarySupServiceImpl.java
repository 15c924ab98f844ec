/*
 * Manages temporary supplier applications: saving drafts, obtaining SAP supplier codes, writing
 * supplier data to SAP and sending applications through an approval workflow. saveTemp and
 * createOrUpdate both call createCompany, which reuses a company found by exact full name or
 * creates one together with its login user, role links and partner row. Both then keep three
 * stores in step: the company row, the company-SAP relation rows and the supplier-apply-temp
 * record. approver stores a snapshot of the request on the apply record and starts the workflow,
 * and listen, registered as its listener, moves the approval status as tasks finish. toSap then
 * replays the stored snapshot by HTTP once approval has passed, while changeStatus and
 * changeToStranger adjust existing relation and partner rows.
 */
package com.selbelor.huayang.supplier.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.apply.util.DocumentStatusEnum;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;
import com.selbelor.base.certification.cognize.service.CompanyProductCognizeService;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.service.SupplierDataSendToSapService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.event.CompanyCreatedSuccessEvent;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanySapRelationUtils;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.ResponseResult;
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
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.huayang.supplier.dao.SupplierApplyTempMapper;
import com.selbelor.huayang.supplier.entity.SupplierApplyTemp;
import com.selbelor.huayang.supplier.entity.SupplierApplyTempExample;
import com.selbelor.huayang.supplier.service.TemporarySupService;
import com.selbelor.huayang.supplier.util.TempStatusEnum;
import com.selbelor.huayang.supplier.vo.TemporarySupVO;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service
public class TemporarySupServiceImpl implements TemporarySupService , ITaskListener {
    protected Logger logger = LoggerFactory.getLogger(TemporarySupServiceImpl.class);
    /**
     * Key passed to the code generator in approver to draw the next application bill number; the
     * same number is stored on the apply record, and listen later uses it to stop the workflow
     * after a rejection.
     */
    private static final String SUPPLIER_APPLY_BILL_NO = "SUPPLIER_APPLY_BILL_NO";
    private static final String SAP_SUCCESS_SIGN = "SUCCESS";
    /**
     * Company code of the purchasing company that createCompany makes the owner of every new
     * supplier's partner row; queryCompanyByCode resolves it to an id on each creation.
     */
    private static final String DEFAULT_PUR_COMPANY = "50000000";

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
    @Resource
    private SupplierApplyTempMapper supplierApplyTempMapper;
    @Resource
    private WorkFlowService workFlowService;
    @Resource
    private RestTemplate restTemplate;
    /**
     * Base address of the SAP code application service. It is read once by the static initializer,
     * and applySupCompanySapCode appends the query string to it.
     */
    private static String url;
    /**
     * Endpoint that toSap posts the stored approval request to. The stored parameters begin with
     * "?" and are appended directly, so this value must not already carry a query string.
     */
    @Value("${temporarySup.self.createUrl}")
    private String createUrl;
    /**
     * Initial plain password for each new company. createCompany and createStrangeCompany copy it
     * into the new user, and addObj encrypts it before the insert.
     */
    @Value("${temporarySup.initialPassword}")
    private String initialPassword;

    static {
        // Runs at class load. If the bundle or the key is missing, ResourceBundle throws
        // MissingResourceException, the class fails to initialise and the service bean cannot be
        // created.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        url = rb.getString("soap.face.newcode.url");
    }

    /**
     * 创建或者复用company
     * @param temporarySupVO
     * @param type
     * @param isValid
     * @return
     */
    private Company createCompany(TemporarySupVO temporarySupVO,String type,Boolean isValid){
        // Looks the supplier up by exact full name. With no match it builds a company from the VO,
        // optionally validates it, stores it, creates a user whose login is the generated company
        // code, grants the temporary roles, publishes the creation event and adds a partner row.
        // With exactly one match it returns that company unchanged and only makes sure its account
        // holds the temporary role. Two or more matches, a match without a company code, or a
        // match without a user all end with CommonException.
        Company company = new Company();
        // The current project supplies the new company's project id and the user's project code;
        // without it the method stops before touching the database.
        Project project = ProjectUtils.getProject();
        Assert.isNotNull(project);
        Assert.isNotBlank(project.getId(), "项目id不能为空");
        // Copies every same-named property of the VO first; the explicit setters below then
        // overwrite the fields whose VO names differ or whose values must be forced, such as the
        // id and the code.
        BeanUtils.copyProperties(temporarySupVO,company);
        if(StringUtils.isEmpty(temporarySupVO.getSupCompanyName())){
            throw new CommonException("供应商中文全称不能为空");
        }

        // 根据供应商名称查询数据库
        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria criteria = companyExample.createCriteria();
        // Matching is on exact full name only, so the same supplier entered with different spacing
        // or punctuation becomes a second company.
        criteria.andCompanyFullNameEqualTo(temporarySupVO.getSupCompanyName());
        List<Company> companyList = companyMapper.selectByExample(companyExample);
        // 如果数据库没有 则需要创建
        if(CollectionUtils.isEmpty(companyList)){
            company.setMobilephone(temporarySupVO.getMobilephone());
            company.setContacts(temporarySupVO.getContacts());
            company.setCorporationLegalPerson(temporarySupVO.getCorporationLegalPerson());
            company.setCompanyFullName(temporarySupVO.getSupCompanyName());
            company.setAddress(temporarySupVO.getSupCompanyAddress());
            company.setTelephone(temporarySupVO.getTelephone());
            company.setEmail(temporarySupVO.getEmail());
            company.setTax(temporarySupVO.getTaxRate());
            company.setTaxDesc(temporarySupVO.getTaxRateDesc());
            // Cleared because copyProperties may have carried an id over from the VO; the insert
            // must create a new row.
            company.setId(null);
            company.setIsEnable(Constant.YES_INT);
            company.setCreateTime(new Date());
            company.setExecution(Constant.NO_INT);
            // Draws a new SRM company code. It also becomes the user's login name below, which is
            // why the existing-company branch finds the user by this code.
            company.setCompanyCode(generateCodeService.getNextCompanyCode());
            company.setPassword(initialPassword);
            company.setProjectId(project.getId());
            company.setSupCompanyCoefficient(new BigDecimal(1));
            // saveTemp passes false, so drafts skip the length checks in valid; createOrUpdate
            // passes true.
            if(isValid){
                valid(company);
            }
            companyService.addObj(company);

            User user = new User();
            // The login name equals the company code. addObj lowercases it and throws if another
            // user already has that name, which aborts the caller's transaction and undoes the
            // company insert.
            user.setLoginName(company.getCompanyCode());
            user.setNickName(company.getCompanyFullName());
            user.setMobilePhone(company.getMobilephone());
            user.setPassword(company.getPassword());
            user.setEmail(company.getEmail());
            user.setIsEnable(Constant.YES_INT);
            user.setCreateTime(new Date());
            user.setProjectCode(project.getProjectCode());
            // Called directly on this instance, so the call does not pass through the Spring proxy
            // and addObj runs inside the caller's transaction; the user id is read on the next
            // line only after this insert.
            addObj(user, true);
            companyUserRefService.addUserIntoCompany(user.getId(), company.getId());
            // Published only after the company exists and is linked to its user, so listeners of
            // the event can see both.
            SpringContextHolder.getApplicationContext().publishEvent(new CompanyCreatedSuccessEvent(company));
            RoleExample roleExample = new RoleExample();
            RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
            // Every role carrying the temporary user role code is granted. If none exist the new
            // user gets no role, whereas the existing-company branch throws in that case.
            roleExampleCriteria.andRoleCodeEqualTo(PartnerRoleEnum.TEMPORARY.getUserRoleCode());
            List<Role> list = roleService.queryAllObjByExample(roleExample);
            if (!CollectionUtils.isEmpty(list)) {
                for (Role role : list) {
                    UserRole t = new UserRole();
                    t.setUserId(user.getId());
                    t.setRoleId(role.getId());
                    t.setCreateTime(new Date());
                    userRoleService.addObj(t);
                }
            }
            CompanyPartner companyPartner = new CompanyPartner();
            companyPartner.setProjectId(ProjectUtils.getProjectId());
            // The owner of the partner row is the company found under DEFAULT_PUR_COMPANY, not the
            // current project's company as in createStrangeCompany.
            companyPartner.setCompanyId(companyService.queryCompanyByCode(DEFAULT_PUR_COMPANY).getId());
            companyPartner.setPartnerCompanyId(company.getId());
            companyPartner.setPartnerCompanyName(company.getCompanyFullName());
            // type selects the partner role. Only "stranger", "potenial" and "temporary" are
            // recognised; any other value inserts the partner row without a role code or name, and
            // a null type throws NullPointerException at the switch.
            switch (type) {
                case "stranger":
                    companyPartner.setPartnerRoleCode(PartnerRoleEnum.STRANGER.getCode());
                    companyPartner.setPartnerRoleName(PartnerRoleEnum.STRANGER.getName());
                    break;
                case "potenial":
                    companyPartner.setPartnerRoleCode(PartnerRoleEnum.POTENIAL.getCode());
                    companyPartner.setPartnerRoleName(PartnerRoleEnum.POTENIAL.getName());
                    break;
                case "temporary":
                    companyPartner.setPartnerRoleCode(PartnerRoleEnum.TEMPORARY.getCode());
                    companyPartner.setPartnerRoleName(PartnerRoleEnum.TEMPORARY.getName());
                    break;
                default:break;
            }
            companyPartnerMapper.insertSelective(companyPartner);
            return company;
        }else{
            // More than one company with the same full name is an error; the method does not pick
            // one of them.
            if(companyList.size()>1){
                throw new CommonException("供应商名称有多个重复");
            }

            company = companyList.get(0);

            // An existing company must carry an SRM code, because its user is found by that code.
            if(StringUtils.isEmpty(company.getCompanyCode())){
                throw new CommonException("存在主数据，但无SRM编码");
            }

            String srmCode = company.getCompanyCode();

            UserExample userExample = new UserExample();
            // The OR-ed criteria match the SRM code in all lower or all upper case; a mixed-case
            // login name does not match either.
            userExample.createCriteria().andLoginNameEqualTo(srmCode.toLowerCase());
            userExample.or().andLoginNameEqualTo(srmCode.toUpperCase());
            List<User> userList = userMapper.selectByExample(userExample);

            if(CollectionUtils.isEmpty(userList)){
                throw new CommonException("存在主数据,无账户");
            }else{
                // If several users match, only the first one is checked and given the role.
                User user = userList.get(0);
                // 测试账户是否有临时供应商的权限
                RoleExample roleExample = new RoleExample();
                RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
                roleExampleCriteria.andRoleCodeEqualTo(PartnerRoleEnum.TEMPORARY.getUserRoleCode());
                List<Role> roleList = roleService.queryAllObjByExample(roleExample);
                if(CollectionUtils.isEmpty(roleList)){
                    throw new CommonException("临时供应商角色不存在");
                }else{
                    // Only the first role with the temporary code is checked and granted here,
                    // whereas the new-company branch grants every matching role.
                    Role role = roleList.get(0);
                    UserRoleExample userRoleExample = new UserRoleExample();
                    userRoleExample.createCriteria().andUserIdEqualTo(user.getId()).andRoleIdEqualTo(role.getId());
                    List<UserRole> userRoleList = userRoleService.queryAllObjByExample(userRoleExample);
                    // The link is added only when it is missing, so repeated calls for the same
                    // company do not create duplicate user-role rows.
                    if(CollectionUtils.isEmpty(userRoleList)){
                        UserRole t = new UserRole();
                        t.setUserId(user.getId());
                        t.setRoleId(role.getId());
                        t.setCreateTime(new Date());
                        userRoleService.addObj(t);
                    }
                }
            }
            // Returns the stored company without writing any of the VO's fields to it; saveTemp
            // updates the names and contacts afterwards.
            return companyList.get(0);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createStrangeCompany(Company company) {
        // Registers a supplier as a stranger. After validation it reuses a company with the same
        // full name or creates one, with a partner row under the current project's company, a
        // login user and its roles. Both paths normally end by adding a new company-SAP relation
        // row built from the stored company, with the five product-type fields taken from the
        // input. Returns the company's SRM code.
        Project project = ProjectUtils.getProject();
        Assert.isNotNull(project, "项目不能为空");
        Assert.isNotBlank(project.getId(), "项目id不能为空");
        valid(company);
        // Copy taken before any change, because in the existing-company branch company is replaced
        // by the stored record while the product-type fields must still come from the caller's
        // input.
        Company temp = new Company();
        BeanUtils.copyProperties(company,temp);

        // 根据供应商名称查询数据库
        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria criteria = companyExample.createCriteria();
        criteria.andCompanyFullNameEqualTo(company.getCompanyFullName());
        List<Company> companyList = companyMapper.selectByExample(companyExample);
        // 如果数据库没有 则需要创建
        if(CollectionUtils.isEmpty(companyList)){
            // The caller's own object is filled and inserted, so the generated code and other
            // values set here are visible to the caller after the call.
            company.setId(null);
            company.setIsEnable(Constant.YES_INT);
            company.setCreateTime(new Date());
            company.setPassword(initialPassword);
            company.setExecution(Constant.NO_INT);
            company.setCompanyCode(generateCodeService.getNextCompanyCode());
            company.setProjectId(project.getId());
            company.setSupCompanyCoefficient(new BigDecimal(1));
            companyService.addObj(company);

            CompanyPartner companyPartner = new CompanyPartner();
            companyPartner.setProjectId(project.getId());
            // In this method the owner of the partner row is the current project's company.
            companyPartner.setCompanyId(project.getCompanyId());
            companyPartner.setPartnerCompanyId(company.getId());
            companyPartner.setPartnerCompanyName(company.getCompanyFullName());
            companyPartner.setPartnerRoleCode(PartnerRoleEnum.STRANGER.getCode());
            companyPartner.setPartnerRoleName(PartnerRoleEnum.STRANGER.getName());
            companyPartnerMapper.insertSelective(companyPartner);

            User user = new User();
            user.setLoginName(company.getCompanyCode());
            user.setNickName(company.getCompanyFullName());
            user.setMobilePhone(company.getMobilephone());
            user.setPassword(company.getPassword());
            user.setEmail(company.getEmail());
            user.setIsEnable(Constant.YES_INT);
            user.setCreateTime(new Date());
            if(project!=null){
                user.setProjectCode(project.getProjectCode());
            }
            addObj(user, true);
            companyUserRefService.addUserIntoCompany(user.getId(), company.getId());

            SpringContextHolder.getApplicationContext().publishEvent(new CompanyCreatedSuccessEvent(company));
            RoleExample roleExample = new RoleExample();
            RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
            // First company type "5" grants the role code unproductiveSupplier; every other value,
            // including null, grants the stranger user role.
            if("5".equals(company.getFirstCompanyType())){
                //仅为非生产物料时设置为非生产物料供应商权限
                roleExampleCriteria.andRoleCodeEqualTo("unproductiveSupplier");
            }else{
                //其余均设置为陌生供应商权限
                roleExampleCriteria.andRoleCodeEqualTo(PartnerRoleEnum.STRANGER.getUserRoleCode());
            }
            List<Role> list = roleService.queryAllObjByExample(roleExample);
            // With no matching role the method returns at once, so a newly created company then
            // gets no relation row; the existing-company path always reaches the relation insert
            // below.
            if(CollectionUtils.isEmpty(list)){
                return company.getCompanyCode();
            }else{
                for (Role role : list) {
                    UserRole t = new UserRole();
                    t.setUserId(user.getId());
                    t.setRoleId(role.getId());
                    t.setCreateTime(new Date());
                    userRoleService.addObj(t);
                }
            }

        }else{
            // More than one company with the same full name is rejected, as in createCompany.
            if(companyList.size()>1){
                throw new CommonException("供应商名称有多个重复");
            }
            company = companyList.get(0);
        }

        // The relation starts as a transform of the stored company; its id is cleared so a new row
        // is inserted whatever the transform copied.
        CompanySapRelation sapRelation = CompanySapRelationUtils.transform(company);
        sapRelation.setId(null);
        // 储存
        sapRelation.setProductTypeFirstCognizance(temp.getProductTypeFirstCognizance());
        sapRelation.setProductTypeFirst(temp.getProductTypeFirst());
        sapRelation.setProductTypeFirstDesc(temp.getProductTypeFirstDesc());
        sapRelation.setProductTypeSecondCognizance(temp.getProductTypeSecondCognizance());
        sapRelation.setProductTypeSecond(temp.getProductTypeSecond());
        sapRelation.setProductTypeSecondDesc(temp.getProductTypeSecondDesc());
        sapRelation.setProductTypeThirdCognizance(temp.getProductTypeThirdCognizance());
        sapRelation.setProductTypeThird(temp.getProductTypeThird());
        sapRelation.setProductTypeThirdDesc(temp.getProductTypeThirdDesc());
        sapRelation.setProductTypeFourthCognizance(temp.getProductTypeFourthCognizance());
        sapRelation.setProductTypeFourth(temp.getProductTypeFourth());
        sapRelation.setProductTypeFourthDesc(temp.getProductTypeFourthDesc());
        sapRelation.setProductTypeFifthCognizance(temp.getProductTypeFifthCognizance());
        sapRelation.setProductTypeFifth(temp.getProductTypeFifth());
        sapRelation.setProductTypeFifthDesc(temp.getProductTypeFifthDesc());
        companySapRelationService.addObj(sapRelation);

        return company.getCompanyCode();
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public TemporarySupVO saveTemp(TemporarySupVO data,String type) {
        // Saves a draft application without requesting a SAP code. It checks names and lengths,
        // then either updates an existing draft (id set) along with its company and relation row,
        // or creates or reuses the company through createCompany without validation, inserts the
        // apply record and a relation row with temp status -2. Any exception, validation failures
        // included, is rethrown as CommonException carrying only the original message, and
        // rollbackFor Exception undoes the database writes.
        try {
            //验证数据是否填写完整
            Assert.isNotBlank(data.getSupCompanyName(),"企业中文名称不能为空");
            // Lengths are counted in bytes with the platform default charset, so multi-byte names
            // reach the limit with fewer characters: in UTF-8 a Chinese character takes 3 bytes,
            // so 255 bytes hold 85 of them.
            if (data.getSupCompanyName().getBytes().length>255){
                throw new CommonException("企业中文名称超长,最长只能是255字节");
            }
            Assert.isNotBlank(data.getSupCompanyShortName(),"简称不能为空");
            if (data.getSupCompanyShortName().getBytes().length>255){
                throw new CommonException("简称超长,最长只能是255字节");
            }
            if (StringUtils.isNotBlank(data.getSupCompanyEnglishName())){
                if (data.getSupCompanyEnglishName().getBytes().length > 255) {
                    throw new CommonException("供应商英文名称超长,最长只能是250字节");
                }
            }
            if (StringUtils.isNotBlank(data.getSupCompanyAddress())){
                if (data.getSupCompanyAddress().getBytes().length > 60) {
                    throw new CommonException("地址（中英文）超长,最长只能是60个字节");
                }
            }
            if (StringUtils.isNotBlank(data.getCorporationLegalPerson())){
                if (data.getCorporationLegalPerson().getBytes().length > 50) {
                    throw new CommonException("法人或法人代表超长,最长只能是60个字节");
                }
            }
            // Required here, so the later non-empty checks on the first classification always pass
            // in this method.
            Assert.isNotBlank(data.getFirstClassification(),"供应商服务类不能为空");
            //信息补充阶段保存会走
            if (data.getId()!=null){
                //临时保存还得把company中的数据也修改了
                Company temp = new Company();
                temp.setId(data.getSupCompanyId());
                temp.setCompanyName(data.getSupCompanyShortName());
                temp.setCompanyFullName(data.getSupCompanyName());
                temp.setContacts(data.getContacts());
                temp.setCorporationLegalPerson(data.getCorporationLegalPerson());
                temp.setMobilephone(data.getMobilePhone());
                // Selective update: only the non-null fields set on temp are written, so fields
                // missing from the request keep their stored values.
                companyMapper.updateByPrimaryKeySelective(temp);

                //同步修改关系表
                CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
                // Only the first relation row linked to this apply id is updated; if none exists,
                // the company and the apply record are still saved.
                companySapRelationExample.createCriteria().andSupplierApplyIdEqualTo(data.getId());
                List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(companySapRelationExample);
                if (!CollectionUtils.isEmpty(companySapRelationList)){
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
                    //公司的供应类型
                    if (!StringUtils.isEmpty(data.getFirstClassification())) {
                        String value = data.getFirstClassification();
                        companySapRelation.setFirstCompanyType(data.getFirstClassification());
                        // Looks the classification value up in the dictionary to get its
                        // description; a value that is not in the dictionary gives a null
                        // description.
                        Map<String, String> dic = getDic("zr_gongsizhuyingyilei");
                        String des = dic.get(value);
                        companySapRelation.setFirstCompanyTypeExplain(des);
                        // Also writes the classification value and description through a mapper
                        // statement keyed by the relation row's company code.
                        supplierApplyTempMapper.updateCompanyType(value, des, companySapRelation.getCompanyCode());
                    }
                    // Value "5" marks the relation as not production material (N); every other
                    // value gives Y.
                    if ("5".equals(data.getFirstClassification())){
                        companySapRelation.setIsProductMaterial("N");
                    }else {
                        companySapRelation.setIsProductMaterial("Y");
                    }
                    // Unlike the selective updates above, updateByPrimaryKey writes every column,
                    // so the whole loaded row, with the changes, is written back.
                    companySapRelationMapper.updateByPrimaryKey(companySapRelation);
                }
                //中间表保存
                supplierApplyTempMapper.updateByPrimaryKeySelective(data);
            }else {
                //查询下该公司是否已经在SAP表中存在了两个数据
                CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                // Finds earlier relation rows under this full name that are already tied to an
                // application.
                sapRelationExample.createCriteria().andCompanyFullNameEqualTo(data.getSupCompanyName()).andSupplierApplyIdIsNotNull();
                List<CompanySapRelation> sapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);
                // The draft is refused when exactly two such rows exist.
                if (!CollectionUtils.isEmpty(sapRelationList) && sapRelationList.size() == 2){
                    throw new CommonException("无法临时保存，已存在两个数据");
                }
                //只保存会创建或复用company,不在sap临时和有效表中创建sap编码
                Company company = createCompany(data, type,false);
                //临时保存还得把company中的数据也修改了
                Company temp = new Company();
                temp.setId(company.getId());
                temp.setCompanyName(data.getSupCompanyShortName());
                temp.setCompanyFullName(data.getSupCompanyName());
                temp.setContacts(data.getContacts());
                temp.setCorporationLegalPerson(data.getCorporationLegalPerson());
                temp.setMobilephone(data.getMobilePhone());
                companyMapper.updateByPrimaryKeySelective(temp);

                //新建数据一并在SAP关系表创建
                CompanySapRelation sapRelation = new CompanySapRelation();
                // Starts from the company's same-named fields, then clears both SAP code fields so
                // the draft relation has no code until one is assigned.
                BeanUtils.copyProperties(company,sapRelation);
                sapRelation.setCompanySapCode(null);
                sapRelation.setSapSupplierCode(null);
                sapRelation.setCompanyCode(company.getCompanyCode());
                sapRelation.setIndustrialType(company.getIndustryCode());
                sapRelation.setIndustrialTypeDesc(company.getIndustryDesc());
                sapRelation.setTaxRateCode(company.getTax());
                sapRelation.setTaxRateDesc(company.getTaxType());
                sapRelation.setCompanyId(company.getId());
                // -2 is the temp status given to draft relation rows; after a successful SAP write
                // createOrUpdate sets temp status 0 on the rows holding the new SAP code.
                sapRelation.setTempStatus((short)-2);
                data.setSupCompanyId(company.getId());
                //先保存申请信息
                supplierApplyTempMapper.insertSelective(data);
                sapRelation.setSupplierApplyId(data.getId());
                sapRelation.setId(null);
                sapRelation.setProductTypeFirstCognizance(data.getProductTypeFirstCognizance());
                sapRelation.setProductTypeFirst(data.getProductTypeFirst());
                sapRelation.setProductTypeFirstDesc(data.getProductTypeFirstDesc());
                sapRelation.setProductTypeSecondCognizance(data.getProductTypeSecondCognizance());
                sapRelation.setProductTypeSecond(data.getProductTypeSecond());
                sapRelation.setProductTypeSecondDesc(data.getProductTypeSecondDesc());
                sapRelation.setProductTypeThirdCognizance(data.getProductTypeThirdCognizance());
                sapRelation.setProductTypeThird(data.getProductTypeThird());
                sapRelation.setProductTypeThirdDesc(data.getProductTypeThirdDesc());
                sapRelation.setProductTypeFourthCognizance(data.getProductTypeFourthCognizance());
                sapRelation.setProductTypeFourth(data.getProductTypeFourth());
                sapRelation.setProductTypeFourthDesc(data.getProductTypeFourthDesc());
                sapRelation.setProductTypeFifthCognizance(data.getProductTypeFifthCognizance());
                sapRelation.setProductTypeFifth(data.getProductTypeFifth());
                sapRelation.setProductTypeFifthDesc(data.getProductTypeFifthDesc());
                //公司的供应类型
                if (!StringUtils.isEmpty(data.getFirstClassification())) {
                    String value = data.getFirstClassification();
                    sapRelation.setFirstCompanyType(data.getFirstClassification());
                    Map<String, String> dic = getDic("zr_gongsizhuyingyilei");
                    String des = dic.get(value);
                    sapRelation.setFirstCompanyTypeExplain(des);
                    // The company code used here was copied onto sapRelation from the company
                    // above.
                    supplierApplyTempMapper.updateCompanyType(value, des, sapRelation.getCompanyCode());
                }
                if ("5".equals(data.getFirstClassification())){
                    sapRelation.setIsProductMaterial("N");
                }else {
                    sapRelation.setIsProductMaterial("Y");
                }
                companySapRelationMapper.insertSelective(sapRelation);
            }
            // The returned VO now carries the company id, and for a new draft the id left on it by
            // the insert.
            return data;
        }catch (Exception e){
            throw new CommonException(e.getMessage());
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public TemporarySupVO createOrUpdate(TemporarySupVO temporarySupVO, String type,Boolean extend) {
        // Obtains a SAP supplier code and writes the supplier to SAP. Without extend it creates or
        // reuses the company with validation and requests a new code from the external service;
        // with extend it derives the code from the company's existing SAP code. After a uniqueness
        // check it stores the apply record, validates the SAP fields, sends them, and on success
        // updates the company and relation rows. Any failure throws and rolls back the database
        // writes, but the code request and the SAP call are outside that transaction.
        Project project = ProjectUtils.getProject();
        String kind;
        // Trade style "1" gives kind "3"; anything else, null included, gives "4". kind becomes
        // the first character of the SAP code and matches the account group chosen further down.
        if ("1".equals(temporarySupVO.getTradeStyle())) {
            kind = "3";
        } else {
            kind = "4";
        }
        Company company;
        // extend is unboxed here, so a null Boolean throws NullPointerException.
        if( !extend ){
            company = createCompany(temporarySupVO,type, true);

            // 查询是否存在对应的SAP编码
            CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
            companySapRelationExample.createCriteria()
                    .andCompanyCodeEqualTo(company.getCompanyCode())
                    .andSapSupplierCodeLike(kind + "%");
            List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(companySapRelationExample);
            if(!CollectionUtils.isEmpty(companySapRelationList)){
                CompanySapRelation companySapRelation = companySapRelationList.get(0);
                throw new CommonException("已存在对应的SAP编码" + companySapRelation.getSapSupplierCode());
            }

            // 申请SAP编码，并获取
            try {
                String sapCode = applySupCompanySapCode(kind, temporarySupVO.getSupCompanyName());
                temporarySupVO.setSupCompanySapCode(sapCode);
            } catch (Exception E) {
                // The cause is logged with its stack trace, and the caller only sees a generic
                // message.
                logger.error("申请SAP编码失败",E);
                throw new CommonException("申请SAP编码失败");
            }
        }else{
            // For extend the company comes from supCompanyId and must already hold a SAP code; the
            // first such relation row is used.
            company = companyService.queryObjById(temporarySupVO.getSupCompanyId());
            // 查询是否存在对应的SAP编码
            CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
            companySapRelationExample.createCriteria()
                    .andCompanyCodeEqualTo(company.getCompanyCode())
                    .andSapSupplierCodeIsNotNull();
            List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(companySapRelationExample);
            if(CollectionUtils.isEmpty(companySapRelationList)){
                logger.error("扩展SAP编码失败，未找到对应的SAP编码");
                throw new CommonException("扩展SAP编码失败，未找到对应的SAP编码");
            }

            CompanySapRelation companySapRelation = companySapRelationList.get(0);
            String sapCode = companySapRelation.getSapSupplierCode();
            // Keeps everything after the first character and puts kind in its place: "3000123"
            // with a trade style other than "1" (kind "4") becomes "4000123".
            String serial = sapCode.substring(1);
            sapCode = kind + serial ;
            temporarySupVO.setSupCompanySapCode(sapCode);
        }

        // 判断上面的SAP是否已经存在
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        // Any relation row that already holds the final code, whether requested or derived, stops
        // the process.
        sapRelationExample.createCriteria().andSapSupplierCodeEqualTo(temporarySupVO.getSupCompanySapCode());
        List<CompanySapRelation> sapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);
        if(!CollectionUtils.isEmpty(sapRelationList)){
            String sapType = kind == "3"? "内购" : "外购";
            String msg = String.format("%s SAP编码->%s已存在", sapType, temporarySupVO.getSupCompanySapCode());
            throw new CommonException(msg);
        }

        // 按贸易方式设置供应商账户组
        if("1".equals(temporarySupVO.getTradeStyle())){
            // Account group follows the same trade style test as kind: "1" gives FGE3, anything
            // else FGE4.
            temporarySupVO.setSupplierAccountGroup("FGE3");
        }else{
            temporarySupVO.setSupplierAccountGroup("FGE4");
        }

        temporarySupVO.setCreateBillTime(new Date());
        // The creator's login name stored here is what changeStatus compares against when a
        // non-admin user changes statuses.
        temporarySupVO.setCreateBillUserName(SpringSecurityUtils.getLoginUserName());
        // 设置SRM编码和公司id
        temporarySupVO.setSupCompanyId(company.getId());
        temporarySupVO.setSupCompanySrmCode(company.getCompanyCode());
        // 设置项目id
        temporarySupVO.setProjectId(project.getId());
        // This example, matching the final SAP code, is reused at the end to update the relation
        // rows.
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andSapSupplierCodeEqualTo(temporarySupVO.getSupCompanySapCode());
        // For a new VO the apply record is inserted unless a relation row with this code points to
        // one; in that case that record's id is adopted and the record updated.
        if(temporarySupVO.getId() == null){
            List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(companySapRelationExample);
            if(CollectionUtils.isEmpty(companySapRelations)){
                supplierApplyTempMapper.insertSelective(temporarySupVO);
            }else {
                CompanySapRelation companySapRelation = companySapRelations.get(0);
                temporarySupVO.setId(companySapRelation.getSupplierApplyId());
                // 存储到中间表
                supplierApplyTempMapper.updateByPrimaryKeySelective(temporarySupVO);
            }
        }else {
            // 存储到中间表
            supplierApplyTempMapper.updateByPrimaryKeySelective(temporarySupVO);
        }

        logger.debug("【新供应商编码申请】效验数据!");
        CompanySupplierApply data = new CompanySupplierApply();
        // The SAP data is a copy, so the whitespace that checkSupplierData strips from the name
        // changes only this copy, not the stored apply record.
        BeanUtils.copyProperties(temporarySupVO,data);
        checkSupplierData(data);
        logger.debug("【新供应商编码申请】反写SAP!");
        SupplierDataSendToSapService oneBean = SpringContextHolder.getOneBean(SupplierDataSendToSapService.class);
        String result = oneBean.sendSupplierDataToSap(data);
        // Case-insensitive match on SUCCESS; any other reply is placed in the exception message
        // below.
        if("SUCCESS".equalsIgnoreCase(result)){//成功
            logger.debug("【新供应商编码申请】更新供应商主数据!");
            // Order matters: the company is updated first, and saveOrUpdateCompanySapRelation then
            // reads the company's tax, delivery and currency fields in the same transaction to
            // fill the relation.
            updateSupplierData(temporarySupVO);
            //插入或更新供应商管理编码关联类
            saveOrUpdateCompanySapRelation(data);
            // Sparse object for updateByExampleSelective: only the fields set here, among them
            // approve status 6 and temp status 0, are written to every relation row holding the
            // new SAP code.
            CompanySapRelation companySapRelation = new CompanySapRelation();
            companySapRelation.setApproveStatus(6);
            //将信息补充阶段填写的信息和类型冗余到关系表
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
            companySapRelation.setTempStatus((short)0);
            companySapRelation.setSupplierApplyId(temporarySupVO.getId());
            //公司的供应类型
            if (!StringUtils.isEmpty(data.getFirstClassification())) {
                String value = data.getFirstClassification();
                companySapRelation.setFirstCompanyType(data.getFirstClassification());
                Map<String, String> dic = getDic("zr_gongsizhuyingyilei");
                String des = dic.get(value);
                companySapRelation.setFirstCompanyTypeExplain(des);
                supplierApplyTempMapper.updateCompanyType(value, des, company.getCompanyCode());
            }
            if ("5".equals(data.getFirstClassification())){
                companySapRelation.setIsProductMaterial("N");
            }else {
                companySapRelation.setIsProductMaterial("Y");
            }
            companySapRelationMapper.updateByExampleSelective(companySapRelation,companySapRelationExample);
        }else{
            // Throwing rolls back the apply record and company changes made above.
            throw new CommonException("反写SAP接口异常：" + result);
        }
        return temporarySupVO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String changeToStranger(String sapCode) {
        // 根据SAP编码找到对应关系表
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        // Moves a supplier back to the stranger role by SAP code. The first relation row with that
        // company SAP code gives the company id, and the first partner row of that company is
        // changed unless it is already stranger, potential or qualified, which throws. A copy of
        // the relation row, with its id, both SAP codes and apply id cleared, is then inserted, so
        // the company keeps a relation row without a code next to the original one.
        companySapRelationExample.createCriteria().andCompanySapCodeEqualTo(sapCode);
        List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(companySapRelationExample);
        if(CollectionUtils.isEmpty(companySapRelations)){
            logger.error("未找到SAP编码对应的数据");
            throw new CommonException("未找到SAP编码对应的数据");
        }else{
            CompanySapRelation companySapRelation = companySapRelations.get(0);
            // 获取公司ID
            String companyId = companySapRelation.getCompanyId();
            // 根据公司ID获取伙伴关系
            CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
            companyPartnerExample.createCriteria().andPartnerCompanyIdEqualTo(companyId);
            List<CompanyPartner> companyPartnerList = companyPartnerMapper.selectByExample(companyPartnerExample);
            if(CollectionUtils.isEmpty(companyPartnerList)){
                logger.error("未找到供应商对应的角色");
                throw new CommonException("未找到供应商对应的角色");
            }else{
                CompanyPartner companyPartner = companyPartnerList.get(0);
                // 判断当前角色是否无需转换
                if(PartnerRoleEnum.STRANGER.getCode().equals(companyPartner.getPartnerRoleCode())){
                    logger.error("已在陌生供应商中，无需转换");
                    throw new CommonException("已在陌生供应商中，无需转换");
                }else if(PartnerRoleEnum.POTENIAL.getCode().equals(companyPartner.getPartnerRoleCode())){
                    logger.error("已在潜在供应商中，无需转换");
                    throw new CommonException("已在潜在供应商中，无需转换");
                }else if(PartnerRoleEnum.QUALIFIED.getCode().equals(companyPartner.getPartnerRoleCode())){
                    logger.error("已在合格供应商中，无需转换");
                    throw new CommonException("已在合格供应商中，无需转换");
                }else{
                    // 修改陌生供应商
                    companyPartner.setPartnerRoleCode(PartnerRoleEnum.STRANGER.getCode());
                    companyPartner.setPartnerRoleName(PartnerRoleEnum.STRANGER.getName());
                    companyPartnerMapper.updateByPrimaryKeySelective(companyPartner);
                    // 在关系表中保留
                    CompanySapRelation temp = new CompanySapRelation();
                    // The copy keeps every other field of the found row, such as names,
                    // classifications and tax data.
                    BeanUtils.copyProperties(companySapRelation,temp);
                    temp.setId(null);
                    temp.setSapSupplierCode(null);
                    temp.setCompanySapCode(null);
                    temp.setSupplierApplyId(null);
                    // insert, unlike insertSelective, writes every column, so the cleared fields
                    // are stored as null.
                    companySapRelationMapper.insert(temp);
                    return "操作成功";
                }
            }
        }

    }

    /**
     * 插入或更新供应商管理编码关联类
     * @param data
     */
    public void saveOrUpdateCompanySapRelation(CompanySupplierApply data) {
        // Brings the relation row in line with a successful SAP write. The company is found by SRM
        // code, or CommonException is thrown. The row is the first one whose company SAP code
        // equals the new code or whose apply id equals data's id; with none a new row is built.
        // Application fields overwrite the row, and tax type, delivery mode and order currency
        // come from the company only when both code and description are non-blank. The row is
        // added when it has no id and modified otherwise.
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanyCodeEqualTo(data.getSupCompanySrmCode());
        List<Company> companyList = companyService.queryAllObjByExample(companyExample);
        if(CollectionUtils.isNotEmpty(companyList)){
            Company company = companyList.get(0);
            CompanySapRelationExample example = new CompanySapRelationExample();
            example.createCriteria().andCompanySapCodeEqualTo(data.getSupCompanySapCode());
            // The second OR branch finds the draft row created by saveTemp, which has no SAP code
            // yet but is linked by apply id.
            example.or().andSupplierApplyIdEqualTo(data.getId());
            List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
            CompanySapRelation item;
            if(CollectionUtils.isEmpty(list)){
                item = new CompanySapRelation();
            }else{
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
            if(StringUtils.isNotBlank(data.getTaxRate())){
                item.setTaxRateCode(data.getTaxRate());
            }
            // The tax rate is parsed only when the description is a plain signed decimal: "13" or
            // "-0.5" pass, while "13%" or "13 " do not and leave the earlier rate in place.
            if(StringUtils.isNotBlank(data.getTaxRateDesc()) && data.getTaxRateDesc().matches("^-?\\d+(\\.\\d+)?$")){
                // 是数字
                item.setTaxRate(new BigDecimal(data.getTaxRateDesc().trim()));
            }
            if(company != null){
                if(StringUtils.isNotBlank(company.getTaxType()) && StringUtils.isNotBlank(company.getTaxTypeDesc())){
                    item.setTaxType(company.getTaxType());
                    item.setTaxTypeDesc(company.getTaxTypeDesc());
                }
                if(StringUtils.isNotBlank(company.getDeliveryMode()) && StringUtils.isNotBlank(company.getDeliveryModeDesc())){
                    item.setDeliveryMode(company.getDeliveryMode());
                    item.setDeliveryModeDesc(company.getDeliveryModeDesc());
                }
                if(StringUtils.isNotBlank(company.getOrderCurren()) && StringUtils.isNotBlank(company.getOrderCurrenDesc())){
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
            // Supplier types "1" to "4" get fixed descriptions; any other value leaves the row's
            // earlier description.
            if(StringUtils.isNotBlank(data.getSupplierType())){
                if("1".equals(data.getSupplierType())){
                    item.setSupplierTypeDesc("内购");
                }
                if("2".equals(data.getSupplierType())){
                    item.setSupplierTypeDesc("外购");
                }
                if("3".equals(data.getSupplierType())){
                    item.setSupplierTypeDesc("临时内购");
                }
                if("4".equals(data.getSupplierType())){
                    item.setSupplierTypeDesc("临时外购");
                }
            }
            // A blank id means the row was newly built above, so it is added; a loaded row is
            // modified.
            if(StringUtils.isEmpty(item.getId())){
                companySapRelationService.addObj(item);
            }else{
                companySapRelationService.modifyObj(item);
            }
        }else{
            String msg = String.format("未找到SRM编码%s对应数据", data.getSupCompanySrmCode());
            logger.error(msg);
            throw new CommonException(msg);
        }
    }

    @CacheEvict(value = "userService",allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void addObj(User user, Boolean isPublishEvent){
        // Validates and inserts a user. The login name is lowercased, must match the pattern and
        // be unique, and mobile phone and email must fit their lengths. A six-digit key is drawn,
        // the password is encrypted with it, and after the insert UserCreatedEvent is published
        // unless isPublishEvent is false; null counts as true. Any failure during encryption,
        // insert or publishing is wrapped in RuntimeException.
        Assert.isNotBlank(user.getPassword(), "密码不能为空");
        Assert.isNotBlank(user.getProjectCode(), "项目编码不能为空");
        Assert.isNotBlank(user.getLoginName(), "登录帐号不能为空");
        Assert.isNotBlank(user.getNickName(), "帐号昵称不能为空");

        // Lowercased before the pattern and duplicate checks, so "ABC12" and "abc12" count as the
        // same account.
        user.setLoginName(user.getLoginName().toLowerCase());

        // 验证登陆名
        if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")){
            throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。", "invaild_format", new Object[]{"账号", "帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。"});
        }

        if(user.getLoginName().length() > 255){
            throw new CommonException("账号长度不能超过255","length_canot_exceed",new Object[]{"账号","255"});
        }

        if (StringUtils.isNotBlank(user.getEmail())){
            user.setEmail(user.getEmail().toLowerCase());
        }

        // 验证是否重复
        UserExample userEx1 = new UserExample();
        userEx1.createCriteria().andLoginNameEqualTo(user.getLoginName());
        // Any existing user with the lowercased name stops the insert.
        if (userMapper.countByExample(userEx1)>0){
            throw new CommonException("相同用户已存在", "base_the_same_account");
        }

        if (StringUtils.isNotBlank(user.getMobilePhone())){
            if (user.getMobilePhone().length()>11){
                throw new CommonException("用户手机号不能超过规定长度","length_canot_exceed",new Object[]{"用户手机号",11});
            }
        }

        if (StringUtils.isNotBlank(user.getEmail())){
            if (user.getEmail().length()>255){
                throw new CommonException("用户邮箱号不能超过规定长度","length_canot_exceed",new Object[]{"用户邮箱号",255});
            }
        }

        // 生成密码的key
        String passwordKey = StringUtils.leftPad(String.valueOf(RandomUtils.nextInt(1000000)), 6, "0");
        user.setPasswordKey(passwordKey);

        try {
            // The password is DES-encrypted, the key is appended to that result and the whole is
            // encrypted again, so the same password gives different stored values for different
            // keys; checking a password needs the stored passwordKey.
            String password =  DESUtils.encrypt(DESUtils.encrypt(user.getPassword(), "changeme") + passwordKey, "changeme");
            user.setPassword(password);
            user.setPasswordKey(passwordKey);
            userMapper.insertSelective(user);
            // A null flag counts as true, so callers must pass false explicitly to suppress the
            // event.
            if(isPublishEvent == null)
                isPublishEvent = true;
            if(isPublishEvent)
                SpringContextHolder.getApplicationContext().publishEvent(new UserCreatedEvent(user));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @CacheEvict(value = "companySapRelation",allEntries = true)
    public void updateSapSapRelation(TemporarySupVO temporarySupVO,Company company) {
        // Overwrites the first relation row holding the VO's SAP code. BeanUtils copies every
        // same-named VO property except id, and the explicit setters then map the differently
        // named ones. With no matching row nothing is written. The cache eviction clears all
        // entries of companySapRelation when the call goes through the Spring proxy.
        CompanySapRelationExample example = new CompanySapRelationExample();
        example.createCriteria().andSapSupplierCodeEqualTo(temporarySupVO.getSupCompanySapCode());
        List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
        if(!CollectionUtils.isEmpty(list)) {
            CompanySapRelation item = list.get(0);
            BeanUtils.copyProperties(temporarySupVO,item,new String[]{"id"});
            item.setCompanyCode(temporarySupVO.getSupCompanySrmCode());
            item.setCompanySapCode(temporarySupVO.getSupCompanySapCode());
            item.setSapSupplierCode(temporarySupVO.getSupCompanySapCode());
            item.setCompanyFullName(temporarySupVO.getSupCompanyName());
            item.setCompanyName(temporarySupVO.getSupCompanyShortName());
            item.setCompanyFullEnName(temporarySupVO.getSupCompanyEnglishName());
            item.setMobilephone(temporarySupVO.getMobilePhone());
            item.setSalesman(temporarySupVO.getBusinessName());
            item.setSalesmanPhone(temporarySupVO.getBusinessMobilePhone());
            item.setProjectId(company.getProjectId());
            if(StringUtils.isNotBlank(temporarySupVO.getTaxRate())){
                item.setTaxRateCode(temporarySupVO.getTaxRate());
            }
            // Here the description is trimmed before matching, so " 13 " is parsed as 13.
            if(StringUtils.isNotEmpty(temporarySupVO.getTaxRateDesc()) && temporarySupVO.getTaxRateDesc().trim().matches("^-?\\d+(\\.\\d+)?$")){
                // 是数字
                item.setTaxRate(new BigDecimal(temporarySupVO.getTaxRateDesc().trim()));
            }
            if(company != null){
                if(StringUtils.isNotBlank(company.getTaxType()) && StringUtils.isNotBlank(company.getTaxTypeDesc())){
                    item.setTaxType(company.getTaxType());
                    item.setTaxTypeDesc(company.getTaxTypeDesc());
                }
                if(StringUtils.isNotBlank(company.getDeliveryMode()) && StringUtils.isNotBlank(company.getDeliveryModeDesc())){
                    item.setDeliveryMode(company.getDeliveryMode());
                    item.setDeliveryModeDesc(company.getDeliveryModeDesc());
                }
                if(StringUtils.isNotBlank(company.getOrderCurren()) && StringUtils.isNotBlank(company.getOrderCurrenDesc())){
                    item.setOrderCurren(company.getOrderCurren());
                    item.setOrderCurrenDesc(company.getOrderCurrenDesc());
                }
            }
            item.setAddress(temporarySupVO.getSupCompanyAddress());
            item.setPayConditionsCode(temporarySupVO.getBalanceStyle());
            item.setPayConditionsDesc(temporarySupVO.getBalanceStyleDesc());
            item.setFirstCompanyType(temporarySupVO.getFirstClassification());
            item.setBusinessType(temporarySupVO.getSecondClassification());
            item.setBusinessTypeDesc(temporarySupVO.getSecondClassificationDesc());
            item.setClassificationThree(temporarySupVO.getThirdClassification());
            item.setIndustrialType(temporarySupVO.getSapIndustryCode());
            item.setIndustrialTypeDesc(temporarySupVO.getSapIndustryDesc());
            // updateByPrimaryKey writes every column, including fields left null after the copy.
            companySapRelationMapper.updateByPrimaryKey(item);
        }
    }

    /**
     * 临时供应商申请SAP编码
     * @param kind
     * @param companyName
     */
    @Override
    public String applySupCompanySapCode(String kind, String companyName) throws Exception {
        // Asks the external service for a new SAP supplier code by HTTP POST, with kind and the
        // company name in the query string, and returns the code taken from the reply. Network or
        // encoding failures propagate as exceptions, which createOrUpdate turns into a generic
        // CommonException.
        logger.debug("【临时供应商编码申请】请求的url为 {},类型 {},供应商名称 {}", url, kind, companyName);
        StringBuffer urlData = new StringBuffer(url);
        urlData.append("?");
        urlData.append("kind=" + kind);
        urlData.append("&");
        // A null name is appended as the text "null"; otherwise the name is UTF-8 URL-encoded so
        // Chinese characters and spaces survive in the query string.
        urlData.append("cus_name=" + (companyName == null ? null : URLEncoder.encode(companyName, "UTF-8")));

        HttpPost httpPost = new HttpPost(urlData.toString());
        HttpClientBuilder builder = HttpClientBuilder.create();
        // A new client is built for each call.
        HttpClient client = builder.build();
        HttpResponse httpResponse = client.execute(httpPost);

        String result = EntityUtils.toString(httpResponse.getEntity());
        // 去掉所有空白字符
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(result);
        result = m.replaceAll("");
        // 筛选出SAP编码
        String tempCode = result;
        // 根据上面的情况做一个判断
        String[] temp = result.split("-");
        if(temp.length == 2){
            tempCode = temp[1];
        }
        logger.debug("【临时供应商编码申请】返回结果为{}", tempCode);

        return tempCode;
    }


    @Override
    public TemporarySupVO getTempTemporarySupVOBySapCode(String sapCode, String supplierApplyId) {
        //根据sapCode找到申请字段表,然后找到基础VO
        if (sapCode != null){
            SupplierApplyTempExample supplierApplyTempExample = new SupplierApplyTempExample();
            supplierApplyTempExample.createCriteria().andSupCompanySapCodeEqualTo(sapCode);
            // With several applications for the same SAP code, only the first one returned is
            // used.
            List<SupplierApplyTemp> supplierApplyTemps = supplierApplyTempMapper.selectByExample(supplierApplyTempExample);
            if (CollectionUtils.isEmpty(supplierApplyTemps)){
                logger.error("SAP申请表不存在");
                throw new CommonException("SAP申请表不存在");
            }else {
                SupplierApplyTemp supplierApplyTemp = supplierApplyTemps.get(0);
                TemporarySupVO temporarySupVO = new TemporarySupVO();
                BeanUtils.copyProperties(supplierApplyTemp,temporarySupVO);
                Company company = companyMapper.selectByPrimaryKey(temporarySupVO.getSupCompanyId());
                temporarySupVO.setContacts(company.getContacts());
                temporarySupVO.setCorporationLegalPerson(company.getCorporationLegalPerson());
                temporarySupVO.setMobilePhone(company.getMobilephone());
                return temporarySupVO;
            }
        }else {
            SupplierApplyTemp supplierApplyTemp = supplierApplyTempMapper.selectByPrimaryKey(supplierApplyId);
            if (supplierApplyTemp == null){
                logger.error("SAP申请表不存在");
                throw new CommonException("SAP申请表不存在");
            }else {
                TemporarySupVO temporarySupVO = new TemporarySupVO();
                BeanUtils.copyProperties(supplierApplyTemp,temporarySupVO);
                Company company = companyMapper.selectByPrimaryKey(temporarySupVO.getSupCompanyId());
                temporarySupVO.setContacts(company.getContacts());
                temporarySupVO.setCorporationLegalPerson(company.getCorporationLegalPerson());
                temporarySupVO.setMobilePhone(company.getMobilephone());
                return temporarySupVO;
            }
        }

    }

    @Override
    public TemporarySupVO getTemporarySupVOByCompanyId(String companyId) {
        // Prefills a new application form from an existing company. Any relation row for the
        // company's code that is already tied to an application refuses the request; otherwise the
        // VO gets the company's name, contact data and its five product-type fields.
        Company company = companyMapper.selectByPrimaryKey(companyId);
        if (company == null){
            throw new CommonException("供应商主数据不存在");
        }
        //查询是否存在或者已经在审批中
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andSupplierApplyIdIsNotNull().andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(sapRelationExample);
        if (!CollectionUtils.isEmpty(companySapRelations)){
            throw new CommonException("已存在或者正在审批中，请勿重复创建");
        }
        TemporarySupVO temporarySupVO = new TemporarySupVO();
        temporarySupVO.setSupCompanyName(company.getCompanyFullName());
        temporarySupVO.setCorporationLegalPerson(company.getCorporationLegalPerson());
        temporarySupVO.setTelephone(company.getTelephone());
        temporarySupVO.setSupCompanyAddress(company.getAddress());
        temporarySupVO.setContacts(company.getContacts());
        temporarySupVO.setMobilePhone(company.getMobilephone());
        temporarySupVO.setEmail(company.getEmail());
        temporarySupVO.setSupCompanyId(companyId);
        //将冗余的品种信息返回给前台
        temporarySupVO.setProductTypeFirstCognizance(company.getProductTypeFirstCognizance());
        temporarySupVO.setProductTypeFirst(company.getProductTypeFirst());
        temporarySupVO.setProductTypeFirstDesc(company.getProductTypeFirstDesc());
        temporarySupVO.setProductTypeSecondCognizance(company.getProductTypeSecondCognizance());
        temporarySupVO.setProductTypeSecond(company.getProductTypeSecond());
        temporarySupVO.setProductTypeSecondDesc(company.getProductTypeSecondDesc());
        temporarySupVO.setProductTypeThirdCognizance(company.getProductTypeThirdCognizance());
        temporarySupVO.setProductTypeThird(company.getProductTypeThird());
        temporarySupVO.setProductTypeThirdDesc(company.getProductTypeThirdDesc());
        temporarySupVO.setProductTypeFourthCognizance(company.getProductTypeFourthCognizance());
        temporarySupVO.setProductTypeFourth(company.getProductTypeFourth());
        temporarySupVO.setProductTypeFourthDesc(company.getProductTypeFourthDesc());
        temporarySupVO.setProductTypeFifthCognizance(company.getProductTypeFifthCognizance());
        temporarySupVO.setProductTypeFifth(company.getProductTypeFifth());
        temporarySupVO.setProductTypeFifthDesc(company.getProductTypeFifthDesc());
        return temporarySupVO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String changeStatus(String sapCode,String type,List<String> ids) {
        // Sets the temp status of relation rows. For the normal type it restores the rows with the
        // given SAP code, refusing when the first one already has that status. For other types it
        // updates the rows with the given ids, after checking that a non-admin user created every
        // application holding those rows' SAP codes. type must be a numeric string, since it is
        // parsed with Short.valueOf.
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        //恢复正常的sap编码处理
        if (TempStatusEnum.NORMAL.getValue().equals(type)){
            //查询sap中间表还原
            companySapRelationExample.clear();
            companySapRelationExample.createCriteria().andSapSupplierCodeEqualTo(sapCode);
            List<CompanySapRelation> temp = companySapRelationMapper.selectByExample(companySapRelationExample);
            if (CollectionUtils.isEmpty(temp)){
                throw new CommonException(new StringBuffer("sap编码不存在").toString());
            }
            CompanySapRelation companySapRelationx = temp.get(0);
            if (Short.valueOf(TempStatusEnum.NORMAL.getValue()) == companySapRelationx.getTempStatus()){
                throw new CommonException(new StringBuffer("数据正常无需恢复").toString());
            }
            CompanySapRelation companySapRelation = new CompanySapRelation();
            companySapRelation.setTempStatus(Short.valueOf(type));
            // Every row with this SAP code is restored, not only the first one checked, and the
            // message reports the count.
            Integer res = companySapRelationMapper.updateByExampleSelective(companySapRelation, companySapRelationExample);
            return new StringBuffer("成功恢复").append(res).append("条数据").toString();
        }
        //其他处理
        String loginUserName = SpringSecurityUtils.getLoginUserName();
        //查询中间表不为admin账号权限控制
        List<String> companySapCodes = new ArrayList<>();
        companySapRelationExample.createCriteria().andIdIn(ids);
        List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(companySapRelationExample);
        if (!CollectionUtils.isEmpty(companySapRelations)){
            companySapCodes = companySapRelations.stream()
                    .filter(item -> StringUtils.isNotBlank(item.getSapSupplierCode()))
                    .map(CompanySapRelation::getSapSupplierCode)
                    .collect(Collectors.toList());
        }
        // Only the user named admin skips the ownership check, and rows without a SAP code are not
        // checked at all.
        if (!"admin".equals(loginUserName) && CollectionUtils.isNotEmpty(companySapCodes)){
            SupplierApplyTempExample supplierApplyTempExample = new SupplierApplyTempExample();
            supplierApplyTempExample.createCriteria().andSupCompanySapCodeIn(companySapCodes);
            List<SupplierApplyTemp> companySupplierApplies = supplierApplyTempMapper.selectByExample(supplierApplyTempExample);
            if (CollectionUtils.isNotEmpty(companySupplierApplies)){
                for (SupplierApplyTemp supplierApplyTemp : companySupplierApplies) {
                    if (!SpringSecurityUtils.getLoginUserName().equals(supplierApplyTemp.getCreateBillUserName())){
                        throw  new CommonException(new StringBuffer("当前账户无权限操作SAP编码")
                                .append(supplierApplyTemp.getSupCompanySapCode()).append("的记录").toString());
                    }
                }
            }
        }
        if (TempStatusEnum.DELETE.getValue().equals(type)){
            // 删除时不同步处理中间表数据
        }
        if (TempStatusEnum.ABOLISH.getValue().equals(type)){
            // 作废时不同步处理中间表数据
        }
        // Reset and rebuilt so the update targets exactly the requested ids.
        companySapRelationExample.clear();
        companySapRelationExample.createCriteria().andIdIn(ids);
        CompanySapRelation companySapRelation  = new CompanySapRelation();
        companySapRelation.setTempStatus(Short.valueOf(type));
        companySapRelationService.modifyByExample(companySapRelation, companySapRelationExample);
        return "操作成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String approver(TemporarySupVO temporarySupVO, String type, Boolean extend) {
        // Starts the approval workflow for a saved application. The stored record must have
        // approve status 1 or 4, and 4 is what listen sets on rejection, so a rejected application
        // can be submitted again. The request VO with its bill number and the type and extend
        // arguments are stored on the record for toSap to replay, and the record is marked as
        // being audited with the workflow instance id. Returns that instance id.
        if (temporarySupVO.getId() == null){
            throw new CommonException("请先保存后发起审批");
        }else {
            SupplierApplyTemp supplierApplyTemp = supplierApplyTempMapper.selectByPrimaryKey(temporarySupVO.getId());
            if (supplierApplyTemp.getApproveStatus().intValue() == 1 || supplierApplyTemp.getApproveStatus().intValue() == 4){
                Company company = companyService.queryObjById(temporarySupVO.getSupCompanyId());
                // A new bill number is drawn on each submission, so listen stops a rejected
                // process by the latest number stored on the record.
                String applyBillNo = generateCodeService.getNextCode(SUPPLIER_APPLY_BILL_NO);
                //拼装回调接口地址
                ProcessStartVO vo = ProcessStartVO.newInstance("lsgyssp", applyBillNo, temporarySupVO.getId(), "temporarySup?companyCode=" + company.getCompanyCode());
                // Registers this class as the listener, so workflow task events come back to
                // listen.
                vo.setListenerClass(this.getClass());
                ProcessInstance startProcess = workFlowService.startProcess(vo);
                if (startProcess!=null){
                    //保存工作流id到数据库
                    TemporarySupVO temp = new TemporarySupVO();
                    temp.setId(temporarySupVO.getId());
                    temp.setApproveStatus(Integer.valueOf(DocumentStatusEnum.BEING_AUDITED.getCode()));
                    temp.setApproveTime(new Date());
                    temp.setApproveFlowId(startProcess.getProcessInstanceId());
                    temp.setUpdateTime(new Date());
                    temp.setApproveSendReason(temporarySupVO.getApproveSendReason());
                    // Set on the VO before it is serialised, so the stored JSON request carries
                    // the bill number.
                    temporarySupVO.setApplyBillNo(applyBillNo);
                    temp.setApproveRequest(JSON.toJSONString(temporarySupVO));
                    // Stored as a query string: type "temporary" with extend false gives
                    // "?type=temporary&extend=false", which toSap appends to createUrl.
                    temp.setApproveRequestUrlparams("?type="+type+"&extend="+extend);
                    temp.setApplyBillNo(applyBillNo);

                    int re = supplierApplyTempMapper.updateByPrimaryKeySelective(temp);
                    if (re > 0){
                        return startProcess.getProcessInstanceId();
                    }else {
                        throw new CommonException("发起审批失败,未找到关键信息");
                    }

                }else {
                    throw new CommonException("发起审批失败,未成功启动审批流程");
                }
            }else {
                throw new CommonException("当前不可发起审批状态");
            }

        }
    }


    /**
     * Checks lengths in bytes under the platform charset: the full name is required and at most
     * 255 bytes, the address at most 60 bytes, and the short and English names at most 255 bytes
     * when present.
     */
    private void valid(Company company){
        Assert.isNotBlank(company.getCompanyFullName(), "企业中文名称不能为空");
        if (company.getCompanyFullName().getBytes().length>255){
            throw new CommonException("企业中文名称超长,最长只能是250字节");
        }
        if (StringUtils.isNotBlank(company.getAddress())){
            if(company.getAddress().getBytes().length>60){
                throw new CommonException("地址（中英文）不能超过60个字符!");
            }
        }
        if (StringUtils.isNotBlank(company.getCompanyName())){
            if (company.getCompanyName().getBytes().length>255){
                throw new CommonException("企业简称超长,最长只能是250字节");
            }
        }
        if (StringUtils.isNotBlank(company.getEnglishCompanyName())){
            if (company.getEnglishCompanyName().getBytes().length>255){
                throw new CommonException("企业英文名称不能多于40个字符!");
            }
        }
    }

    private void checkSupplierData(CompanySupplierApply data) {
        // Enforces the fields SAP needs before sending: a chain of required and length checks that
        // throws CommonException at the first failure, so each call reports one problem.
        if (StringUtils.isEmpty(data.getSupCompanySapCode())) {//供应商SAP编码
            throw new CommonException("供应商SAP编码为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getCompanyCode())) {//公司代码
            throw new CommonException("公司代码为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getPurchaseOrganization())) {//采购组织
            throw new CommonException("采购组织为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getSupplierAccountGroup())) {//供应商账户组
            throw new CommonException("供应商账户组为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getSupCompanyName())) {//供应商中文名称
            throw new CommonException("供应商中文名称为空,无法保存数据!");
        }
        // All whitespace is removed from the name before its length is checked and before it is
        // sent, so "A B C" is sent as "ABC" and counts 3 characters.
        data.setSupCompanyName(data.getSupCompanyName().replaceAll("\\s*", ""));
        // The limit here is 40 characters, not bytes, which is tighter than the 255-byte check in
        // saveTemp.
        if (data.getSupCompanyName().length() > 40) {
            throw new CommonException("企业中文名称不能大于40个字符!");
        }
        if (StringUtils.isEmpty(data.getSupCompanyShortName())) {
            throw new CommonException("供应商简称为空,无法保存数据!");
        }
        if (StringUtils.isNotBlank(data.getSupCompanyEnglishName())) {
            if (data.getSupCompanyEnglishName().length() > 40) {
                throw new CommonException("企业英文全称不能超过40个字符!");
            }
        }
        if (StringUtils.isNotBlank(data.getSupCompanyAddress())) {
            // The address length is checked before its presence; an empty address passes this
            // check and fails the next one.
            if (data.getSupCompanyAddress().getBytes().length>60) {
                throw new CommonException("地址（中英文）不能超过60个字符!");
            }
        }
        if (StringUtils.isEmpty(data.getSupCompanyAddress())) {//供应商地址
            throw new CommonException("供应商地址为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getCountryCode())) {//国家代码
            throw new CommonException("国家代码为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getArea())) {//地区
            throw new CommonException("地区为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getTelephone())) {//电话
            throw new CommonException("电话为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getFax())) {//传真
            throw new CommonException("传真为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getEmail())) {//邮件
            throw new CommonException("邮件为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getSupplierDevelopLeader())) {//开发部担当
            throw new CommonException("开发部担当不能为空!");
        }

        // Checked after the emptiness test above, so length() is never called on null here.
        if (data.getSupplierDevelopLeader().length() > 10) {//开发部担当
            throw new CommonException("SAP要求输入的开发部担当字数不能超过10!");
        }

        if (StringUtils.isEmpty(data.getCompanyType())) {
            throw new CommonException("企业类型不能为空!");
        }

        if (StringUtils.isEmpty(data.getCompanyTypeDesc())) {
            throw new CommonException("企业类型描述不能为空!");
        }

        if (StringUtils.isEmpty(data.getSecondClassification())) {//分类2
            throw new CommonException("分类2为空,无法保存数据!");
        }

        if (StringUtils.isEmpty(data.getSapIndustryCode())) {//工业类型代码
            throw new CommonException("工业类型代码为空,无法保存数据!");
        }

        if (StringUtils.isEmpty(data.getIndustryCode())) {//行业代码
            throw new CommonException("行业代码为空,无法保存数据!");
        }

        if (StringUtils.isEmpty(data.getTradeStyle())) {//交易方式
            throw new CommonException("交易方式为空,无法保存数据!");
        }

        if (StringUtils.isEmpty(data.getBalanceStyle())) {//结算方式
            throw new CommonException("结算方式为空,无法保存数据!");
        }

        if (StringUtils.isEmpty(data.getOrderCurren())) {//货币
            throw new CommonException("货币为空,无法保存数据!");
        }
    }

    private void updateSupplierData(TemporarySupVO data) {
        // Copies the approved application onto the company row addressed by supCompanyId, fills
        // the currency and payment descriptions from the dictionary and marks the SAP write as
        // successful.
        Company company = new Company();
        company.setId(data.getSupCompanyId());
        //申请更改的字段
        company.setMobilephone(data.getMobilePhone());
        company.setContacts(data.getContacts());
        company.setCorporationLegalPerson(data.getCorporationLegalPerson());
        company.setEmail(data.getEmail());
        company.setTax(data.getTaxRate());
        company.setTaxDesc(data.getTaxRateDesc());
        company.setEnglishCompanyName(data.getSupCompanyEnglishName());
        company.setCompanyName(data.getSupCompanyShortName());
        company.setCompanyFullName(data.getSupCompanyName());
        //这些字段以新申请数据为准
        company.setFax(data.getFax());
        company.setCompanyType(data.getCompanyType());
        company.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
        company.setIndustryCode(data.getIndustryCode());
        company.setIndustryDesc(data.getIndustryDesc());
        company.setWebsite(data.getWebsite());
        company.setOrderCurren(data.getOrderCurren());

        // When the dictionary has no item for the code, the description is not set.
        if(StringUtils.isNotEmpty(data.getOrderCurren())){//货币
            DicGroupItem deliveryModeDicItem = dicGroupItemService.queryItems("zr_ordercurren",data.getOrderCurren());
            if(null != deliveryModeDicItem){
                company.setOrderCurrenDesc(deliveryModeDicItem.getName());
            }
        }
        company.setExternalManufacturer(data.getTradeStyle());
        company.setPayConditionsCode(data.getBalanceStyle());
        // The balance style fills both the payment condition and the payment period, and both
        // receive the same dictionary name as description.
        company.setPaymentPeriod(data.getBalanceStyle());

        if(StringUtils.isNotEmpty(data.getBalanceStyle())){//付款方式
            DicGroupItem dicItem = dicGroupItemService.queryItems("zr_fukuanfangshi",data.getBalanceStyle());
            if(null != dicItem){
                company.setPayConditionsDesc(dicItem.getName());
                company.setPaymentPeriodDesc(dicItem.getName());
            }
        }
        company.setCountry(data.getCountryCode());
        company.setPurchasingGroup(data.getPurchaseOrganization());
        company.setGroupCode(data.getSupplierDevelopLeader());
        company.setBusinessType(data.getSecondClassification());
        company.setFirstCompanyType(data.getFirstClassification());
        company.setIndustrialType(data.getSapIndustryCode());
        company.setClassificationThree(data.getThirdClassification());
        company.setDelegateType(data.getCompanyTypeDesc());
        company.setProvince(data.getArea());
        company.setPurchaseCycle(data.getPurchaseCycle());
        company.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
        company.setSqaLeader(data.getSqaLeader());
        company.setIsWriteSapSuccess(Constant.YES_INT);

        // Each cognizance flag becomes YES for any positive value and NO for zero or a negative
        // value.
        if (data.getProductTypeFirstCognizance() > 0){
            company.setProductTypeFirstCognizance(Constant.YES_INT);
        }else {
            company.setProductTypeFirstCognizance(Constant.NO_INT);
        }

        if (data.getProductTypeSecondCognizance() > 0){
            company.setProductTypeSecondCognizance(Constant.YES_INT);
        }else {
            company.setProductTypeSecondCognizance(Constant.NO_INT);
        }
        if (data.getProductTypeThirdCognizance() > 0){
            company.setProductTypeThirdCognizance(Constant.YES_INT);
        }else {
            company.setProductTypeThirdCognizance(Constant.NO_INT);
        }
        if (data.getProductTypeFourthCognizance() > 0){
            company.setProductTypeFourthCognizance(Constant.YES_INT);
        }else {
            company.setProductTypeFourthCognizance(Constant.NO_INT);
        }
        if (data.getProductTypeFifthCognizance() > 0){
            company.setProductTypeFifthCognizance(Constant.YES_INT);
        }else {
            company.setProductTypeFifthCognizance(Constant.NO_INT);
        }
        companyService.modifyObj(company);
    }

    /**
     * 同步更新品种认知表
     *
     * @param newData
     * @param oldData
     */
    private void updateSupplierProductTypeCognizeForUpdate(CompanySupplierApply newData, CompanySupplierApply oldData) {
        // 根据供应商ID更新认知表
        CompanyProductCognizeExample example = new CompanyProductCognizeExample();
        example.createCriteria()
                .andSupCompanyIdEqualTo(newData.getSupCompanyId())
                .andIsEnableEqualTo(Constant.YES_INT);
        List<CompanyProductCognize> list = companyProductCognizeService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // 修改品种认知
        for (CompanyProductCognize cognize : list) {
            // Example: old 0 and new 2 set YES; old 2 and new 0 set NO; old 1 and new 2 match no
            // branch, so the flag stays as stored.
            if ((newData.getProductTypeFirstCognizance() != null && newData.getProductTypeFirstCognizance() == 2) && (oldData.getProductTypeFirstCognizance() != null && oldData.getProductTypeFirstCognizance() == 0)) {
                //不认知-》认知
                cognize.setProductTypeFirstCognizance(Constant.YES_INT);
            } else if ((newData.getProductTypeFirstCognizance() != null && newData.getProductTypeFirstCognizance() == 2) && (oldData.getProductTypeFirstCognizance() != null && oldData.getProductTypeFirstCognizance() == 2)) {
                //认知-》认知
                cognize.setProductTypeFirstCognizance(Constant.YES_INT);
            } else if ((oldData.getProductTypeFirstCognizance() != null && oldData.getProductTypeFirstCognizance() == 2) && (newData.getProductTypeFirstCognizance() != null && newData.getProductTypeFirstCognizance() == 0)) {
                //认知-》不认知
                cognize.setProductTypeFirstCognizance(Constant.NO_INT);
            } else if ((oldData.getProductTypeFirstCognizance() != null && oldData.getProductTypeFirstCognizance() == 0) && (newData.getProductTypeFirstCognizance() != null && newData.getProductTypeFirstCognizance() == 0)) {
                //不认知-》不认知
                cognize.setProductTypeFirstCognizance(Constant.NO_INT);
            }

            if ((newData.getProductTypeSecondCognizance() != null && newData.getProductTypeSecondCognizance() == 2) && (oldData.getProductTypeSecondCognizance() != null && oldData.getProductTypeSecondCognizance() == 0)) {
                //不认知-》认知
                cognize.setProductTypeSecondCognizance(Constant.YES_INT);
            } else if ((newData.getProductTypeSecondCognizance() != null && newData.getProductTypeSecondCognizance() == 2) && (oldData.getProductTypeSecondCognizance() != null && oldData.getProductTypeSecondCognizance() == 2)) {
                //认知-》认知
                cognize.setProductTypeSecondCognizance(Constant.YES_INT);
            } else if ((oldData.getProductTypeSecondCognizance() != null && oldData.getProductTypeSecondCognizance() == 2) && (newData.getProductTypeSecondCognizance() != null && newData.getProductTypeSecondCognizance() == 0)) {
                //认知-》不认知
                cognize.setProductTypeSecondCognizance(Constant.NO_INT);
            } else if ((oldData.getProductTypeSecondCognizance() != null && oldData.getProductTypeSecondCognizance() == 0) && (newData.getProductTypeSecondCognizance() != null && newData.getProductTypeSecondCognizance() == 0)) {
                //不认知-》不认知
                cognize.setProductTypeSecondCognizance(Constant.NO_INT);
            }

            if ((newData.getProductTypeThirdCognizance() != null && newData.getProductTypeThirdCognizance() == 2) && (oldData.getProductTypeThirdCognizance() != null && oldData.getProductTypeThirdCognizance() == 0)) {
                //不认知-》认知
                cognize.setProductTypeThirdCognizance(Constant.YES_INT);
            } else if ((newData.getProductTypeThirdCognizance() != null && newData.getProductTypeThirdCognizance() == 2) && (oldData.getProductTypeThirdCognizance() != null && oldData.getProductTypeThirdCognizance() == 2)) {
                //认知-》认知
                cognize.setProductTypeThirdCognizance(Constant.YES_INT);
            } else if ((oldData.getProductTypeThirdCognizance() != null && oldData.getProductTypeThirdCognizance() == 2) && (newData.getProductTypeThirdCognizance() != null && newData.getProductTypeThirdCognizance() == 0)) {
                //认知-》不认知
                cognize.setProductTypeThirdCognizance(Constant.NO_INT);
            } else if ((oldData.getProductTypeThirdCognizance() != null && oldData.getProductTypeThirdCognizance() == 0) && (newData.getProductTypeThirdCognizance() != null && newData.getProductTypeThirdCognizance() == 0)) {
                //不认知-》不认知
                cognize.setProductTypeThirdCognizance(Constant.NO_INT);
            }

            if ((newData.getProductTypeFourthCognizance() != null && newData.getProductTypeFourthCognizance() == 2) && (oldData.getProductTypeFourthCognizance() != null && oldData.getProductTypeFourthCognizance() == 0)) {
                //不认知-》认知
                cognize.setProductTypeFourthCognizance(Constant.YES_INT);
            } else if ((newData.getProductTypeFourthCognizance() != null && newData.getProductTypeFourthCognizance() == 2) && (oldData.getProductTypeFourthCognizance() != null && oldData.getProductTypeFourthCognizance() == 2)) {
                //认知-》认知
                cognize.setProductTypeFourthCognizance(Constant.YES_INT);
            } else if ((oldData.getProductTypeFourthCognizance() != null && oldData.getProductTypeFourthCognizance() == 2) && (newData.getProductTypeFourthCognizance() != null && newData.getProductTypeFourthCognizance() == 0)) {
                //认知-》不认知
                cognize.setProductTypeFourthCognizance(Constant.NO_INT);
            } else if ((oldData.getProductTypeFourthCognizance() != null && oldData.getProductTypeFourthCognizance() == 0) && (newData.getProductTypeFourthCognizance() != null && newData.getProductTypeFourthCognizance() == 0)) {
                //不认知-》不认知
                cognize.setProductTypeFourthCognizance(Constant.NO_INT);
            }

            if ((newData.getProductTypeFifthCognizance() != null && newData.getProductTypeFifthCognizance() == 2) && (oldData.getProductTypeFifthCognizance() != null && oldData.getProductTypeFifthCognizance() == 0)) {
                //不认知-》认知
                cognize.setProductTypeFifthCognizance(Constant.YES_INT);
            } else if ((newData.getProductTypeFifthCognizance() != null && newData.getProductTypeFifthCognizance() == 2) && (oldData.getProductTypeFifthCognizance() != null && oldData.getProductTypeFifthCognizance() == 2)) {
                //认知-》认知
                cognize.setProductTypeFifthCognizance(Constant.YES_INT);
            } else if ((oldData.getProductTypeFifthCognizance() != null && oldData.getProductTypeFifthCognizance() == 2) && (newData.getProductTypeFifthCognizance() != null && newData.getProductTypeFifthCognizance() == 0)) {
                //认知-》不认知
                cognize.setProductTypeFifthCognizance(Constant.NO_INT);
            } else if ((oldData.getProductTypeFifthCognizance() != null && oldData.getProductTypeFifthCognizance() == 0) && (newData.getProductTypeFifthCognizance() != null && newData.getProductTypeFifthCognizance() == 0)) {
                //不认知-》不认知
                cognize.setProductTypeFifthCognizance(Constant.NO_INT);
            }
            cognize.setUpdateTime(new Date());
            cognize.setSupCompanyName(newData.getSupCompanyName());
            cognize.setSupCompanyShortName(newData.getSupCompanyShortName());
            companyProductCognizeService.modifyObj(cognize);
        }
    }

    private Map<String, String> getDic(String code) {
        // Builds a value-to-name map for a dictionary code; duplicate values keep the last name
        // read, and an unknown code gives an empty map, so lookups then return null.
        List<DicGroupItem> dicGroupItems = supplierApplyTempMapper.getDictItemByCode(code);
        Map<String, String> dic = new HashMap<>();
        if (CollectionUtils.isEmpty(dicGroupItems)) {
            return dic;
        }
        for (DicGroupItem item : dicGroupItems) {
            dic.put(item.getValue(), item.getName());
        }
        return dic;
    }

    @Override
    @Transactional
    public void listen(TaskOperateEvent event) {
        // Workflow callback for approval task events. Depending on whether the process finished
        // and passed, it sets approve status 3 (passed), 4 (rejected, with the suggestion, and the
        // process is stopped) or 2 (still running), and records the acting user and the time.
        Assert.isNotBlank(event.getBusinessId(), "审批单据ID为空");
        // The acting user comes from the security context; its nickname is recorded unless empty,
        // and then the login name.
        com.selbelor.base.auth.entity.User user = SpringSecurityUtils.getLoginUser();
        // Loaded before any update so that its bill number is available for stopping the process
        // on rejection.
        SupplierApplyTemp supplierApplyTemp = supplierApplyTempMapper.selectByPrimaryKey(event.getBusinessId());
        if (event.isFinished() && event.isPass()){//完全通过
            TemporarySupVO temp = new TemporarySupVO();
            temp.setId(event.getBusinessId());
            temp.setApproveTime(new Date());
            temp.setApproveUserName(StringUtils.isEmpty(user.getNickName()) ? user.getLoginName():user.getNickName());
            temp.setUpdateTime(new Date());
            //改为审批通过状态
            temp.setApproveStatus(3);
            supplierApplyTempMapper.updateByPrimaryKeySelective(temp);
        }else if (event.isFinished() && !event.isPass()){
            //审批未通过，结束
            TemporarySupVO temp = new TemporarySupVO();
            temp.setId(event.getBusinessId());
            temp.setApproveTime(new Date());
            temp.setApproveUserName(StringUtils.isEmpty(user.getNickName()) ? user.getLoginName():user.getNickName());
            temp.setUpdateTime(new Date());
            //改为审批不通过
            temp.setApproveStatus(4);
            temp.setApproveSuggestion(event.getApproveDesc());
            supplierApplyTempMapper.updateByPrimaryKeySelective(temp);
            //结束审批流程
            try {
                // Stops the process by the bill number stored on the record; a failure to stop is
                // ignored so the rejection status still commits.
                workFlowService.stopProcess("lsgyssp",supplierApplyTemp.getApplyBillNo());
            }catch (Exception e){
                // 结束流程失败时忽略
            }
        }else {
            TemporarySupVO temp = new TemporarySupVO();
            temp.setId(event.getBusinessId());
            temp.setApproveTime(new Date());
            temp.setApproveUserName(StringUtils.isEmpty(user.getNickName()) ? user.getLoginName():user.getNickName());
            temp.setUpdateTime(new Date());
            //改为审批中
            temp.setApproveStatus(2);
            supplierApplyTempMapper.updateByPrimaryKeySelective(temp);
        }
    }

    @Override
    @Transactional
    public void toSap(SupplierApplyTemp data) {
        // Replays an approved application: the JSON request and URL parameters stored by approver
        // are posted to createUrl, and on an HTTP 200 reply whose body code is "200" the record is
        // set to status 6; any other outcome throws with the response.
        SupplierApplyTemp supplierApplyTemp = supplierApplyTempMapper.selectByPrimaryKey(data.getId());
        // Only status 3, which listen writes on full approval, may be sent; after a successful
        // send the status becomes 6, so the same record is not sent twice.
        if (supplierApplyTemp.getApproveStatus().intValue() != 3){
            throw new CommonException("非写入SAP状态,不可写入");
        }

        String postUrl = createUrl + supplierApplyTemp.getApproveRequestUrlparams();
        logger.info(supplierApplyTemp.getId()+"审核开始,请求URL:"+postUrl+"请求参数:"+supplierApplyTemp.getApproveRequest());
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity<String> httpEntity = new HttpEntity<>(supplierApplyTemp.getApproveRequest(), requestHeaders);
        // RestTemplate's default error handler throws for 4xx and 5xx replies, so those never
        // reach the status check below.
        ResponseEntity<ResponseResult> exchange = restTemplate.postForEntity(postUrl, httpEntity, ResponseResult.class);
        logger.info(supplierApplyTemp.getId()+"审核开始,请求URL:"+postUrl+"返回结果:"+ JSON.toJSONString(exchange.getBody()));
        if (exchange.getStatusCodeValue() == 200){
            ResponseResult responseResult = exchange.getBody();
            if ("200".equals(responseResult.getCode())){
                //成功
                TemporarySupVO temp = new TemporarySupVO();
                temp.setId(data.getId());
                temp.setUpdateTime(new Date());
                // 改为已写入sap
                temp.setApproveStatus(6);
                supplierApplyTempMapper.updateByPrimaryKeySelective(temp);
            }else {
                throw new CommonException("写入失败,失败原因:"+JSON.toJSONString(exchange.getBody()));
            }
        }else {
            throw new CommonException("写入失败,失败原因:请求创建返回失败");
        }
    }



}
