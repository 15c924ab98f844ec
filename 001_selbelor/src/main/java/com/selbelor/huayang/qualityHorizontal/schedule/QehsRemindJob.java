/*
 * Sends scheduled reminders about quality horizontal-experience records through in-app messages
 * and email. executeDay reads enabled detail rows in the SUP_CONFIRM state. For each row whose
 * required time is less than seven days away, it messages the supplier company. For overdue rows,
 * it groups bill numbers under the company's first non-excluded SQE and sends one combined message
 * per SQE. executeWeek and executeMonth query enabled head records created in the previous seven
 * days or the previous calendar month, then start an HTML body; buildAndSendMsg adds table rows
 * and emails every SQE, with leader-role users in copy. The static exclusion list is shared state
 * that only executeDay refreshes.
 */
package com.selbelor.huayang.qualityHorizontal.schedule;

import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.quality.annex.service.QualityService;
import com.selbelor.base.quality.annex.vo.SqeVo;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBody;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVO;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVOExample;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHead;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHeadExample;
import com.selbelor.huayang.qualityHorizontal.service.QehsBodyService;
import com.selbelor.huayang.qualityHorizontal.service.QehsHeadService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QehsRemindJob {

    private static Logger LOGGER = LoggerFactory.getLogger(QehsRemindJob.class);

    @Resource
    QehsHeadService qehsHeadService;

    @Resource
    QehsBodyService qehsBodyService;

    @Resource
    public UserService userService;

    @Resource
    private ImMailService mailService;

    @Resource
    private CompanyAuthService companyAuthService;

    @Autowired
    public MailUtil mailUtil;

    @Resource
    protected QualityService qualityService;

    // 不需要定时发送工作邮件的数据权限员工
    private static List<String> DATA_INGNORE_STAFF =  new ArrayList<>();

    /**
     * Source of role-based user lists: the "supervisor" role feeds the exclusion list in
     * executeDay, and the "leader" role supplies the copy list in buildAndSendMsg.
     */
    @Resource
    private QualityUserConfigSevice configSevice;

    /**
     * 质量横展经验 临期提醒
     */
    public void executeDay() {

        // The static list is replaced only when the role query returns users, so an empty result
        // leaves whatever names an earlier call stored.
        List<Director> directorList = configSevice.getDataByRoleCode("supervisor");
        if(!CollectionUtils.isEmpty(directorList)){
            DATA_INGNORE_STAFF = directorList.stream().map(item->item.getNickName()).collect(Collectors.toList());
        }

        // Only enabled rows still waiting in the SUP_CONFIRM state are reminded, latest required
        // time first.
        QehsDetailVOExample example = new QehsDetailVOExample();
        example.setOrderByClause("REQ_TIME DESC");
        QehsDetailVOExample.Criteria criteria = example.createCriteria();
        criteria.andStateEqualTo(QehsBody.Status.SUP_CONFIRM.code);
        criteria.andHasEnableEqualTo(1);
        List<QehsDetailVO> data = qehsBodyService.queryAllObjByExample(example);

        LOGGER.info("=======执行质量横展经验提醒开始=======");
        // Two senders with identical settings except the business type code: messageSend carries
        // per-row supplier reminders and messageSendPur carries the grouped overdue reminders.
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("QEHS_REMIND_SUP");
        sendConfig.setSenderId("systemDefaultSender");// 系统消息
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);

        MessageSendConfig sendConfigPur = new MessageSendConfig();
        sendConfigPur.setCompanyCode("50000000");
        sendConfigPur.setBusinessTypeCode("QEHS_REMIND_PUR");
        sendConfigPur.setSenderId("systemDefaultSender");// 系统消息
        sendConfigPur.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSendPur = new MessageSend(sendConfigPur);

        LOGGER.info("=======执行质量横展经验提醒-采购=======");
        // Key is the id of the responsible SQE and the value is that SQE's bill numbers; the set
        // drops a bill repeated by several detail rows.
        HashMap<String, HashSet<String>>  billNoMap = new HashMap<>();

        Date now = new Date();
        for(int i=0;i<data.size();i++){
            QehsDetailVO detailVO = data.get(i);
            // A message is prepared for every row with the row as payload, but a receiver is added
            // and it is sent only in the pre-deadline branch below.
            Message<QehsDetailVO> msg = Message.init(detailVO).setCompanyCode("50000000").setBusinessTypeCode("QEHS_REMIND_SUP").setSenderId("systemDefaultSender").setMsgLevel(MessageLevelEnum.HIGH);
            Date reqDate = detailVO.getReqTime();
            // Window example: a required time of the 10th at 12:00 gives a start of the 3rd at
            // 12:00, so a run on the 5th sends; both bounds are strict, so a run exactly at the
            // required time falls to the overdue branch instead.
            Date preDate = DateUtils.addDays(reqDate, -7);
            if(preDate.getTime()<now.getTime() && now.getTime()<reqDate.getTime()) {
                LOGGER.info("[质量横展经验日提醒][未逾期提醒]提醒供应商->{}",detailVO.getCompanyName());
                msg.addReceiverId(detailVO.getCompanyId());
                // 发消息提醒
                messageSend.sendMessage(msg);
            }

            // Overdue rows never take the branch above, because that one needs now to be strictly
            // before the required time.
            if(now.getTime()>=reqDate.getTime()) {
                List<Director>  sqes = companyAuthService.getSqeByCompanyId(detailVO.getCompanyId());
                if(!CollectionUtils.isEmpty(sqes)) {

                    // SQEs whose nickname is in the exclusion list are removed; if none remain,
                    // the row is only logged and no one is reminded.
                    sqes = sqes.stream().filter(item-> !DATA_INGNORE_STAFF.contains(item.getNickName())).collect(Collectors.toList());
                    if(CollectionUtils.isEmpty(sqes)) {
                        LOGGER.info("[质量横展经验日提醒][逾期提醒]供应商->{},过滤监查人员->{}后为空",detailVO.getCompanyName(),DATA_INGNORE_STAFF);
                    }else{
                        // Only the first remaining SQE, in the order the service returned them, is
                        // made responsible for the row.
                        Director director = sqes.get(0);
                        LOGGER.info("[质量横展经验日提醒][逾期提醒]供应商->{},过滤监查人员->{}后,担当为->{}",detailVO.getCompanyName(),DATA_INGNORE_STAFF,director.getNickName());
                        HashSet<String> billNoSet = new HashSet<>();

                        // Reusing the existing set keeps bills already collected for this SQE from
                        // earlier rows; the put stores a new set the first time the SQE is seen.
                        if(billNoMap.containsKey(director.getId())){
                            billNoSet = billNoMap.get(director.getId());
                        }
                        billNoSet.add(detailVO.getBillNo());
                        billNoMap.put(director.getId(),billNoSet);
                    }

                }
            }

        }

        LOGGER.info("=======执行质量横展经验提醒-采购=======");
        // One message per SQE, whose payload holds the comma-joined bill numbers under "billNo".
        Set<Map.Entry<String,HashSet<String>>> entrySet = billNoMap.entrySet();
        Iterator<Map.Entry<String,HashSet<String>>> iter = entrySet.iterator();
        while (iter.hasNext()){
            Map.Entry<String,HashSet<String>> map = iter.next();
            String seqId = map.getKey();
            HashSet<String> billNoSet = map.getValue();
            Iterator iterator = billNoSet.iterator();

            // The order follows HashSet iteration, so {"B1","B2"} may join as "B1,B2" or "B2,B1".
            StringJoiner stringJoiner = new StringJoiner(",") ;
            while (iterator.hasNext()){
                String billNo = (String) iterator.next();
                stringJoiner.add(billNo);
            }

            Map<String, String>  msgMap = new HashMap<>();
            msgMap.put("billNo",stringJoiner.toString());
            Message<Map<String, String>> msg = Message.init(msgMap).setCompanyCode("50000000").setBusinessTypeCode("QEHS_REMIND_SUP").setSenderId("systemDefaultSender").setMsgLevel(MessageLevelEnum.HIGH);
            // The receiver is the SQE's id taken from the map key, not the supplier company.
            msg.addReceiverId(seqId);
            // 发消息提醒
            messageSendPur.sendMessage(msg);
        }

        LOGGER.info("=======执行质量横展经验提醒结束=======");
    }

    /**
     * 质量横展经验 监查人员周提醒
     */
    public void executeWeek() {
        LOGGER.info("=======执行质量横展经验周提醒开始=======");
        // Head records are filtered by creation time, sorted by the SQE column descending.
        QehsHeadExample example = new QehsHeadExample();
        example.setOrderByClause("SQE DESC");
        QehsHeadExample.Criteria criteria = example.createCriteria();
        criteria.andHasEnableEqualTo(1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date end=null;
        try {
            // Formatting and re-parsing with a date-only pattern cuts the current time to midnight
            // today.
            end=sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Half-open range [start, end): a run on a Monday covers the previous Monday 00:00 up to,
        // but not including, this Monday 00:00, so today's records wait for next week.
        Date start = DateUtils.addDays(end, -7);
        criteria.andCreateTimeGreaterThanOrEqualTo(start);
        criteria.andCreateTimeLessThan(end);
        List<QehsHead> data = qehsHeadService.queryAllObjByExample(example);
        StringBuilder stringBuilder = new StringBuilder();
        // With no records, the body is plain text and no table is opened; buildAndSendMsg then
        // adds no rows and no closing tag.
        if(CollectionUtils.isEmpty(data)){
            LOGGER.info("[质量横展经验周提醒]无记录可发送");
            stringBuilder.append("各位SQE好，本周没有横展记录，请各自做好日常维护工作。");
        }else{
            LOGGER.info("[质量横展经验周提醒]查询记录数量->{}",data.size());
            stringBuilder.append("<b style=\"color:red;\">");
            stringBuilder.append("【周提醒】各位SQE，附件为上周质量经验教训库维护台账，请核实关闭状态及确认是否遗漏。汇总清单如下：");
            stringBuilder.append("</b></br>");

            // The header column order must match the cell order written per record in
            // buildAndSendMsg.
            stringBuilder.append("<table border=\"1\"; cellspacing=\"0\">");
            stringBuilder.append("<tr><th>状态</th><th>单据</th><th>创建人</th><th>物料类别</th><th>横展主题</th><th>不良原因</th><th>不良对策</th><th>要求资料提交时间</th></tr>");
        }
        buildAndSendMsg(data, stringBuilder, "QEHS_REMIND_WEEK");

        LOGGER.info("=======执行质量横展经验周提醒结束=======");
    }

    /**
     * 质量横展经验 监查人员月提醒
     */
    public void executeMonth() {
        LOGGER.info("=======执行质量横展经验月提醒开始=======");
        QehsHeadExample example = new QehsHeadExample();
        example.setOrderByClause("SQE DESC");
        QehsHeadExample.Criteria criteria = example.createCriteria();
        criteria.andHasEnableEqualTo(1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        // Adding zero months leaves the date unchanged; setting day 1 then moves to the first of
        // the current month.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);// 获取本月第一天
        Date firstDay= null;
        try {
            // The format/parse round trip drops the time, giving the first of this month at 00:00
            // as the exclusive end.
            firstDay = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(firstDay);
        // 上个月输出
        calendar.add(Calendar.MONTH, -1);
        // Calendar rolls the year back when needed: a run in January yields the range from
        // December 1 of the previous year to January 1.
        Date start = calendar.getTime();

        criteria.andCreateTimeGreaterThanOrEqualTo(start);
        criteria.andCreateTimeLessThan(firstDay);
        List<QehsHead> data = qehsHeadService.queryAllObjByExample(example);
        StringBuilder stringBuilder = new StringBuilder();
        if(CollectionUtils.isEmpty(data)){
            LOGGER.info("[质量横展经验月提醒]无记录可发送");
            stringBuilder.append("各位SQE好，本月没有横展记录，请各自做好日常维护工作。");
        }else{
            LOGGER.info("[质量横展经验月提醒]查询记录数量->{}",data.size());
            stringBuilder.append("<b style=\"color:red;\">");
            stringBuilder.append("【月提醒】各位SQE，附件为上月质量经验教训库维护台账，请核实关闭状态及确认是否遗漏。汇总清单如下：");
            stringBuilder.append("</b></br>");

            // The same header as the weekly mail, so both share the row layout built in
            // buildAndSendMsg.
            stringBuilder.append("<table border=\"1\"; cellspacing=\"0\">");
            stringBuilder.append("<tr><th>状态</th><th>单据</th><th>创建人</th><th>物料类别</th><th>横展主题</th><th>不良原因</th><th>不良对策</th><th>要求资料提交时间</th></tr>");
        }
        buildAndSendMsg(data, stringBuilder, "QEHS_REMIND_MONTH");

        LOGGER.info("=======执行质量横展经验月提醒结束=======");
    }

    /**
     * Expects stringBuilder to already hold the intro and, when data is non-empty, the opened
     * table and header row; data must not be null because its size is read.
     */
    private void buildAndSendMsg(List<QehsHead> data, StringBuilder stringBuilder, String typeCode) {
        // Leader-role users receive the mail as copy.
        List<Director> directorList = configSevice.getDataByRoleCode("leader");
        // 抄送
        List<String> ccerList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(directorList)){
            ccerList = directorList.stream().map(item->item.getId()).collect(Collectors.toList());
        }
        // 获取所有sqe发送附件
        List<String> userIdList =qualityService.getSqeList().stream().map(SqeVo::getUserId).collect(Collectors.toList());
        // 去掉抄送人
        if(userIdList != null)
            userIdList.removeAll(ccerList);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < data.size(); i++) {
            QehsHead qehsHead = data.get(i);
            // The state code is turned into its display name; free-text fields pass through
            // escapeHtml4 so characters such as < in a theme cannot break the table, and
            // defaultString turns null into an empty cell.
            stringBuilder.append("<tr><td>" + QehsBody.Status.getNameByCode(qehsHead.getState()) + "</td>");
            stringBuilder.append("<td>" + qehsHead.getBillNo() + "</td>");
            stringBuilder.append("<td>" + StringUtils.defaultString(StringEscapeUtils.escapeHtml4(qehsHead.getSqe()), "") + "</td>");
            stringBuilder.append("<td>" + StringUtils.defaultString(StringEscapeUtils.escapeHtml4(qehsHead.getMaterialType()), "") + "</td>");
            stringBuilder.append("<td>" + StringUtils.defaultString(StringEscapeUtils.escapeHtml4(qehsHead.getTheme()), "") + "</td>");
            stringBuilder.append("<td>" + StringUtils.defaultString(StringEscapeUtils.escapeHtml4(qehsHead.getEvilReason()), "") + "</td>");
            stringBuilder.append("<td>" + StringUtils.defaultString(StringEscapeUtils.escapeHtml4(qehsHead.getEvilMeasures()), "") + "</td>");
            // Only the date part of the required time is shown, for example 2 in the day field
            // rather than a timestamp.
            String req = sdf.format(qehsHead.getReqTime());
            stringBuilder.append("<td>" + StringUtils.defaultString(req, "") + "</td></tr>");
        }
        // The closing tag is written only in the case where the caller opened the table.
        if(!CollectionUtils.isEmpty(data)){
            stringBuilder.append("</table>");
        }
        // The finished HTML goes under "defaultMsg"; mailUtil builds a single message for all
        // recipients and copies, identified by typeCode.
        Map<String, Object> dataMail = new Hashtable<>();
        LOGGER.debug("数据结果-->{},发送userId->{}",stringBuilder.toString(),userIdList);
        dataMail.put("defaultMsg", stringBuilder.toString());

        MimeMessage mimeMessage = mailUtil.getToUserIdMail(userIdList, ccerList, dataMail, typeCode);
        List<MimeMessage> mimeMessages = Arrays.asList(mimeMessage);
        mailService.sendSimpleMailAll(mimeMessages);
    }

    /**
     * Prints the results of the same first-of-month and previous-month arithmetic that
     * executeMonth uses, so it can be checked by hand; no services are called.
     */
    public static void main(String[] agrs) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date end=sdf.parse("2022-03-07");

        System.out.println(sdf2.format(end));

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);// 获取本月第一天
        // Midnight on the first of the current month, matching firstDay in executeMonth.
        Date firstDay= sdf.parse(sdf.format(calendar.getTime()));
        System.out.println();
        calendar.setTime(firstDay);
        calendar.add(Calendar.MONTH, -1);
        // The start of the previous month, matching the lower bound of the monthly query.
        Date m= calendar.getTime();
        System.out.println(m);

    }
}
