/*
 * Keeps 4M change records as a head row plus one body row per enabled configuration entry, all
 * through MyBatis mappers. Creating a head stamps it with the current company, an SQE user found
 * by getSQE and the current year, then copies each enabled configuration row into a body for it;
 * every delete path removes a head together with its bodies. Later calls move a record along:
 * countermeasure submission checks body attachments, merges the head's latest log entry into the
 * bodies and notifies the SQE; approval writes leader fields; closing requires those fields and
 * notifies the supplier company. startOA collects attachment links, creates an external workflow
 * and stores the returned id on the head so it cannot be started twice.
 */
package com.selbelor.huayang.fourMCN.service.impl;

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
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.huayang.fourMCN.dao.FourMCNBodyMapper;
import com.selbelor.huayang.fourMCN.dao.FourMCNConfMapper;
import com.selbelor.huayang.fourMCN.dao.FourMCNHeadMapper;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBody;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBodyExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConf;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConfExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVO;
import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVOExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHead;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHeadExample;
import com.selbelor.huayang.fourMCN.service.FourMCNHeadService;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;
import com.selbelor.huayang.oa.workflow.OAWorkFlowUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service
public class FourMCNHeadServiceImpl implements FourMCNHeadService {

    /**
     * Date-only pattern used by startOA for the request title and the application date;
     * sendCountermeasure declares its own local formatter under the same name, which hides this
     * one inside that method.
     */
    protected static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private static final Logger LOGGER = LoggerFactory.getLogger(FourMCNHeadServiceImpl.class);

    /**
     * Read once when the class loads; ResourceBundle.getString throws rather than returning null
     * for a missing key, so defaultString only covers a null value, not an absent key. When prefix
     * equals PRO, startOA switches to its other download base URL.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("application");
    private static String prefix = StringUtils.defaultString(bundle.getString("srm.prefix"), "PRO");

    @Resource
    private QualityUserConfigSevice qualityUserConfigSevice;

    @Resource
    FourMCNHeadMapper fourMCNHeadMapper;

    @Resource
    FourMCNBodyMapper fourMCNBodyMapper;

    @Resource
    FourMCNConfMapper fourMCNConfMapper;

    @Resource
    CompanyService companyService;

    @Resource
    DepartmentService departmentService;

    @Resource
    CompanyPurRefService companyPurRefService;

    @Resource
    UserService userService;

    @Resource
    RestTemplate restTemplate;

    /**
     * The head is inserted before the loop because each body takes fourMCNHead.getId() as its
     * headId. With no enabled configuration rows, the head is saved with no bodies.
     */
    @Override
    @Transactional
    public void addObj(FourMCNHead fourMCNHead) {
        FourMCNConfExample example = new FourMCNConfExample();
        FourMCNConfExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(1L);
        List<FourMCNConf> fourMCNConfs = fourMCNConfMapper.selectByExample(example);

        Company company = CompanyUtils.currentCompany();
        fourMCNHead.setCompanyId(company.getId());
        fourMCNHead.setCompanyCode(company.getCompanyCode());
        fourMCNHead.setCompanySapCode(company.getCompanySapCode());
        fourMCNHead.setCompanyMaterialType(company.getProductTypeFirstDesc());
        fourMCNHead.setCompanyName(company.getCompanyName());
        List<String> ignoreSQE = Arrays.asList("u0001", "u0002", "u0003", "u0004");
        // getSQE throws when the SQE department or its users cannot be found, which stops creation
        // before anything is inserted; when it returns null, the head is saved with sqe and sqeId
        // left unset.
        User user = this.getSQE(company);

        if (user != null) {
            fourMCNHead.setSqe(user.getNickName());
            fourMCNHead.setSqeId(user.getId());
        }
        // Stored as a string such as the four-digit current year; selectByExampleGroupByPage later
        // counts finished heads by this value.
        fourMCNHead.setYear(String.valueOf(LocalDateTime.now().getYear()));
        fourMCNHeadMapper.insertSelective(fourMCNHead);

        for (int i = 0; i < fourMCNConfs.size(); i++) {
            FourMCNBody fourMCNBody = new FourMCNBody();
            // copyProperties also copies the configuration id into the body's id, so the next two
            // lines move it into confId and clear id so insertSelective leaves the key column out.
            BeanUtils.copyProperties(fourMCNConfs.get(i), fourMCNBody);
            fourMCNBody.setConfId(fourMCNBody.getId());
            fourMCNBody.setId(null);
            fourMCNBody.setHeadId(fourMCNHead.getId());

            // 可操作的部门设置为采购操作状态
            if (fourMCNBody.getOperatorable() == 1L) {
                fourMCNBody.setStatus(FourMCNBody.Status.PUR_OPT.code);
            }

            fourMCNBodyMapper.insertSelective(fourMCNBody);
        }
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        // Head and bodies are removed in one transaction; an id with no matching rows simply
        // deletes nothing.
        fourMCNHeadMapper.deleteByPrimaryKey(id);

        FourMCNBodyExample example = new FourMCNBodyExample();
        FourMCNBodyExample.Criteria criteria = example.createCriteria();
        criteria.andHeadIdEqualTo(id);
        fourMCNBodyMapper.deleteByExample(example);
    }

