/*
 * Keeps APQP project heads and their per-process body rows in step. Creating a head copies the
 * enabled process configuration for its version into body rows. Updates cascade planned dates and
 * enforce the closing rules. Bulk operations mark body rows as sent for countermeasures and mail
 * the supplier users and the assigned SQE. Each head carries processDate as comma-separated
 * "processName=yyyy-MM-dd" pairs, which nearly every method splits; the query methods turn it into
 * processDateStatus, a parallel "processName=tag" string that exportExcel later reads to colour
 * cells. Dynamic per-head fields come from field configurations of data type APQP_HEAD and are
 * read, upserted or deleted alongside the head.
 */
package com.selbelor.huayang.apqp.service.impl;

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
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.selbelor.huayang.apqp.dao.APQPBodyMapper;
import com.selbelor.huayang.apqp.dao.APQPConfMapper;
import com.selbelor.huayang.apqp.dao.APQPHeadMapper;
import com.selbelor.huayang.apqp.dao.TAdayoApqpFieldMapper;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDOExample;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDOExample;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDOExample;
import com.selbelor.huayang.apqp.pojo.TAdayoApqpField;
import com.selbelor.huayang.apqp.pojo.TAdayoApqpFieldExample;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;
import com.selbelor.huayang.apqp.service.APQPHeadService;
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
import com.selbelor.huayang.utils.DateXUtils;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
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
import org.apache.commons.lang3.StringUtils;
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

@Service
public class APQPHeadServiceImpl implements APQPHeadService {
    private static final Logger LOGGER = LoggerFactory.getLogger(APQPHeadServiceImpl.class);

    @Resource
    APQPHeadMapper apqpHeadMapper;
    @Resource
    APQPConfMapper apqpConfMapper;
    @Resource
    APQPBodyMapper apqpBodyMapper;
    @Resource
    CompanyService companyService;
    @Resource
    DepartmentService departmentService;
    @Resource
    CompanyPurRefService companyPurRefService;
    /**
     * Field configurations of data type APQP_HEAD define which dynamic columns a head has;
     * judgeEnable "1" marks the ones used by the page query and the export.
     */
    @Resource
    TAdayoFieldConfMapper fieldConfMapper;
    /**
     * Holds the per-head values of those dynamic fields, read and written by head id and field
     * key.
     */
    @Resource
    TAdayoApqpFieldMapper fieldMapper;
    /**
     * Option lists for select-type dynamic fields, mapping a stored fieldCode to its display
     * fieldValue.
     */
    @Resource
    TAdayoFieldSelectMapper selectMapper;
    /**
     * Supplies the holders of the "supervisor" role, the only users allowed to edit a head whose
     * stored status is 1.
     */
    @Resource
    private QualityUserConfigSevice configSevice;

