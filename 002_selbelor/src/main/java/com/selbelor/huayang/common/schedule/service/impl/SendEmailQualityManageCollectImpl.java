/*
 * Builds and sends reminder emails for enabled failed-KPI reports whose failure reason is quality
 * C and whose countermeasure department code is "0". It covers two cases: reports awaiting a
 * supplier countermeasure (status SENT), split by whether they were sent within the last 7 days,
 * and reports awaiting purchaser confirmation (status SUBMITTED). weekRemind and dateRemind first
 * refresh the static name lists loaded from the role configuration, then call the matching pair of
 * builder methods, join their messages in one batch and hand it to the mail service. Each builder
 * queries through a private helper, drops records owned by supervisors, groups the rest by
 * recipient, renders an HTML table with getEmailHtmlTable and asks MailUtil for a message per
 * group. Static lookup maps turn stored codes into readable descriptions for the table cells.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.performance.dao.KpiFailedReportMapper;
import com.selbelor.base.performance.entity.KpiFailedReport;
import com.selbelor.base.performance.entity.KpiFailedReportExample;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.huayang.common.schedule.service.SendEmailQualityManageCollect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SendEmailQualityManageCollectImpl implements SendEmailQualityManageCollect {

    /**
     * Code-to-description lookup for the countermeasure status column, filled once in the static
     * block from the CounterMeasureStatus enum.
     */
    private static Map<String, String> CounterMeasureStatusMapping = new HashMap<>();

    /**
     * Code-to-description lookup for each code inside the slash-separated failed reason field.
     */
    private static Map<String, String> FailedReasonMapping = new HashMap<>();

    /**
     * Code-to-description lookup for the countermeasure department column.
     */
    private static Map<String, String> CountermeasureDepartmentMapping = new HashMap<>();

    /**
     * Shared day-only formatter for the send and reply date columns, so a timestamp renders
     * without its time of day.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    protected static Logger logger = LoggerFactory.getLogger(SendEmailQualityManageCollectImpl.class);

    /**
     * 待忽略的员工（监察人员），其负责的数据不发送提醒
     */
    private static List<String> DATA_INGNORE_STAFF = null;

    /**
     * 周提醒时额外抄送邮件的领导
     */
    private static List<String> MAIL_SEND_STAFF = null;


    static {
        // Each enum constant maps its code to its desc; if two constants shared a code, the later
        // one in values() order would win.
        for (KpiFailedReport.CounterMeasureStatus item : KpiFailedReport.CounterMeasureStatus.values()) {
            CounterMeasureStatusMapping.put(item.code, item.desc);
        }

        for (KpiFailedReport.FailedReason item : KpiFailedReport.FailedReason.values()) {
            FailedReasonMapping.put(item.code, item.desc);
        }

        for (KpiFailedReport.countermeasureDepartment item : KpiFailedReport.countermeasureDepartment.values()) {
            CountermeasureDepartmentMapping.put(item.code, item.desc);
        }
    }

    @Resource
    private KpiFailedReportMapper kpiFailedReportMapper;

    @Resource
    private MailUtil mailUtil;

    @Resource
    public UserService userService;

    @Autowired
    private ImMailService imMailService;

    @Resource
    private QualityUserConfigSevice configSevice;

    @Override
    public void weekRemind() {

        // The supervisor list is replaced wholesale under the class lock rather than mutated in
        // place. When no supervisors are configured it becomes an empty list, not null, so the
        // contains() filters in the builders keep working without a null check.
        synchronized (SendEmailQualityManageCollectImpl.class) {
            // Supervisor nick names are later compared against each report's sqe field, so a
            // report whose SQE name is on this list is dropped from every reminder.
            List<Director> directorList = configSevice.getDataByRoleCode("supervisor");
            if (CollectionUtils.isEmpty(directorList)) {
                DATA_INGNORE_STAFF = new ArrayList<>();
            } else {
                DATA_INGNORE_STAFF = directorList.stream().map(item -> {
                    return item.getNickName();
                }).collect(Collectors.toList());
            }

        }

        //需要发邮件的人员缓存
        List<Director> directorList = configSevice.getDataByRoleCode("leader");
        // The leader list is rebuilt on every weekly run and is empty when the role has no
        // members. Only the weekly builders read it, to look up extra recipient ids.
        if (CollectionUtils.isEmpty(directorList)) {
            MAIL_SEND_STAFF = new ArrayList<>();
        } else {
            MAIL_SEND_STAFF = directorList.stream().map(item -> {
                return item.getNickName();
            }).collect(Collectors.toList());
        }


        // Supplier messages come first in the batch, followed by purchaser messages.
        List<MimeMessage> list = new ArrayList<>();

        //1.待供方对策提醒，供应商逾期提醒
        List<MimeMessage> supplierMeasure = awaitSupplierMeasureWeek();
        //2.待SQE对策确认提醒，采购方逾期提醒
        List<MimeMessage> purchaserMeasure = awaitPurchaserMeasureWeek();

        list.addAll(supplierMeasure);
        list.addAll(purchaserMeasure);

        //邮件列表发送
        if (!CollectionUtils.isEmpty(list)) {
            imMailService.sendSimpleMailAll(list);
        }

    }

    @Override
    public void dateRemind() {

        // Same supervisor refresh as in weekRemind. The leader list is not reloaded here because
        // the daily builders never read it.
        synchronized (SendEmailQualityManageCollectImpl.class) {

            List<Director> directorList = configSevice.getDataByRoleCode("supervisor");
            if (CollectionUtils.isEmpty(directorList)) {
                DATA_INGNORE_STAFF = new ArrayList<>();
            } else {
                DATA_INGNORE_STAFF = directorList.stream().map(item -> {
                    return item.getNickName();
                }).collect(Collectors.toList());
            }

        }

        List<MimeMessage> list = new ArrayList<>();

        //1.待供方对策提醒，供应商逾期提醒
        List<MimeMessage> supplierMeasure = awaitSupplierMeasureDate();
        //2.待SQE对策确认提醒，采购方逾期提醒
        List<MimeMessage> purchaserMeasure = awaitPurchaserMeasureDate();

        list.addAll(supplierMeasure);
        list.addAll(purchaserMeasure);

        //邮件列表发送
        if (!CollectionUtils.isEmpty(list)) {
            imMailService.sendSimpleMailAll(list);
        }
    }

    //1.待供方对策提醒，供应商逾期提醒(也是周提醒)

    @Override
    public List<MimeMessage> awaitSupplierMeasureDate() {

        List<MimeMessage> mimeMessageList = new ArrayList<>();

        //未逾期提醒
        logger.info("[质量专项管理待供方对策][日提醒]未逾期提醒开始-------------------");

        // Type 1 selects reports whose countermeasure was sent less than 7 days ago, i.e. not yet
        // overdue.
        List<KpiFailedReport> list = getAwaitSupplierMeasure(1);
        if (CollectionUtils.isEmpty(list)) {
            logger.info("[质量专项管理待供方对策][日提醒]未逾期提醒无数据");
        } else {

            // Supervisors' records are removed by matching the sqe name. A record with a null sqe
            // stays unless the list itself contains null.
            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(filterList)) {
                logger.error("[质量专项管理待供方对策][日提醒]未逾期提醒滤掉监察人员后的数据为空");
            } else {
                //按照供应商srmCode分组邮件发送
                Map<String, List<KpiFailedReport>> listMap = filterList.stream().filter(item -> item.getCompanySrmCode() != null).collect(Collectors.groupingBy(KpiFailedReport::getCompanySrmCode));

                // One email per supplier code. Records with a null supplier code were excluded
                // before grouping. Every group from groupingBy holds at least one record, so
                // get(0) below is always valid and getEmailHtmlTable never sees an empty list.
                for (Map.Entry<String, List<KpiFailedReport>> map : listMap.entrySet()) {
                    List<KpiFailedReport> companyList = map.getValue();
                    String msg = getEmailHtmlTable(companyList);

                    // The greeting uses the company name of the group's first record, on the basis
                    // that records sharing a supplier code share a name.
                    String tip = String.format("尊敬的%s，你有如下质量专项清单需处理，请在7天期限内按时提交对策报告", companyList.get(0).getCompanyName());


                    // Hashtable throws on null keys or values, so the table HTML and the tip must
                    // both be non-null here.
                    Map<String, Object> data = new Hashtable<>();
                    data.put("defaultMsg", msg);
                    data.put("tip", tip);
                    data.put("subject", "[日提醒]质量专项管理待供方对策未逾期提醒");

                    String srmCode = map.getKey();

                    //定义发送的邮件
                    MimeMessage companyMimeMessage = mailUtil.getToCompanyMail(srmCode, data, "TABLE_DEFAULT");
                    // A null result from MailUtil adds nothing to the batch, and the loop moves on
                    // to the next supplier.
                    if (companyMimeMessage != null) {
                        mimeMessageList.add(companyMimeMessage);
                    }
                }
            }

        }

        logger.info("[质量专项管理待供方对策][日提醒]未逾期提醒结束-------------------");


        //逾期提醒
        logger.info("[质量专项管理待供方对策][日提醒]逾期提醒开始-------------------");
        // The same variable is reused for the overdue query, type 2, which selects reports sent
        // more than 7 days ago.
        list = getAwaitSupplierMeasure(2);
        if (CollectionUtils.isEmpty(list)) {
            logger.info("[质量专项管理待供方对策][日提醒]逾期提醒无数据");
        } else {

            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(filterList)) {
                logger.error("[质量专项管理待供方对策][日提醒]逾期提醒过滤掉监察人员后的数据为空");

            } else {
                //按照供应商srmCode分组邮件发送
                Map<String, List<KpiFailedReport>> listMap = filterList.stream().filter(item -> item.getCompanySrmCode() != null).collect(Collectors.groupingBy(KpiFailedReport::getCompanySrmCode));

                for (Map.Entry<String, List<KpiFailedReport>> map : listMap.entrySet()) {
                    List<KpiFailedReport> companyList = map.getValue();
                    String msg = getEmailHtmlTable(companyList);

                    String tip = String.format("尊敬的%s，您有如下质量专项清单超7天未提交对策报告，请及时处理，避免影响绩效考核", companyList.get(0).getCompanyName());

                    Map<String, Object> data = new Hashtable<>();
                    data.put("defaultMsg", msg);
                    data.put("tip", tip);
                    data.put("subject", "[日提醒]质量专项管理待供方对策逾期提醒");

                    //定义发送的邮件
                    String srmCode = map.getKey();
                    MimeMessage companyMimeMessage = mailUtil.getToCompanyMail(srmCode, data, "TABLE_DEFAULT");
                    if (companyMimeMessage != null) {
                        mimeMessageList.add(companyMimeMessage);
                    }

                    // Overdue daily reminders also go to the SQEs of the group. Null ids are
                    // dropped and duplicates removed, so each supplier group yields up to two
                    // messages with the same content.
                    List<String> sqeId = companyList.stream().filter(item -> item.getSqeId() != null).map(KpiFailedReport::getSqeId).distinct().collect(Collectors.toList());

                    MimeMessage userMimeMessage = mailUtil.getToUserIdMail(sqeId, data, "TABLE_DEFAULT");
                    if (userMimeMessage != null) {
                        mimeMessageList.add(userMimeMessage);
                    }
                }

            }

        }
        logger.info("[质量专项管理待供方对策][日提醒]逾期提醒结束-------------------");
        return mimeMessageList;
    }

    @Override
    public List<MimeMessage> awaitSupplierMeasureWeek() {

        List<MimeMessage> mimeMessageList = new ArrayList<>();

        //逾期提醒
        logger.info("[质量专项管理待供方对策][周提醒]逾期提醒开始-------------------");

        // The weekly supplier reminder covers only overdue reports. It sends one combined message
        // rather than one per supplier.
        List<KpiFailedReport> list = getAwaitSupplierMeasure(2);
        if (CollectionUtils.isEmpty(list)) {
            logger.info("[质量专项管理待供方对策][周提醒]逾期提醒无数据");
        } else {

            //获取需要发送邮件的领导 id

            UserExample userExample = new UserExample();
            // Leader nick names are resolved to user ids through the user service, because
            // MailUtil addresses users by id.
            userExample.createCriteria().andNickNameIn(MAIL_SEND_STAFF);

            List<User> users = userService.queryAllObjByExample(userExample);
            List<String> leaderId = new ArrayList<>();

            // If no users match, leaderId stays empty and only SQE ids are used as recipients.
            if (!CollectionUtils.isEmpty(users)) {
                leaderId = users.stream().map(User::getId).collect(Collectors.toList());
            }


            // Supervisor-owned records are dropped before the table is built.
            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(filterList)) {
                logger.error("[质量专项管理待供方对策][周提醒]滤掉监察人员后的数据为空");
            } else {

                // Recipient ids are the distinct non-null SQE ids from the queried list. Leader
                // ids are appended afterwards without deduplication.
                List<String> sqeList = list.stream().filter(item -> item.getSqeId() != null).map(KpiFailedReport::getSqeId).distinct().collect(Collectors.toList());

                sqeList.addAll(leaderId);

                String tip = "各位SQE好，如下质量专项清单供应商逾期未提交对策报告，请及时跟进供应商提交";

                // All remaining records go into a single table, so every recipient sees the full
                // overdue list.
                String msg = getEmailHtmlTable(filterList);

                Map<String, Object> data = new Hashtable<>();
                data.put("defaultMsg", msg);
                data.put("tip", tip);
                data.put("subject", "[周提醒]质量专项管理待供方对策逾期提醒");

                //定义发送的邮件
                MimeMessage userMimeMessage = mailUtil.getToUserIdMail(sqeList, data, "TABLE_DEFAULT");
                if (userMimeMessage != null) {
                    mimeMessageList.add(userMimeMessage);
                }
            }

        }
        logger.info("[质量专项管理待供方对策][周提醒]逾期提醒结束-------------------");


        return mimeMessageList;
    }

    //2.待SQE对策确认提醒，采购方逾期提醒


    @Override
    public List<MimeMessage> awaitPurchaserMeasureDate() {

        List<MimeMessage> mimeMessageList = new ArrayList<>();

        logger.info("[质量专项管理待采购方确认][日提醒]提醒开始-------------------");

        // The purchaser query has no time window: every SUBMITTED report matching the fixed
        // criteria is included.
        List<KpiFailedReport> list = getAwaitPurchaserMeasure();
        if (CollectionUtils.isEmpty(list)) {
            logger.info("[质量专项管理待采购方确认][日提醒]提醒无数据");
        } else {

            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(filterList)) {
                logger.error("[质量专项管理待采购方确认][日提醒]滤掉监察人员后的数据为空");
            } else {

                // Records are grouped by SQE id, and those without an id are excluded, so each SQE
                // gets one message listing only their own reports.
                Map<String, List<KpiFailedReport>> listMap = filterList.stream().filter(item -> item.getSqeId() != null).collect(Collectors.groupingBy(KpiFailedReport::getSqeId));

                for (Map.Entry<String, List<KpiFailedReport>> map : listMap.entrySet()) {

                    String sqeId = map.getKey();
                    List<KpiFailedReport> sqeData = map.getValue();

                    // The greeting name comes from the group's first record. A group is never
                    // empty, so this always succeeds.
                    String sqeName = sqeData.get(0).getSqe();

                    //定义提示内容
                    String tip = String.format("%s SQE好，你有如下质量专项清单供应商已经提交对策报告，请及时确认处理", sqeName);

                    String msg = getEmailHtmlTable(sqeData);

                    Map<String, Object> data = new Hashtable<>();
                    data.put("defaultMsg", msg);
                    data.put("tip", tip);
                    data.put("subject", "[日提醒]质量专项管理待采购方确认提醒");

                    //定义发送的邮件
                    MimeMessage userMimeMessage = mailUtil.getToUserIdMail(Arrays.asList(sqeId), data, "TABLE_DEFAULT");
                    if (userMimeMessage != null) {
                        mimeMessageList.add(userMimeMessage);
                    }
                }

            }

        }

        logger.info("[质量专项管理待采购方确认][日提醒]提醒结束-------------------");

        return mimeMessageList;
    }

    @Override
    public List<MimeMessage> awaitPurchaserMeasureWeek() {

        List<MimeMessage> mimeMessageList = new ArrayList<>();
        logger.info("[质量专项管理待采购方确认][周提醒]提醒开始-------------------");


        List<KpiFailedReport> list = getAwaitPurchaserMeasure();
        if (CollectionUtils.isEmpty(list)) {
            logger.info("[质量专项管理待采购方确认][周提醒]提醒无数据");
        } else {

            //获取需要发送邮件的领导 id

            UserExample userExample = new UserExample();
            // Leaders are resolved to user ids the same way as in the weekly supplier reminder.
            userExample.createCriteria().andNickNameIn(MAIL_SEND_STAFF);

            List<User> users = userService.queryAllObjByExample(userExample);
            List<String> leaderId = new ArrayList<>();

            if (!CollectionUtils.isEmpty(users)) {
                leaderId = users.stream().map(User::getId).collect(Collectors.toList());
            }

            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(filterList)) {
                logger.error("[质量专项管理待采购方确认][周提醒]滤掉监察人员后的数据为空");
            } else {

                //获取需要发送邮件的SQE id
                List<String> sqeList = list.stream().filter(item -> item.getSqeId() != null).map(KpiFailedReport::getSqeId).distinct().collect(Collectors.toList());
                // Leader ids are appended to the distinct SQE ids, so leaders receive the same
                // combined message.
                sqeList.addAll(leaderId);

                // One shared greeting for all recipients, because this weekly message is not split
                // per SQE.
                String tip = "各位SQE好，如下专项清单供应商已经提交对策报告，截止目前仍未处理台账";
                String msg = getEmailHtmlTable(filterList);


                Map<String, Object> data = new Hashtable<>();
                data.put("defaultMsg", msg);
                data.put("tip", tip);
                data.put("subject", "[周提醒]质量专项管理待采购方确认提醒");

                // A single message with the full filtered table goes to every SQE and leader at
                // once.
                MimeMessage userMimeMessage = mailUtil.getToUserIdMail(sqeList, data, "TABLE_DEFAULT");
                if (userMimeMessage != null) {
                    mimeMessageList.add(userMimeMessage);
                }
            }
        }
        logger.info("[质量专项管理待采购方确认][周提醒]提醒结束-------------------");

        return mimeMessageList;
    }

    /**
     * 根据 type，获取待供方对策提醒，供应商逾期提醒
     *
     * @param type:1 未逾期提醒，其他  逾期提醒
     */
    private List<KpiFailedReport> getAwaitSupplierMeasure(Integer type) {

        KpiFailedReportExample kpiFailedReportExample = new KpiFailedReportExample();
        // The fixed filters shared by both supplier queries are: enabled flag equal to
        // Constant.YES_INT as a string, department code "0", failed reason QUALITY_C and status
        // SENT.
        KpiFailedReportExample.Criteria criteria = kpiFailedReportExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT.toString()).andCountermeasureDepartmentEqualTo("0")
                .andFailedReasonEqualTo(KpiFailedReport.FailedReason.QUALITY_C.code) //质量c
                .andCountermeasureStatusEqualTo(KpiFailedReport.CounterMeasureStatus.SENT.code);

        // The cutoff is now minus 7 calendar days with the time of day kept. For example, a run at
        // 14:00 compares send times against 14:00 seven days earlier. Both comparisons are strict,
        // so a report sent exactly at the cutoff matches neither type.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        Date date = calendar.getTime();
        //未逾期：对策发出日期>当前系统日期-7天；逾期：对策发出日期<当前系统日期-7天
        if (type == 1) {
            criteria.andCountermeasureSendTimeGreaterThan(date);
        } else {
            criteria.andCountermeasureSendTimeLessThan(date);
        }

        // Both the not-overdue and overdue lists come from the same mapper query, differing only
        // in the send-time criterion added above.
        return kpiFailedReportMapper.selectEmailDataByExample(kpiFailedReportExample);
    }


    /**
     * 获取待采购方确认提醒。采购方
     */
    private List<KpiFailedReport> getAwaitPurchaserMeasure() {

        KpiFailedReportExample kpiFailedReportExample = new KpiFailedReportExample();
        // Same fixed filters as the supplier query, except the status is SUBMITTED, meaning the
        // supplier has replied and the report waits for confirmation.
        kpiFailedReportExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT.toString()).andCountermeasureDepartmentEqualTo("0")
                .andFailedReasonEqualTo(KpiFailedReport.FailedReason.QUALITY_C.code) //质量c
                .andCountermeasureStatusEqualTo(KpiFailedReport.CounterMeasureStatus.SUBMITTED.code);
        return kpiFailedReportMapper.selectEmailDataByExample(kpiFailedReportExample);
    }

    /**
     * 生成html table
     */
    private String getEmailHtmlTable(List<KpiFailedReport> list) {


        // A null or empty list is rejected with a CommonException. Every caller checks for
        // emptiness first, so in normal flow this is not reached.
        if (CollectionUtils.isEmpty(list)) {
            logger.error("[不合格管理]数据集为空，无法获取邮件表格");
            throw new CommonException("[不合格管理]数据集为空，无法获取邮件表格");
        }

        // Nine header columns. Each row below must add exactly nine cells in the same order, or
        // the table columns shift.
        List<String> colName = new ArrayList<>();
        colName.add("SQE担当");
        colName.add("单据状态");
        colName.add("评价区间");
        colName.add("供应商SRM编码");
        colName.add("供应商名称");
        colName.add("不合格原因");
        colName.add("对策主导部门");
        colName.add("对策发出日期");
        colName.add("对策回复日期");

        List<List<String>> data = new ArrayList<>();

        for (KpiFailedReport kpiFailedReport : list) {
            List<String> item = new ArrayList<>();

            // Missing SQE, status, reason, department and date values are shown as "-" so each row
            // keeps its nine cells.
            if (kpiFailedReport.getSqe() != null) {
                item.add(kpiFailedReport.getSqe());
            } else {
                item.add("-");
            }

            if (kpiFailedReport.getCountermeasureStatus() != null) {
                // A status code that is not in the enum map yields a null cell, not "-".
                item.add(CounterMeasureStatusMapping.get(kpiFailedReport.getCountermeasureStatus()));
            } else {
                item.add("-");
            }

            // Evaluation time, supplier code and supplier name are added as stored, without a null
            // placeholder.
            item.add(kpiFailedReport.getEvaluationTime());

            item.add(kpiFailedReport.getCompanySrmCode());

            item.add(kpiFailedReport.getCompanyName());

            if (kpiFailedReport.getFailedReason() != null) {
                // The failed reason may hold several codes joined by "/". Each code is looked up
                // and re-joined, so codes "A/B" become "descA/descB/", and the trailing slash is
                // then removed.
                String[] failedReasons = kpiFailedReport.getFailedReason().split("/");
                StringBuilder stringBuilder = new StringBuilder();
                for (String failedReason : failedReasons) {
                    stringBuilder.append(FailedReasonMapping.get(failedReason)).append("/");
                }
                // The last character is the separator appended after the final code; it is removed
                // only when the builder holds more than one character.
                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }

                item.add(stringBuilder.toString());
            } else {
                item.add("-");
            }

            if (kpiFailedReport.getCountermeasureDepartment() != null) {
                // The department column translates the stored code through the static department
                // map.
                item.add(CountermeasureDepartmentMapping.get(kpiFailedReport.getCountermeasureDepartment()));
            } else {
                item.add("-");
            }

            if (kpiFailedReport.getCountermeasureSendTime() != null) {
                // Dates are formatted through the shared static formatter, which keeps only the
                // day.
                item.add(sdf.format(kpiFailedReport.getCountermeasureSendTime()));
            } else {
                item.add("-");
            }

            if (kpiFailedReport.getCountermeasureReplyTime() != null) {
                item.add(sdf.format(kpiFailedReport.getCountermeasureReplyTime()));
            } else {
                item.add("-");
            }

            data.add(item);
        }

        // Header names and row cells are passed to MailUtil, which builds the table HTML used as
        // the defaultMsg of each email.
        return mailUtil.getSimpleTableHtml(colName, data);
    }


}