    @Override
    public void modifyObj(FourMCNHead fourMCNHead) {
        fourMCNHeadMapper.updateByPrimaryKeySelective(fourMCNHead);
    }

    @Override
    public FourMCNHead queryObjById(String id) {
        return fourMCNHeadMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<FourMCNHead> queryAllObjByExample(FourMCNHeadExample example) {
        // The WithBLOBs select also returns the large columns, which the paged query does not
        // request.
        return fourMCNHeadMapper.selectByExampleWithBLOBs(example);
    }

    @Override
    public PageView<FourMCNHead> queryObjByPage(FourMCNHeadExample example) {
        // The page settings travel inside the example, and the result list is stored back into
        // that same PageView, which is returned.
        PageView<FourMCNHead> pageView = example.getPageView();
        List<FourMCNHead> list = fourMCNHeadMapper.selectByExampleByPage(example);
        return pageView.setQueryResult(list);
    }

    @Override
    @Transactional
    public void deleteByExample(FourMCNHeadExample example) {
        List<FourMCNHead> fourMCNHeads = fourMCNHeadMapper.selectByExample(example);
        // An empty match is an error here, unlike the other delete methods, which quietly do
        // nothing for unknown ids.
        if(CollectionUtils.isEmpty(fourMCNHeads)){
            throw  new CommonException("未找到相关内容");
        }
        for(int i = 0; i<fourMCNHeads.size(); i++){
            String id = fourMCNHeads.get(i).getId();
            fourMCNHeadMapper.deleteByPrimaryKey(id);

            FourMCNBodyExample fourMCNBodyExample = new FourMCNBodyExample();
            FourMCNBodyExample.Criteria criteria = fourMCNBodyExample.createCriteria();
            criteria.andHeadIdEqualTo(id);
            fourMCNBodyMapper.deleteByExample(fourMCNBodyExample);
        }


    }

    @Override
    @Transactional
    public void addAll(List<FourMCNHead> list) {
        for (int i = 0; i< list.size(); i++){
            fourMCNHeadMapper.insertSelective(list.get(i));
        }
    }

    @Override
    public PageView<FourMCNGroupVO> selectByExampleGroupByPage(FourMCNGroupVOExample example) {
        PageView<FourMCNGroupVO> pageView = example.getPageView();
        List<FourMCNGroupVO> data = fourMCNHeadMapper.selectByExampleGroupByPage(example);

        // 查询年份统计关闭数据
        for(int i = 0; i< data.size(); i++){
            FourMCNGroupVO fourMCNGroupVO = data.get(i);
            FourMCNHeadExample fourMCNHeadExample = new FourMCNHeadExample();
            FourMCNHeadExample.Criteria criteria = fourMCNHeadExample.createCriteria();
            criteria.andYearEqualTo(fourMCNGroupVO.getYear());
            criteria.andHaveFinishEqualTo(1L);
            List<FourMCNHead> list = fourMCNHeadMapper.selectByExample(fourMCNHeadExample);
            fourMCNGroupVO.setNum(list.size());
        }

        return pageView.setQueryResult(data);
    }

    // 批量删除
    @Override
    @Transactional
    public void deleteObjByIds(List<FourMCNHead> data) {
        for(int i = 0; i< data.size(); i++){
            fourMCNHeadMapper.deleteByPrimaryKey(data.get(i).getId());
            FourMCNBodyExample fourMCNBodyExample = new FourMCNBodyExample();
            FourMCNBodyExample.Criteria criteria = fourMCNBodyExample.createCriteria();
            criteria.andHeadIdEqualTo(data.get(i).getId());
            fourMCNBodyMapper.deleteByExample(fourMCNBodyExample);
        }
    }

    @Override
    @Transactional
    public void modifyAllObj(List<FourMCNHead> fourMCNHeads) {

        for (int i=0; i<fourMCNHeads.size(); i++){
            FourMCNHead fourMCNHead = fourMCNHeads.get(i);

            if(fourMCNHead.getStatus() != null && fourMCNHead.getStatus() == FourMCNHead.Status.PUR_CONFIRM.code){
                LOGGER.info("[{}]-[{}]modifyAllObj提交操作，修改状态标识[{}]", fourMCNHead.getId(), fourMCNHead.getComponentNo(), fourMCNHead.getStatus(), fourMCNHeads.get(i).getStatus());

                // 将未发送，供应商确认状态的部门 赋值 采购已确认状态
                FourMCNBodyExample fourMCNBodyExample = new FourMCNBodyExample();
                FourMCNBodyExample.Criteria criteria = fourMCNBodyExample.createCriteria();
                criteria.andHeadIdEqualTo(fourMCNHead.getId());
                // Only NOT_SEND and SUP_CONFIRM bodies change; a body already in PUR_OPT or
                // another status keeps it.
                criteria.andStatusIn(Arrays.asList(FourMCNBody.Status.NOT_SEND.code, FourMCNBody.Status.SUP_CONFIRM.code));
                FourMCNBody record = new FourMCNBody();
                record.setStatus(FourMCNBody.Status.PUR_CONFIRM.code);
                fourMCNBodyMapper.updateByExampleSelective(record, fourMCNBodyExample);

            }

            // 关闭前校验部门主管有没有签字
            if(fourMCNHead.getStatus() != null && fourMCNHead.getStatus() == FourMCNBody.Status.CLOSE.code){
                // The stored row is read because the caller's object may not carry leaderName;
                // approval() is the method that fills it.
                FourMCNHead item = fourMCNHeadMapper.selectByPrimaryKey(fourMCNHead.getId());
                if(org.springframework.util.StringUtils.isEmpty(item.getLeaderName())) {
                    throw new CommonException("部门主管未批准，无法执行关闭操作");
                }
            }

            // Selective update: only fields that are non-null on the passed object are written, so
            // a status-only object leaves the other columns as stored.
            fourMCNHeadMapper.updateByPrimaryKeySelective(fourMCNHead);



            // 关闭操作发消息提醒
            if(fourMCNHead.getStatus() != null && fourMCNHead.getStatus() == FourMCNBody.Status.CLOSE.code){
                LOGGER.info("4M变更结案关闭,4M变更邮件发送邮件提醒供应商");
                // 消息推送信息配置对象
                MessageSendConfig sendConfig = new MessageSendConfig();
                sendConfig.setCompanyCode("50000000");
                sendConfig.setBusinessTypeCode("4MCN_MAIL_SUP");
                sendConfig.setSenderId("systemDefaultSender");
                sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
                // 消息推送——配置绑定
                MessageSend messageSend = new MessageSend(sendConfig);
                // 消息发送模板对象
                fourMCNHead = fourMCNHeadMapper.selectByPrimaryKey(fourMCNHead.getId());
                Message<FourMCNHead> msg = Message.init(fourMCNHead).setCompanyCode("50000000").setBusinessTypeCode("4MCN_MAIL_SUP").setSenderId("systemDefaultSender").setMsgLevel(MessageLevelEnum.HIGH);
                // The receiver is the head's companyId, the company stamped on it by addObj, not a
                // user id.
                msg.addReceiverId(fourMCNHead.getCompanyId());
                // 消息发送
                if (msg.getReceiverIdList().size() > 0) {
                    LOGGER.info("4M变更消息发送接收者ID:" + msg.getReceiverIdList().toString());
                    messageSend.sendMessage(msg);
                } else {
                    LOGGER.info("未找到接收者,4M变更邮件发送失败-提醒供应商");
                }
            }
        }
    }

    @Override
    @Transactional
    public void sendCountermeasure(List<FourMCNHead> fourMCNHeads) throws JsonProcessingException {
        // 消息推送信息配置对象
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("4MCN_MAIL_PUR");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        // 消息推送——配置绑定
        MessageSend messageSend = new MessageSend(sendConfig);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i=0; i<fourMCNHeads.size(); i++){
            FourMCNHead fourMCNHead = fourMCNHeads.get(i);
            LOGGER.info("[{}]-[{}]sendCountermeasure提交操作，修改状态标识[{}]", fourMCNHead.getId(), fourMCNHead.getComponentNo(), fourMCNHead.getStatus(), fourMCNHeads.get(i).getStatus());

            // 将未发送，供应商确认状态的部门 赋值 采购已确认状态
            FourMCNBodyExample fourMCNBodyExample = new FourMCNBodyExample();
            FourMCNBodyExample.Criteria criteria = fourMCNBodyExample.createCriteria();
            criteria.andHeadIdEqualTo(fourMCNHead.getId());
            criteria.andStatusIn(Arrays.asList(FourMCNBody.Status.NOT_SEND.code, FourMCNBody.Status.SUP_CONFIRM.code));
            // WithBLOBs is needed because uploadFile and optlog are read below.
            List<FourMCNBody> fourMCNBodies = fourMCNBodyMapper.selectByExampleWithBLOBs(fourMCNBodyExample);
            for(int j = 0; j<fourMCNBodies.size(); j++) {
                FourMCNBody fourMCNBody = fourMCNBodies.get(j);

                // 以下部门至少有一个附件
                if(fourMCNBody.getIsDelable() == 0 && fourMCNBody.getOperatorable() !=1L) {
                    if(org.springframework.util.StringUtils.isEmpty(fourMCNBody.getUploadFile()) || "[]".equals(fourMCNBody.getUploadFile())){
                        throw new CommonException(fourMCNBody.getOutName() + "未提交资料");
                    }
                }

                FourMCNBody record = new FourMCNBody();
                record.setId(fourMCNBody.getId());
                record.setStatus(FourMCNBody.Status.PUR_CONFIRM.code);

                // The head's log is parsed again for each body. A body with no log gets a copy of
                // the whole head log; otherwise only the head's last entry is appended. Example:
                // head log [a, b] with body log [x] becomes [x, b]; with an empty body log it
                // becomes [a, b].
                JSONArray arr = JSONObject.parseArray(fourMCNHead.getOptlog());
                // 写入操作记录
                if(org.springframework.util.StringUtils.isEmpty(fourMCNBody.getOptlog())){
                    record.setOptlog(JSONObject.toJSONString(arr));

                }else{
                    JSONArray temp = JSONObject.parseArray(fourMCNBody.getOptlog());
                    temp.add(arr.get(arr.size()-1));
                    record.setOptlog(JSONObject.toJSONString(temp));
                }
                fourMCNBodyMapper.updateByPrimaryKeySelective(record);
            }
            // The head is written after its bodies, and the reload that follows picks up the sqeId
            // the message needs.
            fourMCNHeadMapper.updateByPrimaryKeySelective(fourMCNHead);
            fourMCNHead = fourMCNHeadMapper.selectByPrimaryKey(fourMCNHead.getId());

            LOGGER.info("=======执行4M变更发起对策邮件提醒开始-提醒SQE=======");
            // 构建消息对象
            if(fourMCNHead.getSqeId() == null){
                LOGGER.info("=======执行4M变更发起对策邮件提醒开始-提醒SQE-未找到SQE不发送=======");
            }else{
                Message<FourMCNHead> msg = Message.init(fourMCNHead).setCompanyCode("50000000").setBusinessTypeCode("4MCN_MAIL_PUR").setSenderId("systemDefaultSender").setMsgLevel(MessageLevelEnum.HIGH);
                msg.addReceiverId(fourMCNHead.getSqeId());
                if (msg.getReceiverIdList().size() > 0) {
                    LOGGER.info("4M变更消息发送接收者ID:" + msg.getReceiverIdList().toString());
                    messageSend.sendMessage(msg);
                } else {
                    LOGGER.info("未找到接收者,4M变更邮件发送失败-提醒SQE");
                }

                LOGGER.info("=======执行4M变更发起对策邮件提醒结束-提醒SQE=======");
            }
        }
    }

