/*
 * Maintains PPAP records, each a head row with one body row per configuration row, plus per-head
 * values for configurable dynamic fields. Creation copies every configuration row into body rows
 * and takes each body's levelTag from the configuration column named by the head's ppapSubLevel;
 * bulk creation also picks an SQE user for each head. Queries derive a due-date status per head
 * from its bodies with levelTag 1, and the Excel export turns that status into cell colors. The
 * countermeasure and overdue methods update body send states and notify the SQE and the supplier's
 * user accounts through MessageSend. modifyAllObj logs progress-note changes, limits edits of
 * closed heads to supervisors and refuses to close heads whose bodies are unfinished.
 */
package com.selbelor.huayang.ppap.service.impl;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;
import com.selbelor.huayang.apqp.util.POJOConverter;
import com.selbelor.huayang.fieldConf.Enum.FieldDataTypeEnum;
import com.selbelor.huayang.fieldConf.Enum.FieldTypeEnum;
import com.selbelor.huayang.fieldConf.dao.TAdayoFieldConfMapper;
import com.selbelor.huayang.fieldConf.dao.TAdayoFieldSelectMapper;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConf;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConfExample;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelect;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelectExample;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;
import com.selbelor.huayang.ppap.dao.PPAPBodyMapper;
import com.selbelor.huayang.ppap.dao.PPAPConfMapper;
import com.selbelor.huayang.ppap.dao.PPAPHeadMapper;
import com.selbelor.huayang.ppap.dao.TAdayoPpapFieldMapper;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDOExample;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDOExample;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDOExample;
import com.selbelor.huayang.ppap.pojo.DO.TAdayoPpapField;
import com.selbelor.huayang.ppap.pojo.DO.TAdayoPpapFieldExample;
import com.selbelor.huayang.ppap.service.PPAPHeadService;
import com.selbelor.huayang.utils.DateXUtils;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class PPAPHeadServiceImpl implements PPAPHeadService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PPAPHeadServiceImpl.class);

    /**
     * Mappers for the three PPAP tables: heads, their body rows, and the configuration rows that
     * act as the template for the bodies of each new head.
     */
    @Resource
    PPAPHeadMapper ppapHeadMapper;

    @Resource
    PPAPConfMapper ppapConfMapper;

    @Resource
    PPAPBodyMapper ppapBodyMapper;

    @Resource
    CompanyService companyService;

    @Resource
    DepartmentService departmentService;

    @Resource
    CompanyPurRefService companyPurRefService;

    /**
     * Definitions of configurable dynamic fields. Rows are filtered by data type PPAP_HEAD and,
     * for paging and export, also by judgeEnable "1".
     */
    @Resource
    TAdayoFieldConfMapper fieldConfMapper;

    /**
     * Stores dynamic field values keyed by head id and field key. modifyAllObj writes them with
     * insertOrUpdate and deletes them when a head is closed.
     */
    @Resource
    TAdayoPpapFieldMapper fieldMapper;

    /**
     * Option lists for select-type dynamic fields. The export uses them to turn a stored code into
     * its display value.
     */
    @Resource
    TAdayoFieldSelectMapper selectMapper;

    /**
     * Supplies the users with the "supervisor" role. Only these users may edit a head that is
     * already closed.
     */
    @Resource
    private QualityUserConfigSevice configSevice;

    /**
     * Inserts the head, then one body for each configuration row with a non-null id. Relies on
     * insertSelective leaving the new key on ppapHeadDO, because every body takes its headId from
     * it. Configuration rows added later affect only heads created after them.
     */
    @Transactional
    @Override
    public void addObj(PPAPHeadDO ppapHeadDO) {
        PPAPConfDOExample example = new PPAPConfDOExample();
        PPAPConfDOExample.Criteria criteria = example.createCriteria();
        criteria.andIdIsNotNull();
        List<PPAPConfDO> ppapConfDOList = ppapConfMapper.selectByExample(example);
        List<PPAPBodyDO> ppapBodyDOList = POJOConverter.copyList(ppapConfDOList,PPAPBodyDO.class, true);
        CopyOptions options = new CopyOptions();
        options.setIgnoreNullValue(true);
        ppapHeadMapper.insertSelective(ppapHeadDO);
        for (int i = 0; i < ppapBodyDOList.size(); i++) {
            PPAPBodyDO ppapBodyDO = ppapBodyDOList.get(i);
            ppapBodyDO.setHeadId(ppapHeadDO.getId());
            // The id copied from the configuration row is cleared so the body is not inserted
            // under the configuration row's id.
            ppapBodyDO.setId(null);
            ppapBodyMapper.insertSelective(ppapBodyDO);
        }
    }

    @Override
    public void deleteObjById(String id) {

    }

    /**
     * Saves the head's non-null fields, then re-derives the levelTag of each of its bodies from
     * that body's configuration row. Changing ppapSubLevel therefore changes which items carry
     * levelTag 1. Bodies are read in OUT_INDEX order and written back with a full-row update.
     */
    @Transactional
    @Override
    public void modifyObj(PPAPHeadDO ppapHeadDO) {
        ppapHeadMapper.updateByPrimaryKeySelective(ppapHeadDO);
        PPAPBodyDOExample example = new PPAPBodyDOExample();
        example.setOrderByClause("OUT_INDEX ASC");
        PPAPBodyDOExample.Criteria criteria = example.createCriteria();
        criteria.andHeadIdEqualTo(ppapHeadDO.getId());
        List<PPAPBodyDO> list = ppapBodyMapper.selectByExample(example);
        for (int i = 0; i < list.size(); i++) {
            PPAPBodyDO ppapBodyDO = list.get(i);
            PPAPConfDO ppapConfDO = ppapConfMapper.selectByPrimaryKey(ppapBodyDO.getConfId());
            // A body whose configuration row is gone keeps its levelTag but is still written back.
            // Example: ppapSubLevel "level3" copies the configuration's level3 value, and a value
            // outside "level1" to "level5" leaves levelTag unchanged. The passed head must carry
            // ppapSubLevel here, because it is compared with equals.
            if(ppapConfDO != null){
                if(ppapHeadDO.getPpapSubLevel().equals("level1")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel1());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level2")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel2());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level3")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel3());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level4")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel4());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level5")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel5());
                }
            }
            ppapBodyMapper.updateByPrimaryKey(ppapBodyDO);
        }
    }

    @Override
    public PPAPHeadDO queryObjById(String id) {
        return null;
    }

    /**
     * Returns the matching heads with ppapSubDateStatus filled in. It is "100" when the submission
     * date is missing or still in the future; otherwise it is the getTag result over the isSend
     * values of the head's levelTag-1 bodies. One body query runs per head.
     */
    @Override
    public List<PPAPHeadDO> queryAllObjByExample(PPAPHeadDOExample example) {
        List<PPAPHeadDO> ppapHeadDOS = ppapHeadMapper.selectByExample(example);
        for (int i = 0; i < ppapHeadDOS.size(); i++) {
            PPAPHeadDO ppapHeadDO = ppapHeadDOS.get(i);
            PPAPBodyDOExample ppapBodyDOExample = new PPAPBodyDOExample();
            PPAPBodyDOExample.Criteria criteria = ppapBodyDOExample.createCriteria();
            criteria.andHeadIdEqualTo(ppapHeadDO.getId());
            List<PPAPBodyDO> ppapBodyDOS = ppapBodyMapper.selectByExample(ppapBodyDOExample);
            // Only bodies with levelTag exactly 1 count toward the status; bodies with a null or
            // other tag are dropped.
            List<PPAPBodyDO> hasNeed = ppapBodyDOS.stream().filter(ppapBodyDO -> {
                if (ppapBodyDO.getLevelTag() != null && ppapBodyDO.getLevelTag() == 1){
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            int tag = 100;
            Date date = ppapHeadDO.getPpapSubDate();
            if(date != null){
                // after is strict, so a date equal to the current instant is already treated as
                // due.
                if(date.after(new Date())){
                    tag = 100;
                    ppapHeadDO.setPpapSubDateStatus(tag+"");
                }else{
                    List<Long> statusList = hasNeed.stream().map(ppapBodyDO -> ppapBodyDO.getIsSend())
                            .collect(Collectors.toList());
                    tag = getTag(statusList);
                    ppapHeadDO.setPpapSubDateStatus(tag+"");
                }
            }else{
                tag = 100;
                ppapHeadDO.setPpapSubDateStatus(tag+"");
            }
        }
        return ppapHeadDOS;
    }

    /**
     * Reduces the isSend values to their distinct set and maps the set to a status. All 0 or all 2
     * gives 0, all 1 gives 1, and anything else gives 2. Examples: [2,2] gives 0, [1,1] gives 1,
     * [1,2] gives 2, and an empty list or [null] also gives 2. The export colors 0 red, 1 green
     * and 2 yellow.
     */
    private int getTag(List<Long> statusList) {
        statusList = statusList.stream().distinct().collect(Collectors.toList());
        int tag;
        if( (statusList.size() == 1 && statusList.contains(2L)) || (statusList.size() == 1 && statusList.contains(0L)) ){
            tag = 0;
        }else if(statusList.size() == 1 && statusList.contains(1L)){
            tag = 1;
        }else{
            tag = 2;
        }
        return tag;
    }

    /**
     * Pages through heads using the paging data carried by the example. Each head then gets its
     * dynamic field values and the same due-date status as in queryAllObjByExample. The dynamic
     * query is issued only when at least one enabled PPAP_HEAD field is configured.
     */
    @Override
    public PageView<PPAPHeadDO> queryObjByPage(PPAPHeadDOExample example) {
        PageView<PPAPHeadDO> pageView = example.getPageView();
        List<PPAPHeadDO> ppapHeadDOS = ppapHeadMapper.selectByExampleByPage(example);

        TAdayoFieldConfExample fieldConfExample = new TAdayoFieldConfExample();
        fieldConfExample.createCriteria().andJudgeEnableEqualTo("1").andDataTypeEqualTo(FieldDataTypeEnum.PPAP_HEAD.getValue());
        List<TAdayoFieldConf> confList = fieldConfMapper.selectByExample(fieldConfExample);
        // Builds one select fragment per enabled key; keys a and b give "'a' as a,'b' as b".
        // selectDynamicByHeadId receives this string together with the head id.
        StringJoiner fileKey = new StringJoiner(",");
        if(!CollectionUtils.isEmpty(confList)) {
            for (TAdayoFieldConf conf : confList) {
                fileKey.add("'" + conf.getFieldKey() + "' as " + conf.getFieldKey());
            }
        }
        for (int i = 0; i < ppapHeadDOS.size(); i++) {
            PPAPHeadDO ppapHeadDO = ppapHeadDOS.get(i);

            if(!CollectionUtils.isEmpty(confList)) {
                Map<String, String> dynamicFields = fieldMapper.selectDynamicByHeadId(fileKey.toString(), ppapHeadDO.getId());
                // When no row is returned for the head, every configured key maps to an empty
                // string, so the head still exposes each enabled key.
                if (dynamicFields == null) {
                    dynamicFields = new HashMap<>();
                    for (TAdayoFieldConf conf : confList) {
                        dynamicFields.put(conf.getFieldKey(), "");
                    }
                }
                ppapHeadDO.setDynamicFields(dynamicFields);
            }

            PPAPBodyDOExample ppapBodyDOExample = new PPAPBodyDOExample();
            PPAPBodyDOExample.Criteria criteria1 = ppapBodyDOExample.createCriteria();
            criteria1.andHeadIdEqualTo(ppapHeadDO.getId());
            List<PPAPBodyDO> ppapBodyDOS = ppapBodyMapper.selectByExample(ppapBodyDOExample);
            // Same derivation as in queryAllObjByExample: only levelTag-1 bodies count, and a
            // missing or future ppapSubDate gives "100".
            List<PPAPBodyDO> hasNeed = ppapBodyDOS.stream().filter(ppapBodyDO -> {
                if (ppapBodyDO.getLevelTag() != null && ppapBodyDO.getLevelTag() == 1){
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            int tag = 100;
            Date date = ppapHeadDO.getPpapSubDate();
            if(date != null){
                if(date.after(new Date())){
                    tag = 100;
                    ppapHeadDO.setPpapSubDateStatus(tag+"");
                }else{
                    List<Long> statusList = hasNeed.stream().map(ppapBodyDO -> ppapBodyDO.getIsSend()).collect(Collectors.toList());
                    tag = getTag(statusList);
                    ppapHeadDO.setPpapSubDateStatus(tag + "");
                }
            }else{
                tag = 100;
                ppapHeadDO.setPpapSubDateStatus(tag+"");
            }
        }
        return pageView.setQueryResult(ppapHeadDOS);
    }

    @Override
    public void deleteByExample(PPAPHeadDOExample example) {

    }

    /**
     * Creates heads in bulk and assigns each an SQE before inserting it. Everything runs in one
     * transaction, so an unchecked exception such as the CommonException below rolls back the
     * whole batch.
     */
    @Transactional
    @Override
    public void addAll(List<PPAPHeadDO> list) {
        // A department user whose lowercased login name is in this list is never chosen as SQE.
        List<String> ignore = Arrays.asList(new String[]{"u0001","u0002","u0003","u0004"});
        //查询部门ID
        Company company = companyService.queryCompanyByCode("50000000");
        // Looks up the enabled department with code 1000, then its enabled child with code 1004,
        // using the first match at each level. If either is missing, departmentId stays empty and
        // the call fails before any head is written.
        DepartmentExample departmentExample = new DepartmentExample();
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
        if(StringUtils.isEmpty(departmentId)){
            throw new CommonException("未找到SQE部门错误");
        }
        // The users of that department are the SQE candidates; their ids are collected once and
        // reused for every head.
        List<User> departUser = departmentService.queryUsersInDepartmentByDid(departmentId);
        List<String> departUserId = departUser.stream()
                .map(User::getId)
                .collect(Collectors.toList());
        for (int k = 0; k < list.size(); k++) {
            PPAPHeadDO ppapHeadDO = list.get(k);
            // Configuration rows are read and copied again for each head, so every head fills its
            // own body objects.
            PPAPConfDOExample example = new PPAPConfDOExample();
            PPAPConfDOExample.Criteria criteria1 = example.createCriteria();
            criteria1.andIdIsNotNull();
            List<PPAPConfDO> ppapConfDOList = ppapConfMapper.selectByExample(example);
            List<PPAPBodyDO> ppapBodyDOList = POJOConverter.copyList(ppapConfDOList,PPAPBodyDO.class, true);
            CopyOptions options = new CopyOptions();
            options.setIgnoreNullValue(true);
            //根据供应商ID查询SQE
            CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
            // Finds the purchaser-supplier links under project id "6" between the company with
            // code 50000000 and this head's supplier; their users are the people linked to that
            // supplier.
            companyPurRefExample.createCriteria().andProjectIdEqualTo("6").andPurCompanyIdEqualTo(company.getId()).andSupCompanyIdEqualTo(ppapHeadDO.getCompanyId());
            List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);
            List<String> userIds = new ArrayList<>();
            if(companyPurRefs != null){
                userIds = companyPurRefs.stream()
                        .map(CompanyPurRef::getUserId)
                        .collect(Collectors.toList());
            }
            //求交集
            userIds.retainAll(departUserId);
            // After retainAll, userIds holds only linked users who also belong to the department.
            // The loop below keeps the last department user, in list order, who is linked and not
            // ignored, so with two candidates the later one wins.
            User user = null;
            //判断Sqe标志
            for (int i = 0; i < departUser.size(); i++) {
                if(!ignore.contains(departUser.get(i).getLoginName().toLowerCase())){
                    String id = departUser.get(i).getId();
                    //判断指定部门中是否有这个人,有就是SQE;
                    if(userIds.contains(id)){
                        // 存在
                        user = departUser.get(i);
                    }
                }
            }
            // Without a match, the head is inserted with whatever sqe and sqeId it already
            // carried.
            if(user != null){
                ppapHeadDO.setSqe(user.getNickName());
                ppapHeadDO.setSqeId(user.getId());
            }
            // The insert must leave the generated id on ppapHeadDO, since each body takes its
            // headId from it.
            ppapHeadMapper.insertSelective(ppapHeadDO);
            // Pairs bodies and configuration rows by index, relying on copyList returning one body
            // per configuration row in the same order. confId is set from the paired row, and
            // levelTag comes from the configuration column named by ppapSubLevel. ppapSubLevel
            // must be non-null whenever configuration rows exist.
            for (int i = 0; i < ppapBodyDOList.size(); i++) {
                PPAPConfDO ppapConfDO = ppapConfDOList.get(i);
                PPAPBodyDO ppapBodyDO = ppapBodyDOList.get(i);
                ppapBodyDO.setHeadId(ppapHeadDO.getId());
                ppapBodyDO.setId(null);
                ppapBodyDO.setConfId(ppapConfDO.getId());
                if(ppapHeadDO.getPpapSubLevel().equals("level1")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel1());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level2")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel2());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level3")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel3());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level4")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel4());
                }else if(ppapHeadDO.getPpapSubLevel().equals("level5")){
                    ppapBodyDO.setLevelTag(ppapConfDO.getLevel5());
                }
                ppapBodyMapper.insertSelective(ppapBodyDO);
            }
        }
    }

    /**
     * For each head: saves its non-null fields, and marks all its bodies with isSend 2 and an
     * operation log using a single timestamp taken at the start of the call. It then reads the
     * head back so the notification uses stored values. One MessageSend instance serves the whole
     * batch.
     */
    @Transactional
    @Override
    public void sendCountermeasure(List<PPAPHeadDO> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        MessageSendConfig sendConfig = new MessageSendConfig();
        //设置公司编码
        sendConfig.setCompanyCode("50000000");
        //设置消息业务类型代码, codeKey
        sendConfig.setBusinessTypeCode("PPAP_MAIL_SUP");
        //设置发送人id
        sendConfig.setSenderId("systemDefaultSender");
        //设置消息等级
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        //获取消息发送实例
        MessageSend messageSend = new MessageSend(sendConfig);
        for (int i = 0; i < list.size(); i++) {
            PPAPHeadDO ppapHeadDO = list.get(i);
            ppapHeadMapper.updateByPrimaryKeySelective(ppapHeadDO);
            PPAPBodyDOExample example = new PPAPBodyDOExample();
            PPAPBodyDOExample.Criteria criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(ppapHeadDO.getId());
            // Only the non-null fields of this template are written. Every body of the head
            // therefore gets isSend 2 and the same optlog, replacing earlier values of those two
            // columns.
            PPAPBodyDO ppapBodyDO = new PPAPBodyDO();
            ppapBodyDO.setIsSend(2L);
            ppapBodyDO.setOptlog(time+" 采购方发起对策");
            ppapBodyMapper.updateByExampleSelective(ppapBodyDO,example);

            //发送邮件
            ppapHeadDO = ppapHeadMapper.selectByPrimaryKey(ppapHeadDO.getId());
            LOGGER.info("=======执行PPAP发起对策邮件提醒开始-供应端=======");
            // Template data for the PPAP_MAIL_SUP message: the SQE name, the project, both
            // supplier codes and the supplier name.
            Map<String, String> data = new HashMap<>();
            // 向SQE和供应商发送邮件
            data.put("sqe",ppapHeadDO.getSqe());
            data.put("projectName", ppapHeadDO.getProjectName());
            data.put("companySapCode",ppapHeadDO.getCompanySapCode());
            data.put("companySrmCode",ppapHeadDO.getCompanyCode());
            data.put("companyName",ppapHeadDO.getCompanyName());
            Message<Map<String,String>> msg = Message.init(data)
                    // 设置消息发送公司编码
                    .setCompanyCode("50000000")
                    // 设置消息业务类型代码
                    .setBusinessTypeCode("PPAP_MAIL_SUP")
                    //设置发送人id
                    .setSenderId("systemDefaultSender")
                    //设置消息等级
                    .setMsgLevel(MessageLevelEnum.HIGH);
            // Supplier accounts are matched by login name, equal either to the supplier code or to
            // the supplier name followed by "q". The head's sqeId is added as a receiver as well.
            UserExample userExample = new UserExample();
            UserExample.Criteria userCriteria = userExample.createCriteria();
            userCriteria.andLoginNameIn(Arrays.asList(new String[]{ppapHeadDO.getCompanyCode(), ppapHeadDO.getCompanyName() + "q"}));
            List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(userExample);
            msg.addReceiverId(ppapHeadDO.getSqeId());
            if (users.size() > 0) {
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }
            }
            // With an empty receiver list nothing is sent; this is only logged, and the loop moves
            // on to the next head.
            if(msg.getReceiverIdList().size() > 0){
                LOGGER.info("消息发送接收者ID:"+msg.getReceiverIdList().toString());
                messageSend.sendMessage(msg);
            }else{
                LOGGER.info("未找到接收者,PPAP邮件发送失败-供应端");
            }
            LOGGER.info("=======执行PPAP发起对策邮件提醒结束-供应端=======");
        }
    }

    /**
     * Deletes each head and then all bodies with its headId. Because this runs in one transaction,
     * a failure partway through also undoes the earlier deletions.
     */
    @Transactional
    @Override
    public void deletePPAP(List<PPAPHeadDO> list) {
        for (int i = 0; i < list.size(); i++) {
            ppapHeadMapper.deleteByPrimaryKey(list.get(i).getId());
            PPAPBodyDOExample example = new PPAPBodyDOExample();
            PPAPBodyDOExample.Criteria criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(list.get(i).getId());
            ppapBodyMapper.deleteByExample(example);
        }
    }

    /**
     * Paged query that returns project view objects grouped from the heads. The paging data comes
     * from the example's PageView, and the result is returned through it.
     */
    @Override
    public PageView<APQPProjectVO> selectByExampleGroupByPage(APQPProjectVOExample example) {
        PageView<APQPProjectVO> pageView = example.getPageView();
        List<APQPProjectVO> ppapProjVOS = ppapHeadMapper.selectByExampleGroupByPage(example);
        return pageView.setQueryResult(ppapProjVOS);
    }

    /**
     * Follows the same flow as sendCountermeasure, with two differences. The log date text comes
     * from the caller, and bodies are split by operatorable: rows with operatorable 1 get isSend
     * 4, and the other rows get isSend 2.
     */
    @Override
    public void sendCountermeasure2(List<PPAPHeadDO> list,String date) {
        MessageSendConfig sendConfig = new MessageSendConfig();
        //设置公司编码
        sendConfig.setCompanyCode("50000000");
        //设置消息业务类型代码, codeKey
        sendConfig.setBusinessTypeCode("PPAP_MAIL_SUP");
        //设置发送人id
        sendConfig.setSenderId("systemDefaultSender");
        //设置消息等级
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        //获取消息发送实例
        MessageSend messageSend = new MessageSend(sendConfig);
        for (int i = 0; i < list.size(); i++) {
            PPAPHeadDO ppapHeadDO = list.get(i);
            ppapHeadMapper.updateByPrimaryKeySelective(ppapHeadDO);
            PPAPBodyDOExample example = new PPAPBodyDOExample();
            PPAPBodyDOExample.Criteria criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(ppapHeadDO.getId());
            criteria.andOperatorableNotEqualTo(1L);
            PPAPBodyDO ppapBodyDO = new PPAPBodyDO();
            ppapBodyDO.setIsSend(2L);
            ppapBodyDO.setOptlog(date +" 采购方发起对策");
            ppapBodyMapper.updateByExampleSelective(ppapBodyDO,example);

            // clear drops the first criteria, so the second update targets only the operatorable-1
            // bodies of the same head.
            example.clear();
            criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(ppapHeadDO.getId());
            criteria.andOperatorableEqualTo(1L);
            ppapBodyDO = new PPAPBodyDO();
            ppapBodyDO.setIsSend(4L);
            ppapBodyDO.setOptlog(date +" 采购方发起对策");
            ppapBodyMapper.updateByExampleSelective(ppapBodyDO,example);

            //发送邮件
            ppapHeadDO = ppapHeadMapper.selectByPrimaryKey(ppapHeadDO.getId());
            LOGGER.info("=======执行PPAP发起对策邮件提醒开始-供应端=======");
            // The notification part repeats sendCountermeasure: same data keys, business type and
            // receiver rules.
            Map<String, String> data = new HashMap<>();
            // 向SQE和供应商发送邮件
            data.put("sqe",ppapHeadDO.getSqe());
            data.put("projectName", ppapHeadDO.getProjectName());
            data.put("companySapCode",ppapHeadDO.getCompanySapCode());
            data.put("companySrmCode",ppapHeadDO.getCompanyCode());
            data.put("companyName",ppapHeadDO.getCompanyName());
            Message<Map<String,String>> msg = Message.init(data)
                    // 设置消息发送公司编码
                    .setCompanyCode("50000000")
                    // 设置消息业务类型代码
                    .setBusinessTypeCode("PPAP_MAIL_SUP")
                    //设置发送人id
                    .setSenderId("systemDefaultSender")
                    //设置消息等级
                    .setMsgLevel(MessageLevelEnum.HIGH);
            UserExample userExample = new UserExample();
            UserExample.Criteria userCriteria = userExample.createCriteria();
            userCriteria.andLoginNameIn(Arrays.asList(new String[]{ppapHeadDO.getCompanyCode(), ppapHeadDO.getCompanyName() + "q"}));
            List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(userExample);
            msg.addReceiverId(ppapHeadDO.getSqeId());
            if (users.size() > 0) {
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }
            }
            if(msg.getReceiverIdList().size() > 0){
                LOGGER.info("消息发送接收者ID:"+msg.getReceiverIdList().toString());
                messageSend.sendMessage(msg);
            }else{
                LOGGER.info("未找到接收者,PPAP邮件发送失败-供应端");
            }
            LOGGER.info("=======执行PPAP发起对策邮件提醒结束-供应端=======");
        }
    }

    /**
     * Sends one overdue reminder for a head, using the caller's MessageSend and business type
     * code. The whole head, serialized to JSON, is the template data. A head without ppapSubDate
     * is logged and rejected with a CommonException before anything is sent.
     */
    @Override
    public void sendOverSendMail(MessageSend messageSend, PPAPHeadDO ppapHeadDO, String BusinessTypeCode, boolean hasSQE) {
        if(ppapHeadDO.getPpapSubDate() == null){
            LOGGER.error("PPAP逾期提醒日期不存在，id-->{}",ppapHeadDO.getId());
            throw new CommonException("PPAP逾期提醒日期不存在，id-->{}",ppapHeadDO.getId());
        }
        JSONObject data = JSONObject.parseObject(JSONObject.toJSONString(ppapHeadDO));
        Message<JSONObject> msg = Message.init(data)
                // 设置消息发送公司编码
                .setCompanyCode("50000000")
                // 设置消息业务类型代码
                .setBusinessTypeCode(BusinessTypeCode)
                //设置发送人id
                .setSenderId("systemDefaultSender")
                //设置消息等级
                .setMsgLevel(MessageLevelEnum.HIGH);
        UserExample userExample = new UserExample();
        UserExample.Criteria userCriteria = userExample.createCriteria();
        userCriteria.andLoginNameIn(Arrays.asList(new String[]{ppapHeadDO.getCompanyCode(), ppapHeadDO.getCompanyName() + "q"}));
        List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(userExample);
        // getDayOfWeek value 1 is Monday. The SQE is added only on Mondays, only when hasSQE is
        // true and only when the head has a non-empty sqeId. Supplier accounts matched by code, or
        // by name plus "q", are added every time.
        Integer week = LocalDate.now().getDayOfWeek().getValue();
        if(week == 1 && hasSQE && !StringUtils.isEmpty(ppapHeadDO.getSqeId())){
            msg.addReceiverId(ppapHeadDO.getSqeId());
        }
        if (users.size() > 0) {
            for (User user : users) {
                msg.addReceiverId(user.getId());
            }
        }
        // When no receiver was found, nothing is sent and nothing is thrown; only a log line
        // records it.
        if(msg.getReceiverIdList().size() > 0){
            LOGGER.info("PPAP逾期消息发送接收者ID:"+msg.getReceiverIdList().toString());
            messageSend.sendMessage(msg);
        }else{
            LOGGER.info("未找到接收者,PPAP逾期邮件发送失败");
        }
    }

    /**
     * Saves a batch of head edits in one transaction for the logged-in user, who must exist. For
     * each head it records a changed progress note, guards edits of closed heads, stores or clears
     * dynamic field values, saves the head, and finally refuses a close while levelTag-1 bodies
     * are unfinished. That refusal is thrown after the update and rolls back the whole batch.
     */
    @Transactional
    @Override
    public void modifyAllObj(List<PPAPHeadDO> list) {

        //获取当前用户信息
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("当前登录人为空");
        }
        // One timestamp is taken for the whole batch, so every history entry written in this call
        // shows the same time.
        String now = DateXUtils.format(new Date());
        for (int i = 0; i < list.size(); i++) {
            PPAPHeadDO ppapHeadDO = list.get(i);
            // A history entry is appended only when a non-empty processExplain differs from the
            // stored one. detail holds a JSON array of strings, and each new entry carries the
            // time, the user's nickname and the new note text. A missing stored head aborts the
            // batch.
            if(!StringUtils.isEmpty(ppapHeadDO.getProcessExplain())){
                PPAPHeadDO oldData = ppapHeadMapper.selectByPrimaryKey(ppapHeadDO.getId());
                if(oldData == null){
                    throw new CommonException("根据ID未找到数据库数据,无法更新修改明细");
                }
                if(!ppapHeadDO.getProcessExplain().equals(oldData.getProcessExplain())){
                    JSONArray jsonArray = JSONArray.parseArray(oldData.getDetail());
                    // A head with no stored detail starts a new array.
                    if(jsonArray == null){
                        jsonArray  = new JSONArray();
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(now).append("   ").append(user.getNickName()).append("  ").append("修改进展说明: ").append(ppapHeadDO.getProcessExplain());
                    jsonArray.add(stringBuffer.toString());
                    ppapHeadDO.setDetail(jsonArray.toJSONString()); // 存入修改记录
                }
            }
            // A null status marks an ordinary edit rather than a close. The stored head is loaded
            // to check whether it is already closed (status 1); if so, the current user's login
            // name must equal that of one of the supervisors.
            if(ppapHeadDO.getStatus() == null){
                PPAPHeadDO oldData = ppapHeadMapper.selectByPrimaryKey(ppapHeadDO.getId());
                if(oldData == null){
                    throw new CommonException("根据ID未找到数据库数据,无法关闭后更新");
                }
                if(oldData.getStatus() == 1){
                    // 当前人员不是列表监察人员则不允许修改
                    List<Director> directorList = configSevice.getDataByRoleCode("supervisor");
                    if(CollectionUtils.isEmpty(directorList)){
                        throw new CommonException("监察人员为空，无法关闭后更新");
                    }
                    Long count = directorList.stream().filter(item -> item.getLoginName().equals(user.getLoginName())).count();
                    if(count == 0){
                        throw new CommonException("非监察人员，无法关闭后更新");
                    }
                }
                // Each submitted dynamic field is upserted by head and key. Keys absent from the
                // map keep their stored values.
                Map<String, String> dynamicFields = ppapHeadDO.getDynamicFields();
                if(dynamicFields != null) {
                    for (Map.Entry<String, String> entry : dynamicFields.entrySet()) {
                        TAdayoPpapField temp = new TAdayoPpapField();
                        temp.setHeadId(ppapHeadDO.getId());
                        temp.setFieldKey(entry.getKey());
                        temp.setFieldValue(entry.getValue());
                        fieldMapper.insertOrUpdate(temp);
                    }
                }
            }
            // Closing with status 1 clears processExplain and deletes the head's values for every
            // PPAP_HEAD field key, enabled or not.
            if(ppapHeadDO.getStatus() != null && ppapHeadDO.getStatus() == 1){
                ppapHeadDO.setProcessExplain("");

                // 将PPAP动态字段值清空
                TAdayoFieldConfExample fieldConfExample = new TAdayoFieldConfExample();
                fieldConfExample.createCriteria().andDataTypeEqualTo(FieldDataTypeEnum.PPAP_HEAD.getValue());
                List<TAdayoFieldConf> adayoFieldConfList = fieldConfMapper.selectByExample(fieldConfExample);
                if(!CollectionUtils.isEmpty(adayoFieldConfList)){
                    List<String> keyList = adayoFieldConfList.stream().map(item -> item.getFieldKey()).collect(Collectors.toList());
                    TAdayoPpapFieldExample fieldExample = new TAdayoPpapFieldExample();
                    fieldExample.createCriteria().andHeadIdEqualTo(ppapHeadDO.getId()).andFieldKeyIn(keyList);
                    fieldMapper.deleteByExample(fieldExample);
                }
            }

            // Fields left null are not written by the selective update, so the cleared note is
            // stored as an empty string.
            ppapHeadMapper.updateByPrimaryKeySelective(ppapHeadDO);
            // The unfinished-body check applies only to a close that carries no ppapSubLevel.
            // Because it runs after the update, throwing here rolls back this head and every head
            // saved earlier in the batch.
            if(StringUtils.isEmpty(ppapHeadDO.getPpapSubLevel()) && ppapHeadDO.getStatus() != null && ppapHeadDO.getStatus() == 1){
                LOGGER.info("收到关闭PPAP HEADID:{}", ppapHeadDO.getId());
                PPAPBodyDOExample example = new PPAPBodyDOExample();
                PPAPBodyDOExample.Criteria criteria = example.createCriteria();
                criteria.andHeadIdEqualTo(ppapHeadDO.getId());
                List<PPAPBodyDO> ppapBodyDOS = ppapBodyMapper.selectByExample(example);
                if(!CollectionUtil.isEmpty(ppapBodyDOS)){
                    List<PPAPBodyDO> unCompelement = ppapBodyDOS.stream().filter(item -> {
                        // A levelTag-1 body counts as unfinished unless isSend is 1 or 5. A null
                        // levelTag is not counted, and a null isSend counts as unfinished.
                        if(item.getLevelTag() != null && item.getLevelTag() == 1 && (item.getIsSend() == null || (item.getIsSend() != 1L && item.getIsSend() != 5L))){
                            return true;
                        }
                        return false;
                    }).collect(Collectors.toList());
                    if(!CollectionUtil.isEmpty(unCompelement)){
                        throw new CommonException("PPAP关闭失败,存在未完成对策的条目");
                    }
                }
            }
        }
    }

    /**
     * Builds the PPAP list workbook: 16 fixed columns followed by one column per enabled PPAP_HEAD
     * dynamic field, with one row per given head. The due-date cell is colored by
     * ppapSubDateStatus, so heads need that status filled by a query; a null status leaves the
     * cell white. A file record is created first, and the workbook is then written to its path.
     */
    @Override
    public FileData exportExcel(List<PPAPHeadDO> data) throws IOException {
        TAdayoFieldConfExample confExample = new TAdayoFieldConfExample();
        confExample.createCriteria().andJudgeEnableEqualTo("1").andDataTypeEqualTo(FieldDataTypeEnum.PPAP_HEAD.getValue());
        List<TAdayoFieldConf> fieldConfList = fieldConfMapper.selectByExample(confExample);
        Map<String,TAdayoFieldConf> mapping = new HashMap<>();
        Map<String,Map<String,String>> filedSelectMapping = new HashMap<>();
        if(!CollectionUtils.isEmpty(fieldConfList)) {
            for (TAdayoFieldConf conf : fieldConfList) {
                mapping.put(conf.getFieldKey(), conf);
            }
        }

        // The file record is named with today's date as yyyyMMdd, is unencrypted and expires two
        // days from now. write returns the record whose toFile path later receives the workbook.
        FileData fileData = new FileData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        fileData.setProjectId(ProjectUtils.getProjectId());
        fileData.setCompanyId(CompanyUtils.currentCompanyId());
        fileData.setFileName(MessageFormat.format("PPAP清单-{0}", dateStr) + ".xlsx");
        fileData.setFileSuffix("xlsx");
        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
        fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream(("").getBytes("UTF-8")), fileData);

        List<ExcelExportEntity> colList = createExcelHead(fieldConfList);

        List<Map<String,Object>> excelData = new ArrayList<>();
        List<Map<String,Object>> excelColorData = new ArrayList<>();
        // For each head, map holds the display value of each column key and mapColor holds the
        // due-date status used later for the fill color. Both lists stay index-aligned with data.
        for (int i = 0; i < data.size(); i++) {
            PPAPHeadDO ppapHeadDO = data.get(i);
            Map<String,Object> map = new HashMap<>();
            Map<String,Object> mapColor = new HashMap<>();
            for (int j = 0; j < colList.size(); j++) {
                ExcelExportEntity excelExportEntity = colList.get(j);
                excelExportEntity.getName();
                Object key = excelExportEntity.getKey();

                // Dynamic columns cost one query per head and key. When several rows are stored,
                // only the first is used; when there is none, an empty string is exported.
                TAdayoFieldConf conf = mapping.get(key);
                if(conf != null){
                    TAdayoPpapFieldExample fieldExample = new TAdayoPpapFieldExample();
                    fieldExample.createCriteria().andFieldKeyEqualTo(key.toString()).andHeadIdEqualTo(ppapHeadDO.getId());
                    List<TAdayoPpapField> fieldList = fieldMapper.selectByExample(fieldExample);
                    if(!CollectionUtils.isEmpty(fieldList)){
                        TAdayoPpapField field = fieldList.get(0);
                        // A select-type value is shown as the option's fieldValue for the stored
                        // code. The option map is cached per key only when options exist, so a key
                        // without enabled options is queried again for every head and exports
                        // null.
                        if(FieldTypeEnum.SELECT.getValue().equals(conf.getFieldType())){
                            Map<String, String> selectMapping = filedSelectMapping.get(key);
                            if(selectMapping == null){
                                selectMapping = new HashMap<>();
                                TAdayoFieldSelectExample example = new TAdayoFieldSelectExample();
                                example.createCriteria().andJudgeEnableEqualTo("1").andFieldKeyEqualTo(key.toString());
                                List<TAdayoFieldSelect> selectList = selectMapper.selectByExample(example);
                                if(!CollectionUtils.isEmpty(selectList)){
                                    for (TAdayoFieldSelect select : selectList) {
                                        selectMapping.put(select.getFieldCode(), select.getFieldValue());
                                    }
                                    filedSelectMapping.put(key.toString(), selectMapping);
                                }
                            }
                            map.put(key.toString(), selectMapping.get(field.getFieldValue()));
                        } else {
                            map.put(key.toString(), field.getFieldValue());
                        }
                    } else {
                        map.put(key.toString(), "");
                    }
                }else{
                    // The submission level code is replaced by its name from the PPAPLevel
                    // dictionary.
                    if("ppapSubLevel".equals(key.toString())){
                        DicGroupItem dicItem = DicUtils.getDicGroupItemByCode("PPAPLevel", ppapHeadDO.getPpapSubLevel());
                        map.put(key.toString(),dicItem.getName());
                    }else{
                        // Only statuses "0", "1" and "2" are recorded for coloring. "100" and any
                        // other value leave no entry, so the cell stays white.
                        if("ppapSubDate".equals(key.toString())){
                            if("2".equals(ppapHeadDO.getPpapSubDateStatus())){
                                mapColor.put(key.toString(),"2");
                            }else if("0".equals(ppapHeadDO.getPpapSubDateStatus())){
                                mapColor.put(key.toString(),"0");
                            }else if("1".equals(ppapHeadDO.getPpapSubDateStatus())){
                                mapColor.put(key.toString(),"1");
                            }
                        }
                        // Fixed columns read the head property named by the column key through
                        // reflection.
                        Object value = ReflectUtils.getValue(ppapHeadDO, key.toString());
                        if("ppapSubDate".equals(key.toString())){
                            // If format fails, for example because the date is null, the raw value
                            // is exported instead.
                            try {
                            //value是java中的Date类型
                                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                                map.put(key.toString(),sdf.format(value));
                            } catch (Exception e) {
                                map.put(key.toString(),value);
                            }
                        }else if("status".equals(key.toString())){
                            if(1 == (Long) value) {
                                map.put(key.toString(),"关闭");
                            } else if(0 == (Long) value){
                                map.put(key.toString(),"未对策");
                            } else {
                                map.put(key.toString(),"进行中");
                            }
                        }else if("haveSign".equals(key.toString())){
                            if(1 == (Integer) value){
                                map.put(key.toString(),"是");
                            } else if(0 == (Integer) value){
                                map.put(key.toString(),"否");
                            } else {
                                map.put(key.toString(),"");
                            }
                        } else{
                            map.put(key.toString(),value);
                        }
                    }
                }
            }
            excelData.add(map);
            excelColorData.add(mapColor);
        }
        // With a title, the sheet begins with a title row and a header row. Data rows therefore
        // start at index 2, and row i pairs with excelColorData entry i-2.
        ExportParams params = new ExportParams("PPAP清单", "PPAP", ExcelType.XSSF);
        Workbook workbook = ExcelExportUtil.exportExcel(params, colList, excelData);
        Sheet sheetAt = workbook.getSheetAt(0);
        int lastRowNum = sheetAt.getLastRowNum();
        sheetAt.getRow(0).getPhysicalNumberOfCells();
        for (int i = 2; i <= lastRowNum; i++) {
            Row row = sheetAt.getRow(i);
            for (int j = 0; j < colList.size(); j++) {
                ExcelExportEntity excelExportEntity = colList.get(j);
                String key = excelExportEntity.getKey().toString();
                // Each due-date data cell gets its own bold, centered, wrapped style with a solid
                // fill: yellow for "2", red for "0", green for "1", and white otherwise.
                if(key.equals("ppapSubDate")){
                    Cell cell = row.getCell(j);
                    CellStyle cellStyle = workbook.createCellStyle();
                    cellStyle.setAlignment(HorizontalAlignment.CENTER);
                    cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                    cellStyle.setWrapText(true);
                    /*创建字体并配置*/
                    Font font =  workbook.createFont();
                    font.setFontName("宋体");
                    font.setBold(true);
                    cellStyle.setFont(font);
                    Object status = excelColorData.get(i-2).get(key);
                    cellStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
                    if("2".equals(status)){
                        cellStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());

                    }else if("0".equals(status)){
                        cellStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
                    }else if("1".equals(status)){
                        cellStyle.setFillForegroundColor(IndexedColors.GREEN.getIndex());
                    }else if("100".equals(status)){

                    }
                    cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                    cell.setCellStyle(cellStyle);
                }
            }
        }

        // The workbook is written to the file record's path, and try-with-resources closes the
        // stream even if writing fails.
        try (FileOutputStream outputStream = new FileOutputStream(fileData.toFile())) {
            workbook.write(outputStream);
        }

        return fileData;
    }

    /**
     * Sets the column order: 16 fixed columns keyed by head property names, then one column per
     * dynamic field keyed by its fieldKey. exportExcel uses these keys both to fetch values and to
     * find the due-date column, so each key must match a head property or a configured field.
     */
    private List<ExcelExportEntity> createExcelHead(List<TAdayoFieldConf> fieldConfList) {
        List<ExcelExportEntity> headList = new ArrayList<>();
        ExcelExportEntity excelExportEntity = new ExcelExportEntity("状态","status");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("项目名称","projectName");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("SRM编码","companyCode");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("SAP编码","companySapCode");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("供应商","companyName");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("物料类型","companyMaterialType");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("零件编码","componentNo");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("零件名称","componentName");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("图纸编号","drawingNo");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("图纸版本","drawingVersion");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("PPAP样品数量","ppapSampleNum");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("PPAP提交等级","ppapSubLevel");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("PPAP提交到期时间","ppapSubDate");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("SQE","sqe");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("是否签正式样","haveSign");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("进展说明","processExplain");
        headList.add(excelExportEntity);

        if(!CollectionUtils.isEmpty(fieldConfList)) {
            for (TAdayoFieldConf conf : fieldConfList) {
                excelExportEntity = new ExcelExportEntity(conf.getFieldName(), conf.getFieldKey());
                headList.add(excelExportEntity);
            }
        }
        return headList;
    }
}