    @Override
    @Transactional
    public void addObj(APQPHeadDO apqpHeadDO){
        // Only enabled configuration rows whose processVersion equals the head's version become
        // body rows, so a version with no enabled rows yields a head without bodies.
        APQPConfDOExample example = new APQPConfDOExample();
        APQPConfDOExample.Criteria criteria = example.createCriteria();
        criteria.andProcessVersionEqualTo(apqpHeadDO.getVersion());
        criteria.andIsEnableEqualTo((short)1);
        List<APQPConfDO> apqpConfDOList = apqpConfMapper.selectByExample(example);
        // Each converted body still holds in its id whatever copyList carried over from the
        // configuration; the loop below moves that value to confId.
        List<APQPBodyDO> apqpBodyDOList = POJOConverter.copyList(apqpConfDOList,APQPBodyDO.class,true);
        CopyOptions options = new CopyOptions();
//用法操作系同Apache的BeanCopier，多了一些自定义功能。
        options.setIgnoreNullValue(true);//忽略空值
        // The head is inserted before any body so that its id can be stamped onto every body row
        // as headId.
        apqpHeadMapper.insertSelective(apqpHeadDO);

        String str = apqpHeadDO.getProcessDate();
        // processDate is split on commas into "name=date" pairs, so every pair must contain '='
        // followed by a yyyy-MM-dd date; "A=<date>,B=<date>" gives two map entries.
        String[] mapStr = str.split(",");
        HashMap<String,Date> processMap = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < mapStr.length; i++) {
            String[] kv = mapStr[i].split("=");
            try {
                // A pair whose date fails to parse is only printed and left out of the map, so the
                // matching body keeps whatever finishPlanDate it was copied with.
                processMap.put(kv[0],sdf.parse(kv[1]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < apqpBodyDOList.size(); i++) {
            APQPBodyDO apqpBodyDO = apqpBodyDOList.get(i);
            apqpBodyDO.setHeadId(apqpHeadDO.getId());
            // The configuration id is kept as confId and the id cleared, so each insert creates a
            // new body row instead of reusing the configuration's key.
            apqpBodyDO.setConfId(apqpBodyDO.getId());
            apqpBodyDO.setId(null);
            // Bodies are matched to planned dates by processName; a body whose name is absent from
            // processDate keeps its copied planned date.
            if(processMap.containsKey(apqpBodyDO.getProcessName())){
                apqpBodyDO.setFinishPlanDate(processMap.get(apqpBodyDO.getProcessName()));
            }
            apqpBodyMapper.insertSelective(apqpBodyDO);
        }
    }

    @Override
    public void deleteObjById(String id) {

    }

    @Override
    public void modifyObj(APQPHeadDO apqpHeadDO) {
        // Only the head is written, with just its non-null properties; body rows and dynamic
        // fields are left as they are.
        apqpHeadMapper.updateByPrimaryKeySelective(apqpHeadDO);

    }

    @Override
    public APQPHeadDO queryObjById(String id) {
        return apqpHeadMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<APQPHeadDO> queryAllObjByExample(APQPHeadDOExample example) {
        // Each returned head gets processDateStatus rebuilt from its processDate, so processDate
        // must be non-null and every comma-separated entry must contain '='.
        List<APQPHeadDO> apqpHeadDOS = apqpHeadMapper.selectByExampleWithBLOBs(example);
        for (int i = 0; i < apqpHeadDOS.size(); i++) {
            APQPHeadDO apqpHeadDO = apqpHeadDOS.get(i);
            String pDateStr = apqpHeadDO.getProcessDate();
            String[] pDateArr = pDateStr.split(",");
            StringJoiner stringJoiner = new StringJoiner(",");

            for (int j = 0; j < pDateArr.length; j++) {
                String process = pDateArr[j];
                String[] processStr = process.split("=");
                String processName = processStr[0];
                // 100 marks a process whose planned date is still ahead; every other value comes
                // from getTag.
                int tag = 100;

                String processDate = processStr[1];
                Date date = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    date = sdf.parse(processDate);
                } catch (ParseException e) {
                    throw new CommonException("查询失败,日期转换错误,项目:"+apqpHeadDO.getProjectName());
                }
                // Parsed dates fall at midnight, so a process planned for today is not after now
                // and is already judged from its body rows.
                if(date.after(new Date())){
                    tag = 100;
                    stringJoiner.add(processName + "=" + tag);
                }else{
                    // Looks up the process configuration by name and the head's version; if one
                    // exists, bodies are matched by the first configuration's processId, otherwise
                    // by processName.
                    APQPConfDOExample apqpConfDOExample=new APQPConfDOExample();
                    apqpConfDOExample.createCriteria().andProcessNameEqualTo(processName).andProcessVersionEqualTo(apqpHeadDO.getVersion());
                    List<APQPConfDO> list = apqpConfMapper.selectByExample(apqpConfDOExample);

                    APQPBodyDOExample apqpBodyDOExample = new APQPBodyDOExample();
                    APQPBodyDOExample.Criteria criteria1 = apqpBodyDOExample.createCriteria();
                    criteria1.andIsEnableEqualTo((short)1);
                    if(CollectionUtils.isEmpty(list)){
                        criteria1.andProcessNameEqualTo(processName);
                    }else {
                        criteria1.andProcessIdEqualTo(list.get(0).getProcessId());
                    }
                    criteria1.andHeadIdEqualTo(apqpHeadDO.getId());
                    List<APQPBodyDO> apqpBodyDOList = apqpBodyMapper.selectByExample(apqpBodyDOExample);

                    //获得所有对策状态
                    List<Short>status = apqpBodyDOList.stream().map(apqpBodyDO -> apqpBodyDO.getIsSend()).collect(Collectors.toList());

                    // Example: enabled bodies of this process with isSend 1 and 1 give tag 1, so
                    // the joiner receives "name=1".
                    tag = getTag(status);
                    stringJoiner.add(processName + "=" + tag);
                }
            }
            // The result, for instance "A=100,B=1", has the same order and count of entries as
            // processDate, which exportExcel relies on when pairing dates with colours.
            apqpHeadDO.setProcessDateStatus(stringJoiner.toString());

        }
        return apqpHeadDOS;
    }

    /**
     * Collapses the isSend values of one process's enabled bodies into a colour tag: 0 (red) when
     * every value is 2 or every value is 0, 1 (green) when every value is 1, and 2 (yellow)
     * otherwise. An empty list, as when no body matches, falls into the last branch and gives 2. A
     * list holding only null also gives 2, and so does the mix [1,2].
     */
    private int getTag(List<Short> status) {
        status = status.stream().distinct().collect(Collectors.toList());//去重
        int tag = 0;
        // After distinct, size 1 means all bodies share one status; && binds tighter than ||, so
        // this reads as (only 2) or (only 0).
        if (status.size() == 1 && status.contains((short) 2)  || status.size() == 1 && status.contains((short) 0)) {
            // 状态只有2或只有0
            tag = 0;//red
        } else if (status.size() == 1 && status.contains((short) 1)) {
            // 状态只有1
            tag = 1;//green
        } else {
            tag = 2;//yellow
        }
        return tag;
    }

    @Override
    public PageView<APQPHeadDO> queryObjByPage(APQPHeadDOExample example) {
        // The page view carried by the example receives the result list at the end; the mapper
        // gets the same example, paging data included.
        PageView<APQPHeadDO> pageView = example.getPageView();
        List<APQPHeadDO> apqpHeadDOS = apqpHeadMapper.selectByExampleByPage(example);
        TAdayoFieldConfExample fieldConfExample = new TAdayoFieldConfExample();
        // Enabled APQP_HEAD field configurations are loaded once per call and reused for every
        // head on the page.
        fieldConfExample.createCriteria().andJudgeEnableEqualTo("1").andDataTypeEqualTo(FieldDataTypeEnum.APQP_HEAD.getValue());
        List<TAdayoFieldConf> confList = fieldConfMapper.selectByExample(fieldConfExample);
        StringJoiner fileKey = new StringJoiner(",");
        if(!CollectionUtils.isEmpty(confList)){
            for (TAdayoFieldConf conf : confList) {
                // Builds a fragment such as "'k1' as k1,'k2' as k2" from the configured keys; it
                // is passed to selectDynamicByHeadId together with each head id.
                fileKey.add("'"+conf.getFieldKey()+"'"+" as "+conf.getFieldKey());
            }
        }
        for (int i = 0; i < apqpHeadDOS.size(); i++) {
            APQPHeadDO apqpHeadDO = apqpHeadDOS.get(i);
            if(!CollectionUtils.isEmpty(confList)){
                Map<String,String> dynamicFields = fieldMapper.selectDynamicByHeadId(fileKey.toString(),apqpHeadDO.getId());
                // When no dynamic values come back, every configured key is filled with an empty
                // string, so each head on the page carries all dynamic keys.
                if(dynamicFields == null){
                    dynamicFields = new HashMap<>();
                    for (TAdayoFieldConf conf : confList) {
                        dynamicFields.put(conf.getFieldKey(),"");
                    }
                }
                apqpHeadDO.setDynamicFields(dynamicFields);
            }

            // From here the status string is built as in queryAllObjByExample: 100 for future
            // dates, otherwise a getTag result over the process's enabled bodies of this head.
            String pDateStr = apqpHeadDO.getProcessDate();
            String[] pDateArr = pDateStr.split(",");
            StringJoiner stringJoiner = new StringJoiner(",");


            for (int j = 0; j < pDateArr.length; j++) {
                String process = pDateArr[j];
                String[] processStr = process.split("=");
                String processName = processStr[0];
                int tag = 100;
                String processDate = processStr[1];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(processDate);
                } catch (ParseException e) {
                    throw new CommonException("查询失败,日期转换错误,项目:"+apqpHeadDO.getProjectName());
                }
                if(date.after(new Date())){
                    tag = 100;
                    stringJoiner.add(processName + "=" + tag);
                }else{
                    APQPConfDOExample apqpConfDOExample=new APQPConfDOExample();
                    apqpConfDOExample.createCriteria().andProcessNameEqualTo(processName).andProcessVersionEqualTo(apqpHeadDO.getVersion());
                    List<APQPConfDO> list = apqpConfMapper.selectByExample(apqpConfDOExample);

                    APQPBodyDOExample apqpBodyDOExample = new APQPBodyDOExample();
                    APQPBodyDOExample.Criteria criteria2 = apqpBodyDOExample.createCriteria();
                    criteria2.andIsEnableEqualTo((short)1);
                    if(CollectionUtils.isEmpty(list)){
                        criteria2.andProcessNameEqualTo(processName);
                    }else {
                        criteria2.andProcessIdEqualTo(list.get(0).getProcessId());
                    }
                    criteria2.andHeadIdEqualTo(apqpHeadDO.getId());
                    List<APQPBodyDO> apqpBodyDOList = apqpBodyMapper.selectByExample(apqpBodyDOExample);

                    List<APQPBodyDO> purlist = apqpBodyDOList.stream().filter(apqpBodyDO -> apqpBodyDO.getOperatorable() != null && apqpBodyDO.getOperatorable().shortValue() == 1).collect(Collectors.toList());

                    //获得所有对策状态
                    List<Short>status = apqpBodyDOList.stream().map(apqpBodyDO -> apqpBodyDO.getIsSend()).collect(Collectors.toList());

                    // The tag is computed over every enabled body of the process, whatever its
                    // operatorable value.
                    tag = getTag(status);
                    stringJoiner.add(processName + "=" + tag);
                }
            }
            apqpHeadDO.setProcessDateStatus(stringJoiner.toString());

        }
        // The heads attached to the page view now carry both dynamicFields and processDateStatus.
        return pageView.setQueryResult(apqpHeadDOS);
    }

    @Override
    public void deleteByExample(APQPHeadDOExample example) {

    }

    @Override
    @Transactional
    public void addAll(List<APQPHeadDO> list) {
        // A department member whose login name, lower-cased, is in this list is never chosen as a
        // head's SQE.
        List<String> ignore = Arrays.asList("y0057","y4165","y0390","r41543");
        //配置默认SQE
        Company company = companyService.queryCompanyByCode("50000000");
        DepartmentExample departmentExample = new DepartmentExample();
        // The candidate SQE pool is the enabled department with code 1004 whose parent is the
        // first enabled department with code 1000. If either lookup is empty, the import stops
        // with an exception before any insert.
        departmentExample.createCriteria().andDepartmentCodeEqualTo("1000").andIsEnableEqualTo(1);
        List<Department> companyDepart = departmentService.queryAllObjByExample(departmentExample);
        String departmentId="";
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
        // Ids of every user in that department; a purchase-relation user counts as a candidate
        // only if listed here.
        List<User> departUser = departmentService.queryUsersInDepartmentByDid(departmentId);
        List<String> departUserId = departUser.stream().map(item -> item.getId()).collect(Collectors.toList());


        for (int k = 0; k < list.size(); k++) {

            APQPHeadDO apqpHeadDO = list.get(k);
            //固定BODY
            APQPConfDOExample example = new APQPConfDOExample();
            APQPConfDOExample.Criteria criteria1 = example.createCriteria();
            criteria1.andProcessVersionEqualTo(apqpHeadDO.getVersion());
            criteria1.andIsEnableEqualTo((short)1);
            // The same configuration copy as in addObj, repeated per head because each head may
            // carry its own version.
            List<APQPConfDO> apqpConfDOList = apqpConfMapper.selectByExample(example);
            List<APQPBodyDO> apqpBodyDOList = POJOConverter.copyList(apqpConfDOList,APQPBodyDO.class,true);
//用法操作系同Apache的BeanCopier，多了一些自定义功能。
            CopyOptions options = new CopyOptions();
            options.setIgnoreNullValue(true);//忽略空值

            CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
            // Purchase relations for project "6" between the purchasing company and this head's
            // supplier company give the users linked to that supplier.
            companyPurRefExample.createCriteria().andProjectIdEqualTo("6").andPurCompanyIdEqualTo(company.getId()).andSupCompanyIdEqualTo(apqpHeadDO.getCompanyId());
            List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);
            //根据公司ID获取所有的userID
            List<String> userIds=new ArrayList<>();
            if(companyPurRefs!=null){
                userIds = companyPurRefs.stream().map(item -> item.getUserId()).collect(Collectors.toList());
            }
            // Keeps only relation users who are also department members; relations naming u1,u2
            // and a department holding u2,u3 leave u2.
            userIds.retainAll(departUserId);

            //根据SQE userId 信息 查询名称
            User user = null;
            // Department members are scanned in order and each match overwrites user, so the last
            // matching non-ignored member wins; with no match the head keeps whatever sqe and
            // sqeId it arrived with.
            for (int i = 0; i < departUser.size(); i++) {
                if(ignore.contains(departUser.get(i).getLoginName().toLowerCase())){//跳过不需要的人
                }else{//在采购关系中的人里选一个作为SQE
                    String id = departUser.get(i).getId();
                    if(userIds.contains(id)){
                        user = departUser.get(i);

                    }
                }
            }
            if(user!=null){
                apqpHeadDO.setSqe(user.getNickName());
                apqpHeadDO.setSqeId(user.getId());
            }
            // Inserted after the SQE is chosen so the stored head includes it; the body rows then
            // follow exactly as in addObj.
            apqpHeadMapper.insertSelective(apqpHeadDO);

            String str = apqpHeadDO.getProcessDate();
            String[] mapStr = str.split(",");
            HashMap<String,Date> processMap = new HashMap<>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            for (int i = 0; i < mapStr.length; i++) {
                String[] kv = mapStr[i].split("=");
                try {
                    // As in addObj, an unparsable date is printed and skipped rather than stopping
                    // the batch.
                    processMap.put(kv[0],sdf.parse(kv[1]));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < apqpBodyDOList.size(); i++) {
                APQPBodyDO apqpBodyDO = apqpBodyDOList.get(i);
                apqpBodyDO.setHeadId(apqpHeadDO.getId());
                apqpBodyDO.setConfId(apqpBodyDO.getId());
                apqpBodyDO.setId(null);
                if(processMap.containsKey(apqpBodyDO.getProcessName())){
                    apqpBodyDO.setFinishPlanDate(processMap.get(apqpBodyDO.getProcessName()));
                }
                apqpBodyMapper.insertSelective(apqpBodyDO);
            }
        }
    }

    @Override
    @Transactional
    public void sendCountermeasure(List<APQPHeadDO> list) {
        // One timestamp is taken for the whole batch, so every body row updated below carries the
        // same time in its optlog.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        // The sender is built once from fixed company, business type, sender and level values and
        // reused for every head's message.
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("APQP_MAIL_SUP");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);

        for (int i = 0; i < list.size(); i++) {
            APQPHeadDO apqpHeadDO = list.get(i);
            // The incoming head's non-null fields are saved first. Then every body row of the
            // head, whatever its isEnable, gets isSend 2 and an optlog that replaces any earlier
            // text.
            apqpHeadMapper.updateByPrimaryKeySelective(apqpHeadDO);
            APQPBodyDOExample example = new APQPBodyDOExample();
            APQPBodyDOExample.Criteria criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(apqpHeadDO.getId());
            APQPBodyDO apqpBodyDO = new APQPBodyDO();
            apqpBodyDO.setIsSend((short)2);
            apqpBodyDO.setOptlog(time+" 采购方发起对策");//附带上时间等细节问题

            apqpBodyMapper.updateByExampleSelective(apqpBodyDO,example);

            //        发送邮件
            apqpHeadDO = apqpHeadMapper.selectByPrimaryKey(apqpHeadDO.getId());
            LOGGER.info("=======执行APQP发起对策邮件提醒开始-供应端=======");
            // The head was re-read just above, so the mail uses stored values such as sqe and
            // sqeId. Besides the fixed attributes, each process position j adds processj with the
            // name and fprocessj with the planned date; "A=d1,B=d2" gives process0=A,
            // fprocess0=d1, process1=B and fprocess1=d2.
            Map<String,String > data = new HashMap<>();
            data.put("sqe",apqpHeadDO.getSqe());
            data.put("version",apqpHeadDO.getVersion());
            data.put("projectName",apqpHeadDO.getProjectName());
            data.put("companySapCode",apqpHeadDO.getCompanySapCode());
            data.put("companySrmCode",apqpHeadDO.getCompanyCode());
            data.put("companyName",apqpHeadDO.getCompanyName());
            //每个对应的进度
            String process = apqpHeadDO.getProcessDate();
            String[] processArr = process.split(",");
            for (int j = 0; j < processArr.length; j++) {
                data.put("process"+j,processArr[j].split("=")[0]);
                data.put("fprocess"+j,processArr[j].split("=")[1]);
            }
            Message<Map<String, String>> msg = Message.init(data).setCompanyCode("50000000")
                    .setBusinessTypeCode("APQP_MAIL_SUP").setSenderId("systemDefaultSender").setMsgLevel(MessageLevelEnum.HIGH);
            UserExample userExample = new UserExample();
            UserExample.Criteria userCriteria = userExample.createCriteria();
            // Supplier-side receivers are users whose login name equals the supplier's SRM code or
            // its company name with "q" appended; name "X" gives "Xq".
            userCriteria.andLoginNameIn(Arrays.asList(apqpHeadDO.getCompanyCode(),apqpHeadDO.getCompanyName()+"q"));
            List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(userExample);

            // The head's SQE is added first, then the matched supplier users.
            msg.addReceiverId(apqpHeadDO.getSqeId());
            //邮件至综合SQE + SRM编码指定邮箱
            if(users.size()>0)
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }

            // Nothing is sent when the receiver list is empty; the head and body updates above
            // still stand.
            if(msg.getReceiverIdList().size()>0){
                LOGGER.info("消息发送接收者ID:"+msg.getReceiverIdList().toString());
                messageSend.sendMessage(msg);
            }else{
                LOGGER.info("未找到接收者,APQP邮件发送失败-供应端");
            }
            LOGGER.info("=======执行APQP发起对策邮件提醒结束-供应端=======");
        }
    }

    @Override
    @Transactional
    public void sendCountermeasure2(List<APQPHeadDO> list, String date) {
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("APQP_MAIL_SUP");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);

        for (int i = 0; i < list.size(); i++) {
            APQPHeadDO apqpHeadDO = list.get(i);
            // Works like sendCountermeasure, but rows are split by operatorable and the optlog
            // date comes from the caller instead of the clock.
            apqpHeadMapper.updateByPrimaryKeySelective(apqpHeadDO);
            APQPBodyDOExample example = new APQPBodyDOExample();
            APQPBodyDOExample.Criteria criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(apqpHeadDO.getId());
            // Rows whose operatorable is not 1 get isSend 2 here.
            criteria.andOperatorableNotEqualTo((short)1);
            APQPBodyDO apqpBodyDO = new APQPBodyDO();
            apqpBodyDO.setIsSend((short)2);
            apqpBodyDO.setOptlog(date +" 采购方发起对策");//附带上时间等细节问题

            apqpBodyMapper.updateByExampleSelective(apqpBodyDO,example);

            // clear() drops the first criteria, so the reused example now targets only rows with
            // operatorable 1, which get isSend 4 instead.
            example.clear();
            criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(apqpHeadDO.getId());
            criteria.andOperatorableEqualTo((short)1);
            apqpBodyDO = new APQPBodyDO();
            apqpBodyDO.setIsSend((short)4);
            apqpBodyDO.setOptlog(date +" 采购方发起对策");

            apqpBodyMapper.updateByExampleSelective(apqpBodyDO,example);


//        发送邮件
            apqpHeadDO = apqpHeadMapper.selectByPrimaryKey(apqpHeadDO.getId());
            // From here the mail is built, addressed and sent exactly as in sendCountermeasure.
            LOGGER.info("=======执行APQP发起对策邮件提醒开始-供应端=======");
            Map<String,String > data = new HashMap<>();
            data.put("sqe",apqpHeadDO.getSqe());
            data.put("version",apqpHeadDO.getVersion());
            data.put("projectName",apqpHeadDO.getProjectName());
            data.put("companySapCode",apqpHeadDO.getCompanySapCode());
            data.put("companySrmCode",apqpHeadDO.getCompanyCode());
            data.put("companyName",apqpHeadDO.getCompanyName());
            //每个对应的进度
            String process = apqpHeadDO.getProcessDate();
            String[] processArr = process.split(",");
            for (int j = 0; j < processArr.length; j++) {
                data.put("process"+j,processArr[j].split("=")[0]);
                data.put("fprocess"+j,processArr[j].split("=")[1]);
            }
            Message<Map<String, String>> msg = Message.init(data).setCompanyCode("50000000")
                    .setBusinessTypeCode("APQP_MAIL_SUP").setSenderId("systemDefaultSender").setMsgLevel(MessageLevelEnum.HIGH);
            UserExample userExample = new UserExample();
            UserExample.Criteria userCriteria = userExample.createCriteria();
            userCriteria.andLoginNameIn(Arrays.asList(apqpHeadDO.getCompanyCode(),apqpHeadDO.getCompanyName()+"q"));
            List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(userExample);

            msg.addReceiverId(apqpHeadDO.getSqeId());
            //邮件至综合SQE + SRM编码指定邮箱
            if(users.size()>0)
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }

            if(msg.getReceiverIdList().size()>0){
                LOGGER.info("消息发送接收者ID:"+msg.getReceiverIdList().toString());
                messageSend.sendMessage(msg);
            }else{
                LOGGER.info("未找到接收者,APQP邮件发送失败-供应端");
            }
            LOGGER.info("=======执行APQP发起对策邮件提醒结束-供应端=======");


        }
    }

    @Override
    @Transactional
    public void modifyAllObj(List<APQPHeadDO> list) {
        // One example and one body template are shared by every iteration. The template only ever
        // has finishPlanDate set, so each selective update writes just that field.
        APQPBodyDOExample apqpBodyDOExample = new APQPBodyDOExample();
        APQPBodyDO apqpBodyDO = new APQPBodyDO();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The logged-in user is required up front because both the change log and the supervisor
        // check use it.
        User user = SpringSecurityUtils.getLoginUser();
        if(user == null){
            throw new CommonException("当前登录人为空");
        }
        // Formatted once per call and used as the timestamp of every change-log line added below.
        String now = DateXUtils.format(new Date());

        for (int i = 0; i < list.size(); i++) {
            APQPHeadDO apqpHeadDO = list.get(i);

            /**
             * 日期绑定起来
             */
            String headId = apqpHeadDO.getId();
            String processDate = apqpHeadDO .getProcessDate();
            // An empty processDate means no planned date is cascaded to the body rows.
            if(!StringUtils.isEmpty(processDate)){
                String[] processDateList = processDate.split(",");
                for (String processDateItem : processDateList) {
                    String[] mapping = processDateItem.split("=");
                    // Entries without exactly one '=' are skipped. Keys and values are trimmed, so
                    // "A = d" still updates the bodies named A of this head.
                    if(mapping.length == 2){
                        String key = mapping[0].trim();
                        String value = mapping[1].trim();
                        // Resets the shared example so each update targets only this head and this
                        // process name.
                        apqpBodyDOExample.clear();

                        apqpBodyDOExample.createCriteria().andHeadIdEqualTo(headId).andProcessNameEqualTo(key);
                        try {
                            apqpBodyDO.setFinishPlanDate(simpleDateFormat.parse(value));
                        } catch (ParseException e) {
                            String msg = String.format("类型->%s,日期->%s,日期转换失败，无法级联更新",key,value);
                            LOGGER.error(msg,e);
                            // An unparsable date stops the whole call, with a message naming the
                            // process and the value.
                            throw new CommonException(msg);
                        }
                        apqpBodyMapper.updateByExampleSelective(apqpBodyDO,apqpBodyDOExample);
                    }
                }
            }else{
                LOGGER.info("headId->{},无需级联更新日期",headId);
            }

            /**
             * 把进程说明合并起来
             */
            if(!StringUtils.isEmpty(apqpHeadDO.getProcessExplain())){
                // The stored head supplies the previous explanation and the existing detail log.
                APQPHeadDO oldData = apqpHeadMapper.selectByPrimaryKey(apqpHeadDO.getId());
                if(oldData == null){
                    throw new CommonException("根据ID未找到数据库数据,无法更新修改明细");
                }
                // Only a changed explanation is logged; resubmitting the same text adds nothing.
                if(!apqpHeadDO.getProcessExplain().equals(oldData.getProcessExplain())){//不相等就累加
                    // detail holds a JSON array of log strings; when parsing yields null, a new
                    // array is started.
                    JSONArray jsonArray = JSONArray.parseArray(oldData.getDetail());
                    if(jsonArray == null){
                        jsonArray = new JSONArray();
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    // Each entry reads: timestamp, three spaces, nickname, two spaces, then the
                    // fixed label and the new explanation.
                    stringBuffer.append(now)
                            .append("   ")
                            .append(user.getNickName())
                            .append("  ")
                            .append("修改进展说明: ")
                            .append(apqpHeadDO.getProcessExplain());
                    jsonArray.add(stringBuffer.toString());
                    // The grown array is set on the incoming head, so the final head update writes
                    // it.
                    apqpHeadDO.setDetail(jsonArray.toJSONString());
                }
            }


            /**
             * 未传状态时：已关闭的数据只有监察人员可更新，并保存动态字段
             */
            if(apqpHeadDO.getStatus()==null){
                // A request without status is an ordinary edit. If the stored status is 1, only a
                // user whose login name appears among the "supervisor" role holders may go on.
                APQPHeadDO oldData = apqpHeadMapper.selectByPrimaryKey(apqpHeadDO.getId());
                if(oldData == null){
                    throw new CommonException("根据ID未找到数据库数据,无法关闭后更新");
                }
                if(oldData.getStatus().shortValue()==1){
                    List<Director> directorList = configSevice.getDataByRoleCode("supervisor");
                    if(CollectionUtils.isEmpty(directorList)){
                        throw new CommonException("监察人员为空，无法关闭后更新");
                    }
                    // Counts supervisors with the caller's exact login name; zero means the edit
                    // is refused.
                    Long count = directorList.stream().filter(item->item.getLoginName().equals(user.getLoginName())).count();
                    if(count.intValue()==0){
                        throw new CommonException("非监察人员，无法关闭后更新");
                    }
                }

                //将动态字段保存
                Map<String,String> dynamicFields = list.get(i).getDynamicFields();
                // Each dynamic field entry is passed to insertOrUpdate with this head's id, the
                // field key and the value; a null map leaves stored values unchanged.
                if(dynamicFields != null){
                    for (Map.Entry<String, String> entry : dynamicFields.entrySet()) {
                        TAdayoApqpField temp = new TAdayoApqpField();
                        temp.setHeadId(list.get(i).getId());
                        temp.setFieldKey(entry.getKey());
                        temp.setFieldValue(entry.getValue());
                        fieldMapper.insertOrUpdate(temp);
                    }
                }
            }
            // Closing (status 1) clears the explanation and deletes this head's values for every
            // APQP_HEAD field key, enabled or not.
            if(apqpHeadDO.getStatus() != null && apqpHeadDO.getStatus().shortValue()==1){
                //关闭时清空进展说明并删除动态字段
                apqpHeadDO.setProcessExplain("");


                TAdayoFieldConfExample fieldConfExample = new TAdayoFieldConfExample();
                fieldConfExample.createCriteria().andDataTypeEqualTo(FieldDataTypeEnum.APQP_HEAD.getValue());
                List<TAdayoFieldConf> adayoFieldConfList = fieldConfMapper.selectByExample(fieldConfExample);

                if(!CollectionUtils.isEmpty(adayoFieldConfList)){
                    List<String> keyList = adayoFieldConfList.stream().map(item->item.getFieldKey()).collect(Collectors.toList());
                    TAdayoApqpFieldExample fieldExample = new TAdayoApqpFieldExample();
                    fieldExample.createCriteria().andHeadIdEqualTo(apqpHeadDO.getId()).andFieldKeyIn(keyList);
                    fieldMapper.deleteByExample(fieldExample);
                }
            }




            // list.get(i) is the same object as apqpHeadDO, so the detail and cleared explanation
            // set above are part of this update.
            apqpHeadMapper.updateByPrimaryKeySelective(list.get(i));
            //关闭APQP时检查是否存在未完成对策的条目
            if(list.get(i).getStatus() != null && list.get(i).getStatus().shortValue()==1) {
                // When closing, the head update has already been issued; any enabled body of this
                // head whose isSend is not 1 makes the call throw.
                LOGGER.info("收到关闭APQP HEADID:{}",list.get(i).getId());
                APQPBodyDOExample example = new APQPBodyDOExample();
                APQPBodyDOExample.Criteria criteria = example.createCriteria();
                criteria.andIsSendNotEqualTo((short)1);
                criteria.andIsEnableEqualTo((short) 1);
                criteria.andHeadIdEqualTo(list.get(i).getId());
                List<APQPBodyDO> apqpBodyDOList = apqpBodyMapper.selectByExample(example);
                if(!CollectionUtil.isEmpty(apqpBodyDOList)){
                    throw new CommonException("APQP关闭失败,存在未完成对策的条目");
                }
            }

        }
    }

    @Override
    @Transactional
    public void deleteAPQP(List<APQPHeadDO> list) {
        // For each head, the given non-null fields are saved and every body row of that head is
        // disabled with isEnable 0; no row is physically removed.
        for (int i = 0; i < list.size(); i++) {
            apqpHeadMapper.updateByPrimaryKeySelective(list.get(i));
            APQPBodyDOExample example = new APQPBodyDOExample();
            APQPBodyDOExample.Criteria criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(list.get(i).getId());
            APQPBodyDO apqpBodyDO = new APQPBodyDO();
            apqpBodyDO.setIsEnable((short)0);
            apqpBodyMapper.updateByExampleSelective(apqpBodyDO,example);
        }
    }

    @Override
    public PageView<APQPProjectVO> selectByExampleGroupByPage(APQPProjectVOExample example) {
        // Grouped, paged query returning project views; the result list is attached to the
        // example's page view.
        PageView<APQPProjectVO> pageView = example.getPageView();
        List<APQPProjectVO> apqpHeadDOS = apqpHeadMapper.selectByExampleGroupByPage(example);
        return pageView.setQueryResult(apqpHeadDOS);
    }

    @Override
    public void sendOverSendMail(MessageSend messageSend,APQPHeadDO apqpHeadDO,String BusinessTypeCode,boolean hasSQE) {
        // The head is turned into a JSON object through a fastjson round trip so its properties
        // become template data, and the raw processDate string is added under "process".
        JSONObject data= JSONObject.parseObject(JSONObject.toJSONString(apqpHeadDO));
        data.put("process",apqpHeadDO.getProcessDate());
        Message<JSONObject> msg = Message.init(data).setCompanyCode("50000000")
                .setBusinessTypeCode(BusinessTypeCode).setSenderId("systemDefaultSender").setMsgLevel(MessageLevelEnum.HIGH);
        UserExample userExample = new UserExample();
        UserExample.Criteria userCriteria = userExample.createCriteria();
        userCriteria.andLoginNameIn(Arrays.asList(apqpHeadDO.getCompanyCode(),apqpHeadDO.getCompanyName()+"q"));
        List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(userExample);


        // Uses ISO day numbering, where 1 is Monday: the SQE is added only on Mondays and only
        // when sqeId is non-empty.
        Integer week = LocalDate.now().getDayOfWeek().getValue();
        // 仅周一同时通知SQE
        if(week == 1 && !StringUtils.isEmpty(apqpHeadDO.getSqeId())){
            msg.addReceiverId(apqpHeadDO.getSqeId());
        }


        //邮件至综合SQE + SRM编码指定邮箱
        if(users.size()>0)
            for (User user : users) {
                msg.addReceiverId(user.getId());
            }

        // Supplier users are added on every call; with no receivers the message is only logged as
        // not sent.
        if(msg.getReceiverIdList().size()>0){
            LOGGER.info("APQP逾期消息发送接收者ID:"+msg.getReceiverIdList().toString());
            messageSend.sendMessage(msg);
        }else{
            LOGGER.info("未找到接收者,APQP逾期邮件发送失败");
        }
    }

    /**
     * 导出APQP的API
     */
    @Override
    public FileData exportExcel(String version,List<APQPHeadDO>list) throws IOException {


        TAdayoFieldConfExample confExample = new TAdayoFieldConfExample();
        confExample.createCriteria().andJudgeEnableEqualTo("1").andDataTypeEqualTo(FieldDataTypeEnum.APQP_HEAD.getValue());
        // Enabled APQP_HEAD field configurations are mapped by key; a column whose key is one of
        // them is filled from the per-head dynamic values.
        List<TAdayoFieldConf> fieldConfList = fieldConfMapper.selectByExample(confExample);

        Map<String, TAdayoFieldConf> mapping = new HashMap<>();
        Map<String, Map<String, String>> filedSelectMapping = new HashMap<>();
        if (!CollectionUtils.isEmpty(fieldConfList)) {
            for (TAdayoFieldConf conf : fieldConfList) {
                mapping.put(conf.getFieldKey(), conf);
            }
        }

        //创建一个 FileData 对象
        FileData fileData = new FileData();
        // The file name carries the current yyyyMMdd, and the file expires two days after
        // creation.
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        fileData.setProjectId(ProjectUtils.getProjectId());
        fileData.setCompanyId(CompanyUtils.currentCompanyId());
        fileData.setFileName(MessageFormat.format("APQP清单-{0}", dateStr)+".xlsx");
        fileData.setFileSuffix("xlsx");
        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
        // An empty stream is written first to register the file; the finished workbook is later
        // written over it through fileData.toFile().
        fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);

        // Nine fixed columns come first, then one per process taken from the first head's
        // processDate, headed by the process name and keyed processName0, processName1 and so on.
        // So list must not be empty, and each head is expected to share that process order.
        List<ExcelExportEntity>colList = createExcelHead();
        String processDateStr = list.get(0).getProcessDate();
        String[] processArr = processDateStr.split(",");
        for (int i = 0; i < processArr.length; i++) {
            String[] processKV = processArr[i].split("=");
            ExcelExportEntity excelExportEntity = new ExcelExportEntity(processKV[0],"processName"+i);
            colList.add(excelExportEntity);
        }

        List<Map<String, Object>> excelData = new ArrayList<>();
        List<Map<String, Object>> excelColorData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            APQPHeadDO apqpHeadDO = list.get(i);
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> mapColor = new HashMap<>();

            for (int j = 0; j < colList.size(); j++) {
                ExcelExportEntity excelExportEntity = colList.get(j);
                String name = excelExportEntity.getName();
                Object key = excelExportEntity.getKey();

                // Each column key is looked up among the enabled dynamic configurations; fixed
                // keys and processNameN keys take the static branch unless a configuration shares
                // their key.
                TAdayoFieldConf conf = mapping.get(key);
                if(conf != null){
                    //获取动态
                    TAdayoApqpFieldExample fieldExample = new TAdayoApqpFieldExample();
                    fieldExample.createCriteria().andFieldKeyEqualTo(key.toString()).andHeadIdEqualTo(apqpHeadDO.getId());
                    List<TAdayoApqpField>fieldList = fieldMapper.selectByExample(fieldExample);
                    if(!CollectionUtils.isEmpty(fieldList)){
                        TAdayoApqpField field = fieldList.get(0);

                        if(FieldTypeEnum.SELECT.getValue().equals(conf.getFieldType())){
                            // Select options are cached per field key for this call. The cache is
                            // stored only when options exist, so a key without options is queried
                            // again for every row.
                            Map<String, String> selectMapping = filedSelectMapping.get(key);
                            if(selectMapping == null){
                                selectMapping = new HashMap<>();
                                TAdayoFieldSelectExample example = new TAdayoFieldSelectExample();
                                example.createCriteria().andJudgeEnableEqualTo("1").andFieldKeyEqualTo(key.toString());
                                List<TAdayoFieldSelect> selectList = selectMapper.selectByExample(example);

                                if(!CollectionUtils.isEmpty(selectList)){
                                    for (TAdayoFieldSelect select : selectList) {
                                        selectMapping.put(select.getFieldCode(),select.getFieldValue());
                                    }
                                    filedSelectMapping.put(key.toString(),selectMapping);
                                }

                            }
                            // The stored code is shown as its option's display value; a code with
                            // no matching option gives a null cell.
                            map.put(key.toString(),selectMapping.get(field.getFieldValue()));
                        }else{
                            //默认复制,不用其他规则对象了
                            map.put(key.toString(),field.getFieldValue());

                        }

                    }else{
                        // A configured field with no stored value for this head gives an empty
                        // cell.
                        map.put(key.toString(),"");
                    }
                }else{
                    //获取静态
                    if(!key.toString().startsWith("processName")){
                        // Fixed columns are read by reflection, so each key from createExcelHead
                        // must be a property name of APQPHeadDO.
                        Object value = ReflectUtils.getValue(apqpHeadDO,key.toString());
                        if("status".equals(key.toString())){
                            // status is shown as text: 1 gives "关闭", 0 gives "未对策", and any other
                            // value gives "进行中".
                            if(1 ==((Short) value).shortValue()){
                                map.put(key.toString(),"关闭");
                            }else if(0 == ((Short) value).shortValue()){
                                map.put(key.toString(),"未对策");
                            }else{
                                map.put(key.toString(),"进行中");
                            }
                        }else{
                            map.put(key.toString(),value);
                        }

                    }

                }
            }
            // Process cells get the date part of each pair, and mapColor gets the tag at the same
            // position from processDateStatus. processDate "A=d1" with processDateStatus "A=0"
            // puts d1 in processName0 and "0" as its colour tag.
            processDateStr = apqpHeadDO.getProcessDate();
            String processDateColorStr = apqpHeadDO.getProcessDateStatus();
            processArr = processDateStr.split(",");
            String[] processColorArr = processDateColorStr.split(",");
            for (int j = 0; j < processArr.length; j++) {
                String[] processKV = processArr[j].split("=");
                map.put("processName"+j,processKV[1]);
                String[] processColorKV = processColorArr[j].split("=");
                mapColor.put("processName"+j,processColorKV[1]);
            }
            excelData.add(map);
            excelColorData.add(mapColor);
        }
        // The styling loop below treats rows 0 and 1 as title and header, so sheet row i pairs
        // with excelColorData entry i - 2.
        ExportParams params = new ExportParams("APQP清单", "APQP", ExcelType.XSSF);
        Workbook workbook = ExcelExportUtil.exportExcel(params, colList, excelData);
        Sheet sheetAt = workbook.getSheetAt(0);
        int lastRowNum = sheetAt.getLastRowNum();

        int lastCellNum = sheetAt.getRow(0).getPhysicalNumberOfCells();

        for (int i = 2; i <= lastRowNum; i++) {
            Row row = sheetAt.getRow(i);
            for (int j = 0; j < colList.size(); j++) {
                ExcelExportEntity excelExportEntity = colList.get(j);
                String key = excelExportEntity.getKey().toString();
                // Only process columns are styled; column index j matches the cell index because
                // columns were exported in colList order.
                if(key.startsWith("processName")){
                    Cell cell = row.getCell(j);
                    // A new style and font are created for each process cell.
                    CellStyle cellStyle = workbook.createCellStyle();
                    //水平居中、垂直居中
                    cellStyle.setAlignment(HorizontalAlignment.CENTER);
                    cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                    //设置自动换行
                    cellStyle.setWrapText(true);
                    //设置字体
                    Font font = workbook.createFont();
                    font.setFontName("宋体");
                    font.setBold(true);
                    cellStyle.setFont(font);
                    // The tag is the string taken from processDateStatus: "2" gives yellow, "0"
                    // red and "1" green, while "100" or any other value stays white.
                    Object status = excelColorData.get(i-2).get(key);
                    cellStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
                    if("2".equals(status)){
                        //黄色
                        cellStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
                    }else if("0".equals(status)){
                        //红色
                        cellStyle.setFillForegroundColor(IndexedColors.RED.getIndex());

                    }else if("1".equals(status)){
                        //绿色
                        cellStyle.setFillForegroundColor(IndexedColors.GREEN.getIndex());
                    }else if("100".equals(status)){
                        //白色
                    }
                    // The solid fill pattern is what makes the chosen foreground colour show.
                    cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

                    cell.setCellStyle(cellStyle);
                }
            }
        }
        // The workbook replaces the empty content of the file registered above, and the same
        // FileData is returned.
        try (FileOutputStream outputStream = new FileOutputStream(fileData.toFile())) {
            workbook.write(outputStream);
        }
        return fileData;
    }

    /**
     * This order sets the order of the first nine columns. Each key serves both as the data key
     * for its header label and as the APQPHeadDO property read by reflection.
     */
    private List<ExcelExportEntity> createExcelHead() {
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
        excelExportEntity = new ExcelExportEntity("物料编码","componentNo");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("SQE","sqe");
        headList.add(excelExportEntity);
        excelExportEntity = new ExcelExportEntity("进展说明","processExplain");
        headList.add(excelExportEntity);
        return headList;
    }

}