    @Override
    public void startOA(List<FourMCNHead> fourMCNHeads) throws IOException {
        // Picks the base for attachment download links; each file id is appended directly to this
        // prefix.
        String urlPreFix = "http://203.0.113.10:8333/hyapi//fileData/front/download/";
        if(prefix.equals("PRO")){
            urlPreFix = "https://srm.example/hyapi//fileData/front/download/";
        }
        for(int i =0; i<fourMCNHeads.size();i++){
            FourMCNHead fourMCNHead = fourMCNHeads.get(i);
            // Reloaded so the already-started check uses the stored startOA value, not whatever
            // the caller sent.
            fourMCNHead = fourMCNHeadMapper.selectByPrimaryKey(fourMCNHead.getId());
            // 启动后不在重复启动
            if(!org.springframework.util.StringUtils.isEmpty(fourMCNHead.getStartOA()) && !"0".equals(fourMCNHead.getStartOA())){
                throw new CommonException("已启动流程,不可再启动,OA流程编码:" + fourMCNHead.getStartOA());
            }

            FourMCNBodyExample example = new FourMCNBodyExample();
            // Ordered by OUT_INDEX so attachments are listed in body order.
            example.setOrderByClause("OUT_INDEX ASC");
            FourMCNBodyExample.Criteria criteria = example.createCriteria();
            criteria.andHeadIdEqualTo(fourMCNHead.getId());
            List<FourMCNBody> fourMCNBodies = fourMCNBodyMapper.selectByExample(example);

            // Two parallel pipe-joined lists, filled in step so the nth name belongs to the nth
            // URL. Example: files {id a, fileName x.pdf} and {id b, fileName y.doc} give
            // base+a|base+b and x.pdf|y.doc.
            StringJoiner sjFileSuffix = new StringJoiner("|");
            StringJoiner stringJoiner = new StringJoiner("|");

            for(int j = 0 ; j<fourMCNBodies.size(); j++) {
                String jsonStr = fourMCNBodies.get(j).getUploadFile();
                if(org.springframework.util.StringUtils.isEmpty(jsonStr) || "[]".equals(jsonStr)){
                    continue;
                };
                ObjectMapper mapper = new ObjectMapper();
                JsonNode nodeArr = mapper.readTree(jsonStr);
                for (JsonNode objNode : nodeArr) {
                    // Entries without an id field are left out of both lists, which keeps them
                    // aligned.
                    if (org.springframework.util.StringUtils.isEmpty(objNode.get("id"))) {
                        continue;
                    }
                    stringJoiner.add(urlPreFix + objNode.get("id").asText());
                    sjFileSuffix.add(objNode.get("fileName").asText());
                }
            }

            try {
                int workflowid = Integer.parseInt("122521");//    4M变更评估表(新) 流程ID

                int createid = Integer.parseInt("23578");// 创建人
                String date =  sdf.format(new Date());
                // The title joins the form name, the head's SQE name and today's date with
                // hyphens; the same string is also placed in X_Title.
                String requestname = "4M变更评估表(新)"+"-"+fourMCNHead.getSqe()+"-"+date;
                String requestlevel = "1";

                // The SQE user must exist because its login name, upper-cased, is sent as
                // X_LoginId.
                User user = userService.queryObjById(fourMCNHead.getSqeId());
                if(user == null){
                    throw new CommonException("SQE担当为空，请维护后操作");
                }
                // 主表数据, 必填项
                Map<String, String> mainTable = new HashMap<>();

                // 取系统日期与SQE担当
                mainTable.put("X_LoginId", user.getLoginName().toUpperCase());
                mainTable.put("X_Title",requestname);
                mainTable.put("X_Applicant", String.valueOf(createid));

                mainTable.put("X_Cause",fourMCNHead.getCnContent());
                mainTable.put("X_ApplicationDate",date);
                mainTable.put("X_Attachment", stringJoiner.toString());

                // 明细数据，根据自己需要的行数添加
                List<List<Map<String, String>>> detailData = new ArrayList<>();
                int result = OAWorkFlowUtil.createWorkflow(workflowid, requestname, createid, requestlevel, 0, mainTable, detailData, sjFileSuffix);

                System.out.println("返回值=====》" + result);
                LOGGER.info("执行4M变更发起OA流程,OA返回值：" + result);
                // A result of zero or below is treated as a failure code; a positive result is
                // saved as startOA, which makes the check above refuse any later start for this
                // head.
                if (result <= 0) {
                    throw new CommonException("发起流程失败，失败代码:" + result);
                } else {
                    FourMCNHead newFourMCN = new FourMCNHead();
                    newFourMCN.setId(fourMCNHead.getId());
                    newFourMCN.setStartOA(String.valueOf(result));
                    fourMCNHeadMapper.updateByPrimaryKeySelective(newFourMCN);
                }
            } catch (Exception e) {
                // Every exception raised in the try, including the CommonExceptions thrown inside
                // it, is rethrown as a new CommonException carrying only the message.
                e.printStackTrace();
                throw new CommonException(e.getMessage());
            }
        }
    }

