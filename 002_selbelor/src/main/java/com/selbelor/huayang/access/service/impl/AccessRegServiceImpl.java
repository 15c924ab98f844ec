/*
 * Keeps registration records scoped to the logged-in user's company and moves them through a
 * multi-level approval flow. Saves and deletes are forwarded as HTTP POSTs to configured URLs, and
 * the remote reply is returned as a ResponseResult. sendApproval turns the approval-config rows
 * into pipe-separated role and approver lists and points currentApproval at the first approver.
 * agree then advances one level per call, and on the last level it sets a one-year validity that
 * is copied onto matching person rows. reject and joinBanList delete the records and strip
 * matching persons from applications that are not in a finished status. Company code "50000000"
 * skips the own-company restriction in every method that checks it.
 */
package com.selbelor.huayang.access.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.UUID;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.access.dao.TAdayoAccessApplicationMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessApprovalConfigMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessApprovalListMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessPersonMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessRegMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessSpecialListMapper;
import com.selbelor.huayang.access.entity.TAdayoAccessApplication;
import com.selbelor.huayang.access.entity.TAdayoAccessApplicationExample;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalConfig;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalConfigExample;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalList;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalListExample;
import com.selbelor.huayang.access.entity.TAdayoAccessPerson;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonExample;
import com.selbelor.huayang.access.entity.TAdayoAccessReg;
import com.selbelor.huayang.access.entity.TAdayoAccessRegExample;
import com.selbelor.huayang.access.entity.TAdayoAccessSpecialList;
import com.selbelor.huayang.access.enums.AccessApprovalRoleEnum;
import com.selbelor.huayang.access.enums.AccessRegApprovalStatusEnum;
import com.selbelor.huayang.access.enums.AccessRegStatusEnum;
import com.selbelor.huayang.access.enums.AccessStatusEnum;
import com.selbelor.huayang.access.enums.SpecialListTypeEnum;
import com.selbelor.huayang.access.service.AccessRegService;
import com.selbelor.huayang.access.vo.AccessRegPageVo;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.utils.HttpUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * Across the methods, the literal company code "50000000" switches off the own-company filter and
 * changes how approvers are chosen. A change to that rule has to be made in selectByPage, save,
 * delete, joinBanList and sendApproval.
 */
