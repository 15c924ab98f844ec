/*
 * Sends scheduled notification messages about supplier performance records: failed reports,
 * adverse events and supplier audits. execute runs four passes in a fixed order. Each pass queries
 * records, builds a map of template fields for each record, finds recipients among users whose
 * login name is the record's SRM company code or that code followed by "q", and sends a HIGH-level
 * message through a MessageSend configured for a business type. The three audit reminder entry
 * points compare today's date, truncated to midnight, with each audit's dates. They choose a
 * reminder or an overdue template and send through sendMessage, which matches recipients by
 * nickname or login name.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.performance.dao.KpiAdverseEventMapper;
import com.selbelor.base.performance.dao.KpiSupAuditMapper;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.entity.KpiAdverseEventExample;
import com.selbelor.base.performance.entity.KpiFailedReport;
import com.selbelor.base.performance.entity.KpiFailedReportExample;
import com.selbelor.base.performance.entity.KpiSupAudit;
import com.selbelor.base.performance.entity.KpiSupAuditExample;
import com.selbelor.base.performance.enums.KpiAdverseEventStatus;
import com.selbelor.base.performance.service.KpiAdverseEventService;
import com.selbelor.base.performance.service.KpiFailedReportService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.common.schedule.service.SendAdverseEventService;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
import org.springframework.stereotype.Component;

/**
 * Spring component whose only fields are injected collaborators, so it carries no state between
 * runs and each method builds its own message sender.
 */