    @Override
    public String approval(List<FourMCNHead> fourMCNHeads) {
        if(CollectionUtils.isEmpty(fourMCNHeads)){
            throw new CommonException("更新数据不能为空");
        }
        User user= SpringSecurityUtils.getLoginUser();
        if (user == null){
            throw new  CommonException("获取登陆人信息为空");
        }
        String userId = user.getId();
        List<Director> directorList =  qualityUserConfigSevice.getDataByRoleCode("leader");
        if(CollectionUtils.isEmpty(directorList)){
            throw new  CommonException("获取部门主管为空");
        }
        Boolean flag = false;
        Director director = null;
        // Matches the login user's id against the directors and keeps the first match, whose name
        // and id are later written to each head.
        for(Director item : directorList){
            if(userId.equals(item.getId())){
                flag = true;
                director = item;
                break;
            }
        }

        // 判断是部门主管账号
        if(!flag){
            throw new CommonException("非部门主管无法操作");
        }

        for(FourMCNHead item: fourMCNHeads){
            if(!org.springframework.util.StringUtils.isEmpty(item.getLeaderName())){
                throw new CommonException("单据中存在已批准，无法执行批准");
            }

            if(FourMCNBody.Status.PUR_OPT.code != item.getStatus()){
                throw new CommonException("单据中存在非申请已受理状态，无法执行批准");
            }
            // A fresh object carrying only id and the leader fields, so the selective update
            // changes nothing else on the row.
            FourMCNHead fourMCNHead = new FourMCNHead();
            fourMCNHead.setId(item.getId());
            fourMCNHead.setLeaderName(director.getNickName());
            fourMCNHead.setLeaderId(director.getId());
            fourMCNHeadMapper.updateByPrimaryKeySelective(fourMCNHead);
        }

        return "操作成功";
    }