@Service
public class AccessRegServiceImpl implements AccessRegService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccessRegServiceImpl.class);

    @Autowired
    private TAdayoAccessRegMapper adayoAccessRegMapper;

    @Autowired
    private TAdayoAccessSpecialListMapper specialListMapper;

    @Autowired
    private CompanyService companyService;

    @Autowired
    private CompanyMapper companyMapper;

    @Autowired
    private CompanyUserRefService companyUserRefService;

    @Autowired
    private TAdayoAccessApprovalListMapper approvalListMapper;

    @Autowired
    private TAdayoAccessApprovalConfigMapper approvalConfigMapper;

    @Autowired
    private TAdayoAccessPersonMapper accessPersonMapper;

    @Resource
    private TAdayoAccessApplicationMapper accessApplicationMapper;

    @Resource
    private IncludeConfigService includeConfigService;

    /**
     * Endpoint that save posts each registration to as multipart form data, with an optional file
     * part.
     */
    @Value("${scan.access.accessReg.saveUrl}")
    private String saveRegUrl;

    /**
     * Endpoint that delete posts the id list to as a JSON array body.
     */
    @Value("${scan.access.accessReg.deleteUrl}")
    private String deleteRegUrl;

    /**
     * Prefix joined onto the stored headImg value by selectByPage, giving a full preview address
     * for each row.
     */
    @Value("${scan.access.headImgPreviewUrl}")
    private String previewUrl;


    /**
     * Builds one page of view objects. The company filter is applied first, and the caller's query
     * conditions from the wrapper are then added to the same Criteria, so both must match.
     */
    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        PageView<AccessRegPageVo> pageView = new PageView(pageNo, pageSize);
        TAdayoAccessRegExample example = new TAdayoAccessRegExample();
        example.setPageView(pageView);
        Company company = CompanyUtils.currentCompany();
        TAdayoAccessRegExample.Criteria criteria = example.createCriteria();
        // Any company other than "50000000" sees only rows carrying its own company code;
        // "50000000" sees all rows.
        if(!"50000000".equals(company.getCompanyCode())){
            criteria.andCompanyCodeEqualTo(company.getCompanyCode());
        }
        CriteriaUtils.addCriterion(criteria,wapper);

        List<TAdayoAccessReg> list = adayoAccessRegMapper.selectByExampleByPage(example);
        List<AccessRegPageVo> result = new ArrayList<>();
        for(TAdayoAccessReg reg : list){
            AccessRegPageVo vo = BeanUtil.copyProperties(reg, AccessRegPageVo.class);
            // The prefix is added only when an image value is present, so blank values stay blank
            // and never become the bare prefix.
            if(StringUtils.isNotBlank(vo.getHeadImg())){
                vo.setHeadImg(previewUrl + reg.getHeadImg());
            }
            // The numeric status codes are turned into display text through the enum lookups; the
            // raw codes stay on the view object as well.
            vo.setApprovalStatusDesc(AccessRegApprovalStatusEnum.getDescByStatus(vo.getApprovalStatus()));
            vo.setStatusDesc(AccessRegStatusEnum.getDescByCode(vo.getStatus()));
            result.add(vo);
        }

        pageView.setQueryResult(result);
        return pageView;
    }

    /**
     * Nothing is written to the local database here. The record is stamped with the current
     * company and sent as a form to saveRegUrl, and the reply body is parsed into a ResponseResult
     * as it arrives.
     */
    @Override
    public ResponseResult save(MultipartFile file, TAdayoAccessReg reg) {
        String resultStr = null;
        CloseableHttpClient httpClient = null;

        Company company = CompanyUtils.currentCompany();
        reg.setCompanyCode(company.getCompanyCode());
        reg.setCompanyId(company.getId());
        // Only for company "50000000" is the saving user set as currentApproval; for other
        // companies the field is sent as the caller supplied it.
        if("50000000".equals(company.getCompanyCode())){
            reg.setCurrentApproval(SpringSecurityUtils.getLoginUserName());
        }

        try {
            //构造请求参数
            Map<String, Object> paramMap = BeanUtil.beanToMap(reg);
            // The same boundary string goes into the header and into the builder; if the two
            // differed, the receiver could not split the parts.
            String boundary = UUID.randomUUID().toString(true);//请求的边界标志
            httpClient = HttpClients.createDefault();
            HttpPost httpPost = new HttpPost(saveRegUrl);
            httpPost.setHeader("Content-Type", "multipart/form-data;boundary=" + boundary);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create().setBoundary(boundary).setCharset(StandardCharsets.UTF_8);
            ContentType contentType = ContentType.create("multipart/form-data", StandardCharsets.UTF_8);
            // The file part is optional; without it, only the text fields are posted.
            if(file != null){
                // 以流的形式添加文件
                builder.addBinaryBody("file", file.getInputStream(), contentType,file.getOriginalFilename());
            }
            //添加其他参数
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if(null != entry.getValue()) {
                    builder.addTextBody(entry.getKey(), String.valueOf(entry.getValue()), contentType);
                }
            }
            HttpEntity httpEntity = builder.build();
            httpPost.setEntity(httpEntity);
            LOGGER.info("请求小程序后端-访客备案新增接口，url：{}", saveRegUrl);
            // The body is read before the status check so that a non-200 reply can be logged
            // together with its content.
            HttpResponse response = httpClient.execute(httpPost);  // 执行提交
            resultStr = EntityUtils.toString(response.getEntity(), "UTF-8");
            // 请求发送失败，直接抛异常
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                LOGGER.error("httpClient请求scan_code服务失败，状态码为：{},返回结果为：{}", response.getStatusLine().getStatusCode(),resultStr);
                throw new CommonException("服务异常");
            }
            LOGGER.info("httpClient response code:{}", response.getStatusLine().getStatusCode());
            LOGGER.info("response:{}",resultStr);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CommonException("服务异常");
        } finally {
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The remote reply, already checked for status 200, is handed back unchanged as the
        // method's result.
        return JSON.parseObject(resultStr, ResponseResult.class);
    }

    /**
     * Ownership is checked against local rows, and then the actual deletion is requested from
     * deleteRegUrl; the local transaction covers only the read.
     */
    @Override
    @Transactional
    public ResponseResult delete(List<String> ids) {
        try {
            // An empty or null id list is rejected before any company lookup or remote call
            // happens.
            if(CollectionUtils.isEmpty(ids)){
                throw new CommonException("请至少选择一条记录");
            }
            String companyCode = CompanyUtils.currentCompany().getCompanyCode();
            // Non-"50000000" companies load the selected rows, and the whole batch fails if any
            // loaded row carries another company code.
            if(!"50000000".equals(companyCode)){
                TAdayoAccessRegExample example = new TAdayoAccessRegExample();
                example.createCriteria().andIdIn(ids);
                List<TAdayoAccessReg> regList = adayoAccessRegMapper.selectByExample(example);
                for(TAdayoAccessReg reg : regList){
                    if(!companyCode.equals(reg.getCompanyCode())){
                        throw new CommonException("供应商只能操作自己的备案信息");
                    }
                }
            }

            // This map is passed to HttpUtils as request headers so that the body is sent as JSON,
            // for example ["id1","id2"].
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Content-Type","application/json");
            HttpResponse response = HttpUtils.doPostAsHttpResponse(deleteRegUrl, jsonObject, JSON.toJSONString(ids));
            HttpEntity entity = response.getEntity();
            String resultStr = EntityUtils.toString(entity);
            // 请求发送失败，直接抛异常
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                LOGGER.error("httpClient请求scan_code服务失败，状态码为：{},返回结果为：{}", response.getStatusLine().getStatusCode(), resultStr);
                throw new CommonException("服务异常");
            }
            LOGGER.info("httpClient response code:{}", response.getStatusLine().getStatusCode());
            LOGGER.info("response:{}", resultStr);
            return JSON.parseObject(resultStr, ResponseResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CommonException("服务异常");
        }
    }

    /**
     * An empty example has no conditions, so every approval-list row is returned.
     */
    @Override
    public List<TAdayoAccessApprovalList> getApprovalList() {
        TAdayoAccessApprovalListExample example = new TAdayoAccessApprovalListExample();
        return approvalListMapper.selectByExample(example);
    }

    /**
     * Returns every approval-config row; sendApproval reads the same full set to build approver
     * chains.
     */
    @Override
    public List<TAdayoAccessApprovalConfig> getApprovalConfig() {
        TAdayoAccessApprovalConfigExample example = new TAdayoAccessApprovalConfigExample();
        return approvalConfigMapper.selectByExample(example);
    }

    @Override
    public void deleteConfig(List<String> ids) {
        // Deletes only the config rows whose ids are given; an empty list fails the assertion.
        Assert.isNotEmpty(ids, "请至少选择一条数据");
        TAdayoAccessApprovalConfigExample example = new TAdayoAccessApprovalConfigExample();
        example.createCriteria().andIdIn(ids);
        approvalConfigMapper.deleteByExample(example);
    }

    /**
     * Replaces the whole approval configuration with the given list.
     */
    @Override
    public void saveConfig(List<TAdayoAccessApprovalConfig> accessApprovalConfigs) {
        Assert.isNotEmpty(accessApprovalConfigs, "审批记录不能为空");
        // All names are checked before anything is deleted, so a blank name aborts the call while
        // the old configuration is still intact.
        for(TAdayoAccessApprovalConfig accessApprovalConfig : accessApprovalConfigs){
            if(StringUtils.isBlank(accessApprovalConfig.getName())) {
                throw new CommonException("审批人不能为空");
            }
        }
        // An empty example deletes every existing config row; the new rows are then inserted with
        // fresh ids, creator and timestamp.
        approvalConfigMapper.deleteByExample(new TAdayoAccessApprovalConfigExample());
        for(TAdayoAccessApprovalConfig config : accessApprovalConfigs){
            // The stored description is looked up from the role enum by name instead of being
            // taken from the input.
            config.setDescription(AccessApprovalRoleEnum.getDescByName(config.getName()));
            config.setId(UUIDGenerator.generateUUID());
            config.setCreateTime(new Date());
            config.setCreateWorkNo(SpringSecurityUtils.getLoginUserName());
            approvalConfigMapper.insertSelective(config);
        }
    }

    /**
     * checkApproval validates the whole batch first, so one row in the wrong state or with a
     * different current approver stops all rows before any update. Each call then moves a row up
     * by one approval level.
     */
    @Override
    public void agree(List<String> ids) {
        TAdayoAccessRegExample example = new TAdayoAccessRegExample();
        example.createCriteria().andIdIn(ids);
        List<TAdayoAccessReg> list = adayoAccessRegMapper.selectByExample(example);
        Assert.isNotEmpty(list, "数据不存在");
        checkApproval(list,"同意");
        for(TAdayoAccessReg reg : list){
            Integer totalApprovalLevel = reg.getTotalApprovalLevel();
            Integer currentApprovalLevel = reg.getCurrentApprovalLevel();
            // The level is stored as the number of approvals completed. For example, with
            // totalApprovalLevel 2 and level 0, the first agree gives 1 and hands over to the next
            // approver; the second agree gives 2, which equals the total and finishes.
            currentApprovalLevel += 1;
            reg.setCurrentApprovalLevel(currentApprovalLevel);
            // ObjectUtil.equal compares the Integer values, so the final step is reached exactly
            // when the incremented level equals the total.
            if(ObjectUtil.equal(totalApprovalLevel, currentApprovalLevel)){
                Date date = new Date();
                reg.setApprovalStatus(AccessRegApprovalStatusEnum.APPROVAL_SUCCESS.getStatus());
                reg.setStatus(AccessRegStatusEnum.EFFECTIVE.getCode());
                reg.setApprovalDate(date);
                reg.setCurrentApproval("");
                reg.setEffectiveTime(date);
                // The registration runs from the moment of approval until one year later; the same
                // two dates are then copied to the matching person rows.
                reg.setExpirationTime(DateUtil.offset(date, DateField.YEAR,1));
                this.updateAccessPersonAndApplication(reg);
            }else{
                // approvalList holds approvers separated by "|" in level order, so the new level
                // value is also the index of the next approver. For "C001|userA" at level 1, that
                // is "userA".
                ArrayList<String> approvalUserList = ListUtil.toList(reg.getApprovalList().split("\\|"));
                reg.setCurrentApproval(approvalUserList.get(currentApprovalLevel));
            }
            // updateByPrimaryKey writes every column of the loaded entity, including the approval
            // fields changed above.
            adayoAccessRegMapper.updateByPrimaryKey(reg);
        }
    }

    /**
     * 如果该备案人有相关的行项需要审批，则该行项的审批状态，审批通过的时候设置行项人员的有效期
     * @param reg 备案
     */
    private void updateAccessPersonAndApplication(TAdayoAccessReg reg) {
        // Person rows are tied to the registration by three fields together: company code, ID card
        // and nick name.
        TAdayoAccessPersonExample personExample = new TAdayoAccessPersonExample();
        personExample.createCriteria().andCompanyCodeEqualTo(reg.getCompanyCode())
                .andIdCardEqualTo(reg.getIdCard())
                .andNickNameEqualTo(reg.getNickName());
        List<TAdayoAccessPerson> accessPersonList = accessPersonMapper.selectByExample(personExample);
        if(CollectionUtils.isNotEmpty(accessPersonList)){
            // Applications already in one of these three statuses are left alone, so their persons
            // keep the validity dates they already have.
            ArrayList<Integer> statusList = ListUtil.toList(AccessStatusEnum.HUAYANG_APPROVAL_SUCCESS.getCode(),
                    AccessStatusEnum.FINISH.getCode(),
                    AccessStatusEnum.ACCESS_EXPIRED.getCode());
            List<String> accessIdList = accessPersonList.stream().map(TAdayoAccessPerson::getAccessId).distinct().collect(Collectors.toList());
            TAdayoAccessApplicationExample applicationExample = new TAdayoAccessApplicationExample();
            applicationExample.createCriteria().andIdIn(accessIdList);
            List<TAdayoAccessApplication> applicationList = accessApplicationMapper.selectByExample(applicationExample);
            // From the applications of the matched persons, this keeps only those not in the
            // excluded statuses; only their persons get the new dates.
            List<String> targetAccessIdList = applicationList.stream()
                    .filter(item -> !statusList.contains(item.getStatus()))
                    .map(TAdayoAccessApplication::getId).collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(targetAccessIdList)){
                List<String> targetPersonIdList = accessPersonList.stream()
                        .filter(item -> targetAccessIdList.contains(item.getAccessId()))
                        .map(TAdayoAccessPerson::getId).collect(Collectors.toList());
                TAdayoAccessPersonExample updatePersonExample = new TAdayoAccessPersonExample();
                updatePersonExample.createCriteria().andIdIn(targetPersonIdList);

                // With the selective update, only effectiveTime, expirationTime and updateTime are
                // written to the selected person rows.
                TAdayoAccessPerson updatePerson = new TAdayoAccessPerson();
                updatePerson.setEffectiveTime(reg.getEffectiveTime());
                updatePerson.setExpirationTime(reg.getExpirationTime());
                updatePerson.setUpdateTime(new Date());
                accessPersonMapper.updateByExampleSelective(updatePerson, updatePersonExample);
            }
            // 根据行项人员的有效期是否都已填写，以及行项总人数与当前人数，设置行项的审批状态
            this.setAccessApplicationStatus(applicationList);
        }
    }

    /**
     * Only applications in REG_APPROVAL status are recalculated; the rest of the list passed in is
     * skipped. Each person list is read again, so it reflects the updates or deletes that just
     * ran.
     */
    private void setAccessApplicationStatus(List<TAdayoAccessApplication> applicationList) {
        for(TAdayoAccessApplication accessApplication : applicationList){
            if(AccessStatusEnum.REG_APPROVAL.getCode().equals(accessApplication.getStatus())) {
                TAdayoAccessApplication updateApplication = new TAdayoAccessApplication();
                updateApplication.setId(accessApplication.getId());
                updateApplication.setUpdateTime(new Date());
                TAdayoAccessPersonExample accessPersonExample = new TAdayoAccessPersonExample();
                accessPersonExample.createCriteria().andAccessIdEqualTo(accessApplication.getId());
                List<TAdayoAccessPerson> personList = accessPersonMapper.selectByExample(accessPersonExample);
                // If an application has no persons left, its total is set to 0 and it is marked
                // ACCESS_DENIED.
                if(CollectionUtils.isEmpty(personList)){
                    updateApplication.setTotalPersonNum(0);
                    updateApplication.setStatus(AccessStatusEnum.ACCESS_DENIED.getCode());
                }else{
                    Integer totalPersonNum = accessApplication.getTotalPersonNum();
                    int currentPersonSize = personList.size();
                    // A person counts as approved once an expiration time is set, which is what
                    // agree writes on the final approval.
                    boolean allApprovalSuccess = personList.stream().allMatch(item -> item.getExpirationTime() != null);
                    if(allApprovalSuccess){
                        // Once every person is approved, the status depends on the count. With
                        // totalPersonNum 3 and three persons it becomes HUAYANG_APPROVAL_SUCCESS;
                        // with two persons it becomes NAME_LIST_CHANGE. The Integer is unboxed, so
                        // the values are compared as numbers.
                        if(totalPersonNum == currentPersonSize){
                            updateApplication.setStatus(AccessStatusEnum.HUAYANG_APPROVAL_SUCCESS.getCode());
                        }else{
                            updateApplication.setStatus(AccessStatusEnum.NAME_LIST_CHANGE.getCode());
                        }
                    }else{
                        // If any person still has no expiration time, the application stays in
                        // REG_APPROVAL.
                        updateApplication.setStatus(AccessStatusEnum.REG_APPROVAL.getCode());
                    }
                }
                // The selective update writes only the fields set on this fresh object: the id,
                // the time, the status and, in the empty case, the total.
                accessApplicationMapper.updateByPrimaryKeySelective(updateApplication);
            }
        }
    }

    @Override
    @Transactional
    public void reject(List<String> ids) {
        // A rejection does not keep a rejected status. After the same checks as agree, the
        // registrations are deleted outright and their people are removed from unfinished
        // applications.
        TAdayoAccessRegExample example = new TAdayoAccessRegExample();
        example.createCriteria().andIdIn(ids);
        List<TAdayoAccessReg> regList = adayoAccessRegMapper.selectByExample(example);
        Assert.isNotEmpty(regList, "数据不存在");
        checkApproval(regList,"拒绝");
        // The example used for loading is reused here, so exactly the rows that were loaded and
        // checked get deleted.
        adayoAccessRegMapper.deleteByExample(example);
        this.deleteInApprovalAccessPerson(regList);
    }

    /**
     * Both example objects are reused for every registration, so they are cleared at the start of
     * each pass; otherwise conditions from the previous registration would stay in effect.
     */
    private void deleteInApprovalAccessPerson(List<TAdayoAccessReg> regList) {
        TAdayoAccessPersonExample personExample = new TAdayoAccessPersonExample();
        TAdayoAccessApplicationExample applicationExample = new TAdayoAccessApplicationExample();
        ArrayList<Integer> statusList = ListUtil.toList(AccessStatusEnum.HUAYANG_APPROVAL_SUCCESS.getCode(),
                AccessStatusEnum.FINISH.getCode(),
                AccessStatusEnum.ACCESS_EXPIRED.getCode());
        for(TAdayoAccessReg reg : regList){
            personExample.clear();
            applicationExample.clear();
            // Persons are matched the same way as in updateAccessPersonAndApplication: nick name,
            // ID card and company code.
            personExample.createCriteria().andNickNameEqualTo(reg.getNickName())
                    .andIdCardEqualTo(reg.getIdCard())
                    .andCompanyCodeEqualTo(reg.getCompanyCode());
            List<TAdayoAccessPerson> accessPersonList = accessPersonMapper.selectByExample(personExample);
            if(CollectionUtils.isNotEmpty(accessPersonList)){
                List<String> accessIdList = accessPersonList.stream().map(TAdayoAccessPerson::getAccessId).distinct().collect(Collectors.toList());
                applicationExample.createCriteria().andIdIn(accessIdList);
                List<TAdayoAccessApplication> applicationList = accessApplicationMapper.selectByExample(applicationExample);
                List<String> targetAccessIdList = applicationList.stream()
                        .filter(item -> !statusList.contains(item.getStatus()))
                        .map(TAdayoAccessApplication::getId).collect(Collectors.toList());
                if(CollectionUtils.isNotEmpty(targetAccessIdList)){
                    List<String> personIds = accessPersonList.stream()
                            .filter(item -> targetAccessIdList.contains(item.getAccessId()))
                            .map(TAdayoAccessPerson::getId).collect(Collectors.toList());
                    // The person example is rebuilt to select by id, so only persons belonging to
                    // the filtered applications are deleted.
                    personExample.clear();
                    personExample.createCriteria().andIdIn(personIds);
                    accessPersonMapper.deleteByExample(personExample);
                    personExample.clear();
                    applicationExample.clear();
                }
                // The status is recalculated after the deletes. A REG_APPROVAL application that
                // has lost all its persons ends up as ACCESS_DENIED with a total of 0.
                this.setAccessApplicationStatus(applicationList);
            }
        }
    }

    /**
     * Adds a BAN special-list entry for each selected registration, then deletes the registrations
     * and their in-progress persons the same way reject does. Unlike reject, the approval state is
     * not checked.
     */
    @Override
    @Transactional
    public void joinBanList(List<String> ids) {
        Assert.isNotEmpty(ids, "请至少选择一条数据");
        Company company = CompanyUtils.currentCompany();
        String companyCode = company.getCompanyCode();
        TAdayoAccessRegExample example = new TAdayoAccessRegExample();
        example.createCriteria().andIdIn(ids);
        List<TAdayoAccessReg> regList = adayoAccessRegMapper.selectByExample(example);
        Assert.isNotEmpty(regList, "勾选的记录已不存在");
        // For other companies the selected rows must all carry their own code. A code set of {A}
        // passes for company A, while {A, B} or {B} fails.
        Set<String> companyCodeSet = regList.stream().map(TAdayoAccessReg::getCompanyCode).collect(Collectors.toSet());
        if(!"50000000".equals(companyCode) && (companyCodeSet.size() != 1 || !companyCodeSet.contains(companyCode))){
            throw new CommonException("供应商只能操作自己的备案信息");
        }
        for (TAdayoAccessReg reg : regList){
            TAdayoAccessSpecialList specialList = new TAdayoAccessSpecialList();
            specialList.setId(UUIDGenerator.generateUUID());
            specialList.setName(reg.getNickName());
            specialList.setIdCard(reg.getIdCard());
            // The ban entry is stamped with the current user's company code, not the code stored
            // on the registration.
            specialList.setCompanySrmCode(companyCode);
            specialList.setType(SpecialListTypeEnum.BAN.getCode());
            specialList.setCreateName(SpringSecurityUtils.getLoginUserName());
            specialList.setCreateTime(new Date());
            specialListMapper.insertSelective(specialList);
        }
        adayoAccessRegMapper.deleteByExample(example);
        this.deleteInApprovalAccessPerson(regList);

    }

    /**
     * Starts or restarts approval for each selected row, building its approver chain from the
     * current config rows.
     */
    @Override
    @Transactional
    public void sendApproval(List<String> ids) {
        TAdayoAccessRegExample example = new TAdayoAccessRegExample();
        example.createCriteria().andIdIn(ids);
        List<TAdayoAccessReg> regList = adayoAccessRegMapper.selectByExample(example);
        Assert.isNotEmpty(regList, "数据不存在");
        // Only rows in APPROVAL_SUCCESS or NOT_APPROVED can be sent, and the whole batch is
        // checked before any row is changed.
        checkSendApproval(regList);
        for(TAdayoAccessReg reg : regList){
            // The config is read again for each row because removeIf below changes the list;
            // reading fresh keeps one row's removal from affecting the next row.
            List<TAdayoAccessApprovalConfig> configs = approvalConfigMapper.selectByExample(new TAdayoAccessApprovalConfigExample());
            if(CollectionUtils.isEmpty(configs)){
                throw new CommonException("审批配置为空");
            }
            String companyCode = reg.getCompanyCode();
            if("50000000".equals(companyCode)){
                // For records of company "50000000", config rows named "SUP" are dropped, ignoring
                // case, so that step is left out of their chain.
                configs.removeIf(config -> "SUP".equalsIgnoreCase(config.getName()));
            }
            StringBuilder levelBuilder = new StringBuilder();
            StringBuilder personnelBuilder = new StringBuilder();
            // Both strings are built in config order and joined by "|". For configs [SUP, PUR] on
            // company C001, this gives levels "SUP|PUR" and approvers "C001|userX". A role that is
            // neither SUP nor PUR adds an empty approver slot.
            for(int i = 0;i < configs.size();i++){
                String name = configs.get(i).getName();
                levelBuilder.append(name);
                if(AccessApprovalRoleEnum.SUP.getName().equals(name)){
                    personnelBuilder.append(reg.getCompanyCode());
                }
                if(AccessApprovalRoleEnum.PUR.getName().equals(name)){
                    String purUser;
                    // For "50000000" records the PUR step goes to the user who is submitting; for
                    // other companies, getPurUser picks the approver.
                    if("50000000".equals(companyCode)){
                        purUser = SpringSecurityUtils.getLoginUserName();
                    }else{
                        purUser = this.getPurUser(reg.getCompanyId(),reg.getCompanyCode());
                    }
                    personnelBuilder.append(purUser);
                }
                if(i != configs.size()-1){
                    levelBuilder.append("|");
                    personnelBuilder.append("|");
                }
            }
            String personListStr = personnelBuilder.toString();
            // String.split drops trailing empty strings, so when the last role adds no approver,
            // personList has fewer entries than the config list.
            List<String> personList = ListUtil.toList(personListStr.split("\\|"));
            for(int i = 0;i < personList.size() ;i++){
                // Only the first four approvers are copied, by reflection, into fields approval1
                // to approval4; any further levels exist only in approvalList.
                if(i <= 3){
                    ReflectUtil.setFieldValue(reg,"approval" + (i + 1),personList.get(i));
                }
            }
            reg.setApprovalList(personnelBuilder.toString());
            reg.setApprovalLevelList(levelBuilder.toString());
            // The total is the number of config rows, and the level starts at 0, so the first
            // approver in the list becomes currentApproval.
            reg.setTotalApprovalLevel(configs.size());
            reg.setCurrentApprovalLevel(0);
            reg.setCurrentApproval(personList.get(reg.getCurrentApprovalLevel()));
            // The approval date left from an earlier round is cleared, since a row can be sent
            // again after it was approved or not approved.
            reg.setApprovalDate(null);
            reg.setApprovalStatus(AccessRegApprovalStatusEnum.APPROVING.getStatus());
            reg.setStatus(AccessRegStatusEnum.APPROVAL.getCode());
            adayoAccessRegMapper.updateByPrimaryKey(reg);
        }

    }

    private void checkSendApproval(List<TAdayoAccessReg> regList) {
        for(TAdayoAccessReg reg : regList) {
            // Rows in any other approval status, including rows already being approved, make the
            // whole call fail.
            ArrayList<Integer> approvalStatusList = ListUtil.toList(AccessRegApprovalStatusEnum.APPROVAL_SUCCESS.getStatus(), AccessRegApprovalStatusEnum.NOT_APPROVED.getStatus());
            if(!approvalStatusList.contains(reg.getApprovalStatus())) {
                throw new CommonException("审批通过，审批未通过的行项才能进行提交审批操作");
            }
        }
    }

    /**
     * Finds the approver for the PUR step. Directors are loaded with the fixed type "1003" and the
     * company id, one configured login name is filtered out ignoring case, and the first remaining
     * director is used.
     */
    private String getPurUser(String companyId, String companyCode) {
        // With no directors at all, the call fails with an error that shows the company code.
        List<Director> directorList = companyMapper.selectDirectorByCompanyId("1003",companyId);
        if (CollectionUtils.isEmpty(directorList)) {
            throw new CommonException(String.format("srm编码->%s，采购担当不存在", companyCode));
        }
        String ignoreUser = includeConfigService.selectByKey(Config.PUR_IGNORE_KEY);
        // The filter applies only when the config value is non-empty. If it removes every
        // director, the call also fails.
        if (!StringUtils.isEmpty(ignoreUser)) {
            directorList = directorList.stream().filter(item -> !ignoreUser.equalsIgnoreCase(item.getLoginName())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(directorList)) {
                throw new CommonException(String.format("srm编码->%s，忽略对应人员后采购担当为空", companyCode));
            }
        }
        // The first director in the order returned by the mapper is the one that gets the PUR
        // step.
        return directorList.get(0).getLoginName();
    }

    /**
     * Standalone entry point that prints the start of the current day; it uses none of the
     * service's fields.
     */
    public static void main(String[] args) {
        DateTime dateTime = DateUtil.beginOfDay(new Date());
        System.out.println(dateTime);
    }

    /**
     * 校验行项处于审批中、审批参数完整，且当前登录人为行项的当前审批人
     */
    private void checkApproval(List<TAdayoAccessReg> list,String type) {
        // The type text is used only in error messages; the check itself is the same for agree and
        // for reject.
        for(TAdayoAccessReg reg : list){
            if(!AccessRegApprovalStatusEnum.APPROVING.getStatus().equals(reg.getApprovalStatus())) {
                throw new CommonException("审批中的行项才能进行" + type + "操作");
            }
            // These fields must all be present, because agree splits approvalList and increments
            // currentApprovalLevel; a missing value stops the call here before any change.
            if(StringUtils.isBlank(reg.getApprovalList())
                    || StringUtils.isBlank(reg.getApprovalLevelList())
                    || StringUtils.isBlank(reg.getCurrentApproval())
                    || null == reg.getTotalApprovalLevel()
                    || null == reg.getCurrentApprovalLevel()) {
                throw new CommonException("存在行项审批相关参数有问题");
            }
            String currentApprovalLoginName = reg.getCurrentApproval();
            String loginUserName = SpringSecurityUtils.getLoginUserName();
            // StringUtils.equals is null-safe, so a missing login name simply fails to match the
            // current approver.
            if(!StringUtils.equals(currentApprovalLoginName, loginUserName)) {
                throw new CommonException("非行项当前审批人，无法执行" + type +"操作");
            }
        }
    }

}