@Component
public class SendAdverseEventImpl implements SendAdverseEventService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SendAdverseEventImpl.class);

    /**
     * Runs the status queries for adverse events in the supplier and purchaser passes.
     */
    @Resource
    protected KpiAdverseEventService kpiAdverseEventService;
    /**
     * Runs the overdue adverse-event query directly, with no PageView attached.
     */
    @Resource
    protected KpiAdverseEventMapper kpiAdverseEventMapper;
    /**
     * Supplies the supplier audit rows that every audit reminder method reads.
     */
    @Resource
    protected KpiSupAuditMapper kpiSupAuditMapper;
    /**
     * Resolves recipients in the audit methods and in sendMessage; the adverse-event and
     * failed-report passes fetch UserService from SpringContextHolder instead.
     */
    @Resource
    protected UserService userService;

    /**
     * The four passes run one after another on the calling thread. Each message that is handled
     * adds a 3-second pause, so run time grows with the number of records. An InterruptedException
     * from any pause skips all later passes.
     */
    @Override
    public void execute() throws InterruptedException {
        SendUnqualify();
        LOGGER.info("=======不合格管理=======");

        SendAdverseEvent();
        LOGGER.info("===========不良事件供应商发送执行完成===========");

        SendAdverseEventPur();
        LOGGER.info("===========不良事件发送采购方执行完成===========");

        SendAdverseEventOver();
    }


    /**
     * 不良事件超期未关闭提醒
     * @throws InterruptedException
     */

    public void SendAdverseEventOver() throws InterruptedException {
        //未改进天数
        LocalDateTime sevenDaysAgo = LocalDateTime.now().minusDays(7);
        // Events still in IS_SEND status whose send date is at least 7 days before now count as
        // overdue.
        Date eventDate = Date.from(sevenDaysAgo.atZone(ZoneId.systemDefault()).toInstant());
        // Example: if now is day 10 at 09:00, the cutoff is day 3 at 09:00, so an event sent on
        // day 3 at 08:00 is selected and one sent at 10:00 is not.
        KpiAdverseEventExample kpiAdverseEventExample = new KpiAdverseEventExample();
        kpiAdverseEventExample.createCriteria().andStatusEqualTo(KpiAdverseEventStatus.IS_SEND.getValue())
                                                                        .andSendDateLessThanOrEqualTo(eventDate);
        // This query carries no PageView, so every matching event is returned.
        List<KpiAdverseEvent> KpiAdverseEventList = kpiAdverseEventMapper.selectByExample(kpiAdverseEventExample);

        // Returns before a sender is created when there is nothing overdue.
        if (CollectionUtils.isEmpty(KpiAdverseEventList)) {
            LOGGER.info("无超期的不良事件！");
            return;
        }

        // One sender serves every event in this pass. It is configured with the supplier-send
        // business type, while each message below sets its own business type.
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("PERFORMANCE_ADVERSE_EVENT_SEND");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);
        for (KpiAdverseEvent kpiAdverseEvent : KpiAdverseEventList) {
            // The send date goes into the template as year-month-day only, so its time of day is
            // dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = sdf.format(kpiAdverseEvent.getSendDate());
            // A new map is built for each event, so no field carries over from the previous event.
            Map<String, String> data = new HashMap<String, String>();
            data.put("purCompanySrmCode", kpiAdverseEvent.getPurCompanySrmCode());
            data.put("sendDate", dateString);
            data.put("supCompanyName", kpiAdverseEvent.getSupCompanyName());
            data.put("projectTypeName", kpiAdverseEvent.getProjectTypeName());
            data.put("points", kpiAdverseEvent.getPoints());
            data.put("supplierNickName", kpiAdverseEvent.getSupplierNickName());
            data.put("adverseEventNo", kpiAdverseEvent.getAdverseEventNo());
            data.put("purUserName", kpiAdverseEvent.getPurUserName());

            Message<Map<String,String>> msg = Message.init(data)
                    .setCompanyCode("50000000")
                    .setBusinessTypeCode("PERFORMANCE_ADVERSE_EVENT_SEND_OVER")
                    .setSenderId("systemDefaultSender")
                    .setMsgLevel(MessageLevelEnum.HIGH);
            UserExample userExample = new UserExample();
            UserExample.Criteria criteria1 = userExample.createCriteria();
            // Example: a code of S100 matches users whose login name is S100 or S100q.
            criteria1.andLoginNameIn(Arrays.asList(kpiAdverseEvent.getPurCompanySrmCode(),kpiAdverseEvent.getPurCompanySrmCode() + "q"));
            List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(userExample);
            // When no user matches, this event is neither logged nor sent, and the 3-second pause
            // is skipped.
            if (CollectionUtils.isNotEmpty(users)){
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }
                //查询消息接受者
                if (msg.getReceiverIdList().size()>0) {
                    LOGGER.info("消息发送接收者ID:" + msg.getReceiverIdList().toString());
                    messageSend.sendMessage(msg);
                } else {
                    LOGGER.info("未找到接收者,邮件发送失败-供应端");
                }
                // Pauses 3 seconds after handling the event and then closes the sender.
                Thread.sleep(3000);
                messageSend.close();
            }

        }
    }


    /**
     * 不合格新闻供应商
     * @throws InterruptedException
     */
    public void SendUnqualify() throws InterruptedException {
        //不合格管理
        KpiFailedReportExample example = new KpiFailedReportExample();
        // Page 1 with size 500 limits each run to the first 500 matching failed reports.
        example.setPageView(new PageView(1,500));
        KpiFailedReportExample.Criteria criteria1 = example.createCriteria();
        // Only reports with no countermeasure report are considered, and those whose failedReason
        // is "3" are excluded.
        criteria1.andCountermeasureReportIsNull();
        criteria1.andFailedReasonNotEqualTo("3");
        KpiFailedReportService kpiFailedReportService = SpringContextHolder.getOneBean(KpiFailedReportService.class);
        PageView<KpiFailedReport> pageView = kpiFailedReportService.queryObjByPage(example);
        List<KpiFailedReport> KpiFailedReports = pageView.getQueryResult();
        // Duration.toDays truncates to whole days, so a report sent 4 days and 1 hour ago gives 4
        // and is kept, while one sent 3 days and 23 hours ago gives 3 and is dropped. Every report
        // returned must have countermeasureSendTime set, because the filter dereferences it.
        List<KpiFailedReport> KpiFailedOverdueReports = KpiFailedReports.stream().filter(kpiFailedReport -> {
            return Duration.between(
                    kpiFailedReport.getCountermeasureSendTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
                    LocalDateTime.now()).toDays() > 3;
        }).collect(Collectors.toList());
        // An empty list still reaches the sender method, which creates a sender but sends nothing.
        sendUnqualifyPurImpl(KpiFailedOverdueReports);
    }


    /**
     * 不良事件发送采购方
     * @throws InterruptedException
     */
    public void SendAdverseEventPur() throws InterruptedException {
        // The example carries a PageView of page 1 and size 500.
        KpiAdverseEventExample example = new KpiAdverseEventExample();
        example.setPageView(new PageView(1,500));
        List<String> listStatus=new ArrayList<>();
        listStatus.add("0");
        listStatus.add("2");
        // Only events whose status is "0" or "2" are sent to the purchaser side.
        example.createCriteria().andStatusIn(listStatus);
        List<KpiAdverseEvent> kpiAdverseEventList = kpiAdverseEventService.queryAllObjByExample(example);
        // The sender is created only when at least one event was found.
        if (CollectionUtils.isNotEmpty(kpiAdverseEventList)){

            MessageSendConfig sendConfig = new MessageSendConfig();
            sendConfig.setCompanyCode("50000000");
            sendConfig.setBusinessTypeCode("PERFORMANCE_ADVERSE_EVENT_SEND_PUR");
            sendConfig.setSenderId("systemDefaultSender");
            sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
            MessageSend messageSend = new MessageSend(sendConfig);
        for (KpiAdverseEvent kpiAdverseEvent : kpiAdverseEventList) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("purCompanySapCode",kpiAdverseEvent.getPurCompanySapCode());
            data.put("purCompanySrmCode",kpiAdverseEvent.getPurCompanySrmCode());
            data.put("purUserName",kpiAdverseEvent.getPurUserName());
            data.put("supCompanyName",kpiAdverseEvent.getSupCompanyName());
            data.put("adverseEventNo", kpiAdverseEvent.getAdverseEventNo());
            data.put("purUserName", kpiAdverseEvent.getPurUserName());

            Message<Map<String,String>> msg = Message.init(data)
                    .setCompanyCode("50000000")
                    .setBusinessTypeCode("PERFORMANCE_ADVERSE_EVENT_SEND_PUR")
                    .setSenderId("systemDefaultSender")
                    .setMsgLevel(MessageLevelEnum.HIGH);
            UserExample userExample = new UserExample();
            UserExample.Criteria criteria1 = userExample.createCriteria();
            // Uses the same login-name rule as the other adverse-event passes: the purchaser SRM
            // code, or that code followed by "q".
            criteria1.andLoginNameIn(Arrays.asList(kpiAdverseEvent.getPurCompanySrmCode(),kpiAdverseEvent.getPurCompanySrmCode() + "q"));
            List<User> users = SpringContextHolder.getOneBean(UserService.class)
                    .queryAllObjByExample(userExample);
            // Events with no matching user are passed over silently, with no pause.
            if (CollectionUtils.isNotEmpty(users)){
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }
                //查询消息接受者
                if (msg.getReceiverIdList().size() > 0) {
                    LOGGER.info("消息发送接收者ID:" + msg.getReceiverIdList().toString());
                    messageSend.sendMessage(msg);
                } else {
                    LOGGER.info("未找到接收者,邮件发送失败-供应端");
                }
                // Pauses 3 seconds and then closes the sender after each event that has matching
                // users.
                Thread.sleep(3000);
                messageSend.close();
            }
        }

        }

    }

    /**
     * 不良事件发送供应商
     * @throws InterruptedException
     */
    private void SendAdverseEvent() throws InterruptedException {
        KpiAdverseEventExample example = new KpiAdverseEventExample();
        example.setPageView(new PageView(1,500));
        // Only events whose status is "1" are sent in this pass.
        example.createCriteria().andStatusEqualTo("1");
        List<KpiAdverseEvent> kpiAdverseEventList = kpiAdverseEventService.queryAllObjByExample(example);
        // Unlike the purchaser pass, the sender is created before the emptiness check, so it is
        // built even when no events match.
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("PERFORMANCE_ADVERSE_EVENT_SEND");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);
        if (CollectionUtils.isNotEmpty(kpiAdverseEventList)) {
            for (KpiAdverseEvent kpiAdverseEvent : kpiAdverseEventList) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("purCompanySapCode", kpiAdverseEvent.getPurCompanySapCode());
                data.put("purCompanySrmCode", kpiAdverseEvent.getPurCompanySrmCode());
                data.put("projectTypeName", kpiAdverseEvent.getProjectTypeName());
                data.put("points", kpiAdverseEvent.getPoints());
                data.put("supplierNickName", kpiAdverseEvent.getSupplierNickName());
                data.put("purUserName", kpiAdverseEvent.getPurUserName());
                data.put("supCompanyName", kpiAdverseEvent.getSupCompanyName());
                data.put("adverseEventNo", kpiAdverseEvent.getAdverseEventNo());
                data.put("purUserName", kpiAdverseEvent.getPurUserName());

                Message<Map<String, String>> msg = Message.init(data)
                        .setCompanyCode("50000000")
                        .setBusinessTypeCode("PERFORMANCE_ADVERSE_EVENT_SEND")
                        .setSenderId("systemDefaultSender")
                        .setMsgLevel(MessageLevelEnum.HIGH);
                UserExample userExample = new UserExample();
                UserExample.Criteria criteria1 = userExample.createCriteria();
                // Recipients are looked up by the purchaser SRM code and its "q" variant.
                criteria1.andLoginNameIn(Arrays.asList(kpiAdverseEvent.getPurCompanySrmCode(), kpiAdverseEvent.getPurCompanySrmCode() + "q"));
                List<User> users = SpringContextHolder.getOneBean(UserService.class)
                        .queryAllObjByExample(userExample);
                // Adds the user attached to the event as an extra recipient. This requires the
                // list returned by the query to accept additions.
                users.add(kpiAdverseEvent.getUser());
                // The event's user was just added, so this check passes for every event and each
                // event reaches the pause and close below.
                if (CollectionUtils.isNotEmpty(users)) {
                    for (User user : users) {
                        msg.addReceiverId(user.getId());
                    }
                    //查询消息接受者
                    if (msg.getReceiverIdList().size() > 0) {
                        LOGGER.info("消息发送接收者ID:" + msg.getReceiverIdList().toString());
                        messageSend.sendMessage(msg);
                    } else {
                        LOGGER.info("未找到接收者,邮件发送失败-供应端");
                    }
                    Thread.sleep(3000);
                    messageSend.close();
                }

            }
        }
    }



    /**
     * 不合格逾期提醒供应商
     * @param kpiFailedOverdueReports
     */
    private void sendUnqualifyPurImpl(List<KpiFailedReport> kpiFailedOverdueReports) throws InterruptedException {
        // A single sender configured for the failed-report business type serves every report in
        // the list.
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("PERFORMANCE_UNQUALITY_NEWS_SUP");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);
        for (KpiFailedReport kpiFailedReport : kpiFailedOverdueReports) {
            Map<String, String> data = new HashMap<String, String>();
            // Copies the report's evaluation, month report, company and failure-reason fields into
            // the template data.
            data.put("evaluationTime", kpiFailedReport.getEvaluationTime());
            data.put("evaluationDetail", kpiFailedReport.getEvaluationDetail());
            data.put("monthReportId", kpiFailedReport.getMonthReportId());
            data.put("companySapCode", kpiFailedReport.getCompanySapCode());
            data.put("companySrmCode", kpiFailedReport.getCompanySrmCode());
            data.put("companyName", kpiFailedReport.getCompanyName());
            data.put("failedReason", kpiFailedReport.getFailedReason());
            Message<Map<String, String>> msg = Message.init(data)
                    .setCompanyCode("50000000")
                    .setBusinessTypeCode("PERFORMANCE_UNQUALITY_NEWS_SUP")
                    .setSenderId("systemDefaultSender")
                    .setMsgLevel(MessageLevelEnum.HIGH);
            UserExample example = new UserExample();
            UserExample.Criteria criteria = example.createCriteria();
            // Recipients are users whose login name is the report's company SRM code or that code
            // followed by "q".
            criteria.andLoginNameIn(Arrays.asList(kpiFailedReport.getCompanySrmCode(),kpiFailedReport.getCompanySrmCode()+"q"));
            List<User> users=SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(example);
            // Unlike the adverse-event passes, the receiver check and the pause below run even
            // when no user matched, so a report with no recipients is logged and still costs 3
            // seconds.
            if (users.size()>0){
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }
            }
            //查询消息接受者
            if (msg.getReceiverIdList().size() > 0) {
                LOGGER.info("消息发送接收者ID:" + msg.getReceiverIdList().toString());
                messageSend.sendMessage(msg);
            } else {
                LOGGER.info("未找到接收者,邮件发送失败-供应端");
            }
            Thread.sleep(3000);
            messageSend.close();
        }
    }


    /**
     * 供应商年度审核集团
     */
    private void SendKpiSupAudit() throws InterruptedException {
        // Selects audits whose audit date is at or after the current moment.
        KpiSupAuditExample kpiSupAuditExample = new KpiSupAuditExample();
        kpiSupAuditExample.createCriteria().andAuditDateGreaterThanOrEqualTo(new Date());
        List<KpiSupAudit> kpiSupAuditList = kpiSupAuditMapper.selectByExample(kpiSupAuditExample);
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("PERFORMANCE_SUP_AUDIT_SEND");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);
        // A null or empty result sends nothing, but the sender has already been created.
        if (kpiSupAuditList != null && kpiSupAuditList.size() >0) {
            for (KpiSupAudit kpiSupAudit : kpiSupAuditList) {
                Map<String, String> data = new HashMap<String, String>();
                // The template data map stays empty, so the message carries only its business type
                // and receivers.
                Message<Map<String,String>> msg = Message.init(data)
                        .setCompanyCode("50000000")
                        .setBusinessTypeCode("PERFORMANCE_SUP_AUDIT_SEND")
                        .setSenderId("systemDefaultSender")
                        .setMsgLevel(MessageLevelEnum.HIGH);
                // 每条审核单单独查询接收者
                UserExample userExample = new UserExample();
                UserExample.Criteria criteria1 = userExample.createCriteria();
                // Matches users by nickname against seqPerson. When several users match, only the
                // first one receives the message.
                criteria1.andNickNameEqualTo(kpiSupAudit.getSeqPerson());
                List<User> users = userService.queryAllObjByExample(userExample);
                if (users != null && users.size() > 0) {
                    msg.addReceiverId(users.get(0).getId());
                }
                //查询消息接受者
                if (msg.getReceiverIdList() != null && msg.getReceiverIdList().size() > 0) {
                    messageSend.sendMessage(msg);
                }
                // Pauses 3 seconds and then closes the sender after each audit, whether or not a
                // message was sent.
                Thread.sleep(3000);
                messageSend.close();
            }
        }
    }

    /**
     * 近14天内应提交的供应商年度审核提醒
     */
    private void SendKpiSupAuditByOnceWeek() throws InterruptedException {
        // Builds a window from 14 days before now up to now. Example: at noon on day 20 the window
        // starts at noon on day 6.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, -14);
        Date d = c.getTime();
        format.format(d);
        KpiSupAuditExample kpiSupAuditExample = new KpiSupAuditExample();
        // Audits are selected when their shouldSubTime falls inside that 14-day window.
        kpiSupAuditExample.createCriteria().andShouldSubTimeBetween(d,new Date());
        List<KpiSupAudit> kpiSupAuditList = kpiSupAuditMapper.selectByExample(kpiSupAuditExample);
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("PERFORMANCE_SUP_AUDIT_SEND");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);

        if (kpiSupAuditList != null && kpiSupAuditList.size() >0) {
            for (KpiSupAudit kpiSupAudit : kpiSupAuditList) {
                Map<String, String> data = new HashMap<String, String>();
                Message<Map<String,String>> msg = Message.init(data)
                        .setCompanyCode("50000000")
                        .setBusinessTypeCode("PERFORMANCE_SUP_AUDIT_SEND")
                        .setSenderId("systemDefaultSender")
                        .setMsgLevel(MessageLevelEnum.HIGH);
                // 每条审核单单独查询接收者
                UserExample userExample = new UserExample();
                UserExample.Criteria criteria1 = userExample.createCriteria();
                // Unlike the method above, recipients here are matched by login name against
                // seqPerson.
                criteria1.andLoginNameEqualTo(kpiSupAudit.getSeqPerson());
                List<User> users = userService.queryAllObjByExample(userExample);
                if (users != null && users.size() > 0) {
                    msg.addReceiverId(users.get(0).getId());
                }
                //查询消息接受者
                if (msg.getReceiverIdList().size() > 0) {
                    LOGGER.info("消息发送接收者ID:" + msg.getReceiverIdList().toString());
                    messageSend.sendMessage(msg);
                } else {
                    LOGGER.info("未找到接收者,邮件发送失败-供应端");
                }
                // Pauses 3 seconds and then closes the sender after each audit.
                Thread.sleep(3000);
                messageSend.close();
            }
        }
    }

    /**
     * This sends one message of the given business type to users matched by nickname, login name,
     * or both. When both are given, the criteria are ORed, so a user matching either receives it.
     * When both are blank, no user is queried and nothing is sent. It pauses 3 seconds before closing the
     * sender it created.
     */
    public void sendMessage(Map<String,String> data, String nickName,String loginName,String businessTypeCode) throws InterruptedException {
        // Each call builds and closes its own sender, so callers can invoke it repeatedly with
        // different business types.
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode(businessTypeCode);
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);

        Message<Map<String, String>> msg = Message.init(data)
                .setCompanyCode("50000000")
                .setBusinessTypeCode(businessTypeCode)
                .setSenderId("systemDefaultSender")
                .setMsgLevel(MessageLevelEnum.HIGH);

        UserExample userExample = new UserExample();

        // The nickname becomes the first criteria group when it is not blank.
        if (StringUtils.isNotBlank(nickName)) {
            userExample.createCriteria().andNickNameEqualTo(nickName);
        }

        if (StringUtils.isNotBlank(loginName)) {
            // With no nickname, the login name becomes the first group. Otherwise it is added as a
            // second ORed group, so nickname N1 with login S1 reaches users matching either one.
            if (userExample.getOredCriteria().isEmpty()) {
                userExample.createCriteria().andLoginNameEqualTo(loginName);
            } else {
                userExample.or().andLoginNameEqualTo(loginName);
            }
        }

        userExample.setDistinct(true);

        // The query is skipped when no criteria were added, so blank names give an empty receiver
        // list instead of a query with no conditions.
        List<User> users = userExample.getOredCriteria().isEmpty()
                ? new ArrayList<User>()
                : userService.queryAllObjByExample(userExample);

        // Every matched user is added as a receiver.
        users.forEach(user -> msg.addReceiverId(user.getId()));

        if (!msg.getReceiverIdList().isEmpty()) {
            messageSend.sendMessage(msg);
        } else {
            LOGGER.info("未找到接收者,邮件发送失败");
        }

        // The 3-second pause happens on every call, including calls where nothing was sent.
        Thread.sleep(3000);
        messageSend.close();
    }

    @Override
    public void dateReminderTimedTask() throws InterruptedException {
        List<String> status = new ArrayList<>();
        status.add(KpiSupAudit.Status.NOT_SUBMIT.code);
        status.add(KpiSupAudit.Status.COMPLETE.code);
        KpiSupAuditExample example = new KpiSupAuditExample();
        // Selects audits that have a due date and no submission time, excluding those whose status
        // is NOT_SUBMIT or COMPLETE.
        example.createCriteria().andShouldSubTimeIsNotNull().andSubTimeIsNull().andStatusNotIn(status);
        List<KpiSupAudit> audits = kpiSupAuditMapper.selectByExample(example);
        if (audits.isEmpty()) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate;
        try {
            // Formatting and then parsing with a date-only pattern truncates now to local
            // midnight, so comparisons ignore the time of day. A parse failure logs a warning and
            // ends the run.
            currentDate = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
        } catch (ParseException e) {
            LOGGER.warn("日期格式化失败，邮件发送失败！" + e.getMessage());
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Read once before the loop because the calendar is reused below. A value of 2 is
        // Calendar.MONDAY.
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        // One map is reused for every audit and call, and both keys are overwritten at the start
        // of each iteration.
        Map<String, String> data = new HashMap<>(2);
        for (KpiSupAudit audit : audits) {
            Date shouldSubTime = audit.getShouldSubTime();
            calendar.setTime(shouldSubTime);
            // fourteenDays is the due date minus 14 days and keeps the due date's time of day.
            calendar.add(calendar.DATE, -14);
            Date fourteenDays = calendar.getTime();

            data.put("shouldSubTime", sdf.format(shouldSubTime));
            data.put("addressee", audit.getSupCompanyName());
            // 应提交日期两周之前：仅周一提醒
            if (currentDate.before(fourteenDays) && i == 2) {
                sendMessage(data, null, audit.getSupCompanySrmCode(), "Supplier_Annual_Audit_Date_Reminder");
            } else if (currentDate.after(shouldSubTime) || currentDate.before(fourteenDays)) {
                if (currentDate.after(shouldSubTime)) {
                    // The overdue notice goes first to the supplier's login name, addressed with
                    // the supplier company name.
                    sendMessage(data, null, audit.getSupCompanySrmCode(), "Supplier_Annual_Audit_Date_Overdue_Reminder");
                    //同时按昵称提醒审核跟进人
                    String addressee = audit.getSeqPerson();
                    data.put("addressee", addressee);
                    // It then goes by nickname to the audit's seqPerson, with the addressee field
                    // replaced by that name.
                    sendMessage(data, addressee, null, "Supplier_Annual_Audit_Date_Overdue_Reminder");
                }
            } else {
                // Inside the final two weeks, up to and including the due day, a reminder is sent
                // on every run.
                sendMessage(data, null, audit.getSupCompanySrmCode(), "Supplier_Annual_Audit_Date_Reminder");
            }
        }
    }

    @Override
    public void closeDeadlineReminder() throws InterruptedException {
        List<String> status = new ArrayList<>();
        status.add(KpiSupAudit.Status.NOT_SUBMIT.code);
        status.add(KpiSupAudit.Status.COMPLETE.code);
        KpiSupAuditExample example = new KpiSupAuditExample();
        // Selects audits that have a close deadline but no problem close time, excluding
        // NOT_SUBMIT and COMPLETE statuses.
        example.createCriteria().andCloseDeadIsNotNull().andProblemCloseTimeIsNull().andStatusNotIn(status);
        List<KpiSupAudit> audits = kpiSupAuditMapper.selectByExample(example);
        if (audits.isEmpty()) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate;
        try {
            // Today is truncated to local midnight. A parse failure logs a warning and sends
            // nothing.
            currentDate = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
        } catch (ParseException e) {
            LOGGER.warn("日期格式化失败，邮件发送失败！" + e.getMessage());
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // The branch below compares the day of the month with 1 to mean the first of the month.
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Despite its name, this holds the day of the week; it is compared with 2, which is
        // Calendar.MONDAY.
        int monday = calendar.get(Calendar.DAY_OF_WEEK);
        Map<String, String> data = new HashMap<>(2);
        for (KpiSupAudit audit : audits) {
            Date closeDead = audit.getCloseDead();
            calendar.setTime(closeDead);
            // monthDate is the close deadline moved back one calendar month, and sevenDays is the
            // deadline moved back 7 days. The calendar is reset from closeDead before each shift.
            calendar.add(calendar.MONTH, -1);
            Date monthDate = calendar.getTime();
            //向前7天日期
            calendar.setTime(closeDead);
            calendar.add(calendar.DATE, -7);
            Date sevenDays = calendar.getTime();

            //采购组
            String addressee = audit.getSeqPerson();
            // The addressee starts as seqPerson for the first send of each branch and is replaced
            // by the supplier name before the second send.
            data.put("addressee", addressee);
            data.put("closeDead", sdf.format(closeDead));
            // 关闭日期一个月之前：仅每月1号提醒
            if (currentDate.before(monthDate) && dayOfMonth == 1) {
                sendMessage(data, addressee, null, "Close_Deadline_Reminder");
                //供应商组
                data.put("addressee", audit.getSupCompanyName());
                sendMessage(data, null, audit.getSupCompanySrmCode(), "Close_Deadline_Reminder");
            } else if (currentDate.before(sevenDays) && !currentDate.before(monthDate) && monday == 2) {
                // Each branch sends twice: by nickname to seqPerson and by login name to the
                // supplier SRM code.
                sendMessage(data, addressee, null, "Close_Deadline_Reminder");
                //供应商组
                data.put("addressee", audit.getSupCompanyName());
                sendMessage(data, null, audit.getSupCompanySrmCode(), "Close_Deadline_Reminder");
            } else if (!currentDate.before(sevenDays)) {
                // Runs every day from 7 days before the deadline onward, with no day-of-week or
                // day-of-month condition.
                sendMessage(data, addressee, null, "Close_Deadline_Overdue_Reminder");
                //供应商组
                data.put("addressee", audit.getSupCompanyName());
                sendMessage(data, null, audit.getSupCompanySrmCode(), "Close_Deadline_Overdue_Reminder");
            }
        }
    }

    @Override
    public void planReviewMonthReminder() throws InterruptedException {
        KpiSupAuditExample example = new KpiSupAuditExample();
        // Selects every audit with no audit date yet, without filtering on status.
        example.createCriteria().andAuditDateIsNull();
        List<KpiSupAudit> audits = kpiSupAuditMapper.selectByExample(example);

        if (audits.isEmpty()) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The plan review time goes into the template as year and month only.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");
        Date currentDate;
        try {
            currentDate = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
        } catch (ParseException e) {
            LOGGER.warn("日期格式化失败，邮件发送失败！" + e.getMessage());
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // The day of the week is read before the calendar is reused; 2 means Monday.
        int i = calendar.get(calendar.DAY_OF_WEEK);

        Map<String, String> data = new HashMap<>();
        for (KpiSupAudit audit : audits) {
            Date planReviewTime = audit.getPlanReviewTime();
            calendar.setTime(planReviewTime);
            // sevenDays is the plan review time minus 7 days. The second shift continues from that
            // value, so fourteenDays is minus 14 days.
            calendar.add(calendar.DATE, -7);
            Date sevenDays = calendar.getTime();

            calendar.add(calendar.DATE, -7);
            Date fourteenDays = calendar.getTime();

            // Resets to planReviewTime before adding a month, so nextMonth is measured from the
            // plan date itself.
            calendar.setTime(planReviewTime);
            calendar.add(calendar.MONTH, 1);
            Date nextMonth = calendar.getTime();

            data.put("planReviewTime", sdf2.format(planReviewTime));
            data.put("supCompanyName", audit.getSupCompanyName());
            data.put("seqPerson", audit.getSeqPerson());
            // 计划审核日期前一周或前两周当天提醒
            if (currentDate.before(planReviewTime) && (currentDate.compareTo(sevenDays) == 0 || currentDate.compareTo(fourteenDays) == 0)) {
                sendMessage(data, audit.getSeqPerson(), null, "Annual_Audit_Reminder");
            } else if (!currentDate.before(planReviewTime) && currentDate.before(nextMonth) && i == 2) {
                sendMessage(data, audit.getSeqPerson(), null, "Annual_Audit_Reminder");
            } else if (!currentDate.before(nextMonth)) {
                // Overdue notices go to seqPerson by nickname on every run from one month after
                // the plan date onward.
                sendMessage(data, audit.getSeqPerson(), null, "Annual_Audit_Overdue_Reminder");

            }

        }
    }
}