    /**
     * 获取SQE
     * @param currentCompany 供应商对象
     * @return SQE 用户，未找到时为 null
     */
    public User getSQE(Company currentCompany) {
        Company company =  companyService.queryCompanyByCode("50000000");
        // 先获取上级部门
        DepartmentExample departmentExample = new DepartmentExample();
        departmentExample.createCriteria().andDepartmentCodeEqualTo("1000").andIsEnableEqualTo(1);
        List<Department> companyDepart = departmentService.queryAllObjByExample(departmentExample);
        String departmentId = "";

        //查询SQE
        if (!CollectionUtils.isEmpty(companyDepart)) {
            String parentId = companyDepart.get(0).getId();
            // clear() drops the first query's criteria so the child lookup is not also restricted
            // to department code 1000.
            departmentExample.clear();
            departmentExample.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(1).andDepartmentCodeEqualTo("1004");
            List<Department> departments = departmentService.queryAllObjByExample(departmentExample);
            if (!CollectionUtils.isEmpty(departments)) {
                departmentId = departments.get(0).getId();
            }
        }

        if(StringUtils.isEmpty(departmentId)){
            throw new CommonException("未找到SQE部门错误");
        }

        //获取该部门下面的所有用户信息
        List<User> departUser = departmentService.queryUsersInDepartmentByDid(departmentId);

        if(CollectionUtils.isEmpty(departUser)){
            throw new CommonException(departmentId + "未找到部门错误");
        }

        //以下用户不发
        List<String> ignore = Arrays.asList("u0001", "u0002", "u0003", "u0004");

        //获取该部门用户id
        List<String> departUserId = departUser.stream().map(User::getId).collect(Collectors.toList());

        //获取采购方该部门与供应商绑定的用户并交集
        CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
        companyPurRefExample.createCriteria().andProjectIdEqualTo("6").andPurCompanyIdEqualTo(company.getId()).andSupCompanyIdEqualTo(currentCompany.getId());
        List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);

        List<String> userIds = new ArrayList<>();

        if (companyPurRefs != null) {
            userIds = companyPurRefs.stream().map(CompanyPurRef::getUserId).collect(Collectors.toList());
        }
        //取两个集合相同的部分
        userIds.retainAll(departUserId);

        User user = null;
        // The order of the department's user list decides which of several matching users is
        // returned.
        for (int i = 0; i < departUser.size(); i++) {
            //排除忽略人员
            if (ignore.contains(departUser.get(i).getLoginName().toLowerCase())) {
                continue;
            }
            String id = departUser.get(i).getId();

            if (userIds.contains(id)) {
                user = departUser.get(i);
                //此处应该是可以获取到多个SQE的，但是目前只要获取到一个SQE就足够了
                break;
            }
        }

        return user;
    }
}
