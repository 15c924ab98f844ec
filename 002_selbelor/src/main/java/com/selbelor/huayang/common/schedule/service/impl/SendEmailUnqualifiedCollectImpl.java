/*
 * Builds and queues reminder emails about failed supplier KPI reports that are still waiting
 * either for the supplier's countermeasure or for the purchaser's confirmation. `weekRemind` and
 * `dateRemind` first reload the static staff lists from the role configuration. They then call two
 * builder methods and send every message those builders return in a single batch call. Each
 * builder queries the report mapper, drops rows whose SQE is on the ignore list, groups or merges
 * the rest, renders an HTML table through `getEmailHtmlTable`, and asks `MailUtil` for a ready
 * `MimeMessage`. The builders read the static lists directly, so the lists must be loaded before
 * any builder runs.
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
import com.selbelor.huayang.common.schedule.service.SendEmailUnqualifiedCollect;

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

/*
* 说明: 不合格重点关注发邮件
*/
@Service
public class SendEmailUnqualifiedCollectImpl implements SendEmailUnqualifiedCollect {


    /**
     * Lookup from countermeasure status code to its display text, filled once in the static block
     * below and used only when rendering the table's status column.
     */
    private static Map<String, String> CounterMeasureStatusMapping = new HashMap<>();

    // 不合格原因映射
    private static Map<String, String> FailedReasonMapping = new HashMap<>();

    // 对策主导部门映射
    private static Map<String, String> CountermeasureDepartmentMapping = new HashMap<>();

    static {
        // Each of the three loops copies an enum's code-to-description pairs into its lookup map;
        // if two constants shared a code, the later one in declaration order would overwrite the
        // earlier.
        for (KpiFailedReport.CounterMeasureStatus counterMeasureStatus : KpiFailedReport.CounterMeasureStatus.values()) {
            CounterMeasureStatusMapping.put(counterMeasureStatus.code, counterMeasureStatus.desc);
        }
        for (KpiFailedReport.FailedReason failedReason : KpiFailedReport.FailedReason.values()) {
            FailedReasonMapping.put(failedReason.code, failedReason.desc);
        }
        for (KpiFailedReport.countermeasureDepartment countermeasureDepartment : KpiFailedReport.countermeasureDepartment.values()) {
            CountermeasureDepartmentMapping.put(countermeasureDepartment.code, countermeasureDepartment.desc);
        }
    }

    /**
     * A single `yyyy-MM-dd` formatter held in a static field and shared by every call that renders
     * the date columns, so both date cells show the day without a time.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Logs the start, end and empty-result points of each reminder pass.
     */
    protected static Logger logger = LoggerFactory.getLogger(SendEmailUnqualifiedCollectImpl.class);

    // 需要忽略数据的SQE人员
    private static List<String> DATA_INGNORE_STAFF = null;

    // 需要邮件提醒的领导
    private static List<String> MAIL_SEND_STAFF = null;

    /**
     * Mapper for the report table; both query helpers use its `selectEmailDataByExample` call.
     */
    @Resource
    private KpiFailedReportMapper kpiFailedReportMapper;

    /**
     * Builds company and user messages from template data and renders the HTML table.
     */
    @Resource
    private MailUtil mailUtil;

    /**
     * Used by the weekly builders to turn leader nick names into user ids.
     */
    @Resource
    public UserService userService;

    /**
     * Sends the combined message list produced by each remind pass.
     */
    @Autowired
    private ImMailService imMailService;

    /**
     * Source of the people lists, looked up by role code.
     */
    @Resource
    private QualityUserConfigSevice configSevice;


    /**
     * Weekly pass: loads both the ignore list and the leader list, then gathers overdue-supplier
     * and awaiting-purchaser messages that also go to leaders.
     */
    @Override
    public void weekRemind() {
        // 锁定类对象，DATA_INGNORE_STAFF 初始为空且会被重新赋值
        synchronized (SendEmailUnqualifiedCollectImpl.class){
            // People with the `supervisor` role become the ignore list. Their nick names are later
            // compared against each report's `sqe` value.
            List<Director> directorList = configSevice.getDataByRoleCode("supervisor");
            if (CollectionUtils.isEmpty(directorList)){
                DATA_INGNORE_STAFF = new ArrayList<>();
            } else {
                // An empty result still produces an empty list rather than leaving the field null,
                // so the later `contains` checks in the builders can run.
                DATA_INGNORE_STAFF = directorList.stream().map(Director::getNickName).collect(Collectors.toList());
            }
        }
        // People with the `leader` role are extra recipients. Only the weekly builders read this
        // list, which is why `dateRemind` does not load it.
        List<Director> directorList = configSevice.getDataByRoleCode("leader");
        if (CollectionUtils.isEmpty(directorList)){
            MAIL_SEND_STAFF = new ArrayList<>();
        } else {
            MAIL_SEND_STAFF = directorList.stream().map(Director::getNickName).collect(Collectors.toList());
        }
        // Messages from both builders are merged so that one `sendSimpleMailAll` call covers the
        // whole pass.
        List<MimeMessage> list = new ArrayList<>();
        // 1. 待供方对策 - 逾期提醒
        List<MimeMessage> mimeMessageList1 = awaitSupplierMeasureWeek();
        // 2. 待采购方确认 - 提醒
        List<MimeMessage> mimeMessageList2 = awaitPurchaserMeasureWeek();
        // Supplier messages are added before purchaser messages, which keeps that order in the
        // batch.
        list.addAll(mimeMessageList1);
        list.addAll(mimeMessageList2);
        // Skips the send call entirely when neither builder produced a message.
        if (!CollectionUtils.isEmpty(list)){
            imMailService.sendSimpleMailAll(list);
        }
    }

    /**
     * Daily pass: loads only the ignore list, then gathers per-company supplier reminders and
     * per-SQE purchaser reminders.
     */
    @Override
    public void dateRemind() {
        // 锁定类对象，DATA_INGNORE_STAFF 初始为空且会被重新赋值
        synchronized (SendEmailUnqualifiedCollectImpl.class){
            // Same supervisor lookup as the weekly pass. It is repeated here because the daily
            // builders filter on `DATA_INGNORE_STAFF`.
            List<Director> directorList = configSevice.getDataByRoleCode("supervisor");
            if (CollectionUtils.isEmpty(directorList)){
                DATA_INGNORE_STAFF = new ArrayList<>();
            } else {
                DATA_INGNORE_STAFF = directorList.stream().map(Director::getNickName).collect(Collectors.toList());
            }
        }
        // Collects the daily messages in the same supplier-then-purchaser order as the weekly
        // pass.
        List<MimeMessage> list = new ArrayList<>();
        // 1. 待供方对策 - 未逾期提醒 - 逾期提醒
        List<MimeMessage> mimeMessageList1 = awaitSupplierMeasureDate();
        // 2. 待采购方确认 - 提醒
        List<MimeMessage> mimeMessageList2 = awaitPurchaserMeasureDate();
        list.addAll(mimeMessageList1);
        list.addAll(mimeMessageList2);
        // An empty batch is not sent.
        if (!CollectionUtils.isEmpty(list)){
            imMailService.sendSimpleMailAll(list);
        }
    }

    /**
     * Produces two sets of supplier messages. Reports sent less than seven days ago give one mail
     * per company. Reports older than seven days give one mail per company plus one mail to that
     * company's SQEs.
     */
    @Override
    public List<MimeMessage> awaitSupplierMeasureDate() {
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        // 1.1 [日提醒] 待供方对策 - 未逾期提醒
        logger.info("[不合格管理待供方对策][日提醒]未逾期提醒开始-------------------");
        // Type 1 asks for reports whose countermeasure was sent after the seven-day cutoff, i.e.
        // still within the deadline.
        List<KpiFailedReport> list = getAwaitSupplierMeasure(1);
        if (CollectionUtils.isEmpty(list)){
            logger.info("[不合格管理待供方对策][日提醒]未逾期提醒无数据");
        } else {
            // Removes reports whose SQE name is on the ignore list; a report with a null SQE is
            // kept unless the list itself contains null.
            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(filterList)){
                logger.error("[不合格管理待供方对策][日提醒]未逾期提醒滤掉监察人员后的数据为空");
            } else {
                // Null SRM codes are filtered out first because `groupingBy` throws a
                // `NullPointerException` on a null key; those reports are therefore never mailed.
                Map<String, List<KpiFailedReport>> listMap = filterList.stream().filter(item -> item.getCompanySrmCode() != null).collect(Collectors.groupingBy(KpiFailedReport::getCompanySrmCode));
                for (Map.Entry<String, List<KpiFailedReport>> map : listMap.entrySet()) {
                    List<KpiFailedReport> companyList = map.getValue();
                    // `groupingBy` never creates an empty group, so the table helper, which throws
                    // on empty input, always receives at least one row here.
                    String msg = getEmailHtmlTable(companyList);
                    // The greeting takes the company name from the group's first row, on the
                    // assumption that all rows sharing an SRM code carry the same name.
                    String tip = String.format("尊敬的%s，你有如下不合格管理清单需处理，请在7天期限内按时提交对策报告", companyList.get(0).getCompanyName());
                    Map<String, Object> data = new Hashtable<>();
                    data.put("defaultMsg", msg);
                    data.put("tip", tip);
                    data.put("subject", "[日提醒]不合格管理待供方对策未逾期提醒");
                    String srmCode = map.getKey();
                    // The message is addressed by SRM code. A null result means no message could
                    // be built, and that company is silently skipped.
                    MimeMessage companyMimeMessage = mailUtil.getToCompanyMail(srmCode, data, "TABLE_DEFAULT");
                    if (companyMimeMessage != null) {
                        mimeMessageList.add(companyMimeMessage);
                    }
                }
            }
        }
        logger.info("[不合格管理待供方对策][日提醒]未逾期提醒结束-------------------");
        logger.info("[不合格管理待供方对策][日提醒]逾期提醒开始-------------------");
        // 1.2 [日提醒] 待供方对策 - 逾期提醒
        list = getAwaitSupplierMeasure(2);
        if (CollectionUtils.isEmpty(list)){
            logger.info("[不合格管理待供方对策][日提醒]逾期提醒无数据");
        } else {
            // Overdue pass: the same filtering and grouping as above, applied to reports sent
            // before the cutoff.
            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(filterList)){
                logger.error("[不合格管理待供方对策][日提醒]逾期提醒过滤掉监察人员后的数据为空");
            } else {
                // The same null-key guard as the on-time pass; the group key later selects the
                // company recipient.
                Map<String, List<KpiFailedReport>> listMap = filterList.stream().filter(item -> item.getCompanySrmCode() != null).collect(Collectors.groupingBy(KpiFailedReport::getCompanySrmCode));
                for (Map.Entry<String, List<KpiFailedReport>> map : listMap.entrySet()) {
                    List<KpiFailedReport> companyList = map.getValue();
                    String msg = getEmailHtmlTable(companyList);
                    String tip = String.format("尊敬的%s，您有如下不合格管理清单超7天未提交对策报告，请及时处理，避免影响绩效考核", companyList.get(0).getCompanyName());
                    Map<String, Object> data = new Hashtable<>();
                    data.put("defaultMsg", msg);
                    data.put("tip", tip);
                    data.put("subject", "[日提醒]不合格管理待供方对策逾期提醒");
                    String srmCode = map.getKey();
                    // 1.2.1 邮件发送供应商
                    MimeMessage companyMimeMessage = mailUtil.getToCompanyMail(srmCode, data, "TABLE_DEFAULT");
                    if (companyMimeMessage != null) {
                        mimeMessageList.add(companyMimeMessage);
                    }
                    // 1.2.2 邮件发送SQE
                    List<String> sqeId = companyList.stream().filter(item -> item.getSqeId() != null).map(KpiFailedReport::getSqeId).distinct().collect(Collectors.toList());
                    // The SQE copy reuses the same `data` map, so the SQEs receive exactly the
                    // table, tip and subject the supplier received.
                    MimeMessage userMimeMessage = mailUtil.getToUserIdMail(sqeId, data, "TABLE_DEFAULT");
                    if (userMimeMessage != null) {
                        mimeMessageList.add(userMimeMessage);
                    }
                }
            }
        }

        logger.info("[不合格管理待供方对策][日提醒]逾期提醒结束-------------------");
        return mimeMessageList;
    }

    /**
     * Weekly supplier pass: sends one combined mail listing all overdue reports to every SQE id
     * and every leader id.
     */
    @Override
    public List<MimeMessage> awaitSupplierMeasureWeek() {
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        // 1.3 [周提醒] 待供方对策 - 逾期提醒
        logger.info("[不合格管理待供方对策][周提醒]逾期提醒开始-------------------");
        // Type 2 selects reports sent before the seven-day cutoff, the same set that the daily
        // overdue pass uses.
        List<KpiFailedReport> list = getAwaitSupplierMeasure(2);
        if (CollectionUtils.isEmpty(list)){
            logger.info("[不合格管理待供方对策][周提醒]逾期提醒无数据");
        } else {
            // Resolves leader nick names to user ids so they can be mixed into the SQE id list.
            UserExample userExample = new UserExample();
            userExample.createCriteria().andNickNameIn(MAIL_SEND_STAFF);
            // The leader ids stay empty when no user matches, and the mail then goes to the SQEs
            // only.
            List<User> users = userService.queryAllObjByExample(userExample);
            List<String> leaderId = new ArrayList<>();
            if (!CollectionUtils.isEmpty(users)){
                leaderId = users.stream().map(User::getId).collect(Collectors.toList());
            }
            // The table rows come from this filtered list.
            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(filterList)){
                logger.error("[不合格管理待供方对策][周提醒]滤掉监察人员后的数据为空");
            } else {
                // 发送邮件给SQE
                List<String> sqeList = list.stream().filter(item -> item.getSqeId() != null).map(KpiFailedReport::getSqeId).distinct().collect(Collectors.toList());
                // 发送邮件给领导
                sqeList.addAll(leaderId);
                // This single tip addresses all SQEs at once, because the mail is not split by
                // company or by person.
                String tip = "各位SQE好，如下不合格管理清单供应商逾期未提交对策报告，请及时跟进供应商提交";
                // The guard above ensures the list is not empty, so the table helper does not
                // throw.
                String msg = getEmailHtmlTable(filterList);
                Map<String, Object> data = new Hashtable<>();
                data.put("defaultMsg", msg);
                data.put("tip", tip);
                data.put("subject", "[周提醒]不合格管理待供方对策逾期提醒");
                // One message carries every recipient id. A leader who is also an SQE appears
                // twice in the list, because `distinct` was applied before the leader ids were
                // appended.
                MimeMessage userMimeMessage = mailUtil.getToUserIdMail(sqeList, data, "TABLE_DEFAULT");
                if (userMimeMessage != null) {
                    mimeMessageList.add(userMimeMessage);
                }
            }
        }
        logger.info("[不合格管理待供方对策][周提醒]逾期提醒结束-------------------");
        return mimeMessageList;
    }

    /**
     * Daily purchaser pass: for reports whose supplier has submitted a countermeasure, sends each
     * SQE a mail listing only that SQE's reports.
     */
    @Override
    public List<MimeMessage> awaitPurchaserMeasureDate() {
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        // 2.1 [日提醒] 待采购方确认 - 提醒
        logger.info("[不合格管理待采购方确认][日提醒]提醒开始-------------------");
        // No time cutoff applies, so every submitted report is listed again each day until its
        // status changes.
        List<KpiFailedReport> list = getAwaitPurchaserMeasure();
        if (CollectionUtils.isEmpty(list)){
            logger.info("[不合格管理待采购方确认][日提醒]提醒无数据");
        } else {
            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(filterList)) {
                logger.error("[不合格管理待采购方确认][日提醒]滤掉监察人员后的数据为空");
            } else {
                // Grouping by SQE id instead of by company; rows without an SQE id are dropped
                // first, both to avoid the null-key exception and because they have no recipient.
                Map<String, List<KpiFailedReport>> listMap = filterList.stream().filter(item -> item.getSqeId() != null).collect(Collectors.groupingBy(KpiFailedReport::getSqeId));
                for (Map.Entry<String, List<KpiFailedReport>> map : listMap.entrySet()) {
                    String sqeId = map.getKey();
                    List<KpiFailedReport> sqeData = map.getValue();
                    // The name in the greeting is taken from the first row of the group; rows that
                    // share an id are assumed to share a name.
                    String sqeName = sqeData.get(0).getSqe();
                    String tip = String.format("%s SQE好，你有如下不合格管理清单供应商已经提交对策报告，请及时确认处理", sqeName);
                    String msg = getEmailHtmlTable(sqeData);
                    Map<String, Object> data = new Hashtable<>();
                    data.put("defaultMsg", msg);
                    data.put("tip", tip);
                    data.put("subject", "[日提醒]不合格管理待采购方确认提醒");

                    // 发送邮件给SQE
                    MimeMessage userMimeMessage = mailUtil.getToUserIdMail(Arrays.asList(sqeId), data, "TABLE_DEFAULT");
                    if (userMimeMessage != null) {
                        mimeMessageList.add(userMimeMessage);
                    }
                }
            }
        }
        logger.info("[不合格管理待采购方确认][日提醒]提醒结束-------------------");
        return mimeMessageList;
    }

    /**
     * Weekly purchaser pass: one combined mail of all submitted reports, sent to every SQE id and
     * every leader id.
     */
    @Override
    public List<MimeMessage> awaitPurchaserMeasureWeek() {
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        // 2.2 [周提醒] 待采购方确认 - 提醒
        logger.info("[不合格管理待采购方确认][周提醒]提醒开始-------------------");
        // Uses the same status query as the daily pass, so the weekly mail lists the same reports
        // that were mailed daily.
        List<KpiFailedReport> list = getAwaitPurchaserMeasure();
        if (CollectionUtils.isEmpty(list)) {
            logger.info("[不合格管理待采购方确认][周提醒]提醒无数据");
        } else {
            // Leader lookup identical to `awaitSupplierMeasureWeek`.
            UserExample userExample = new UserExample();
            userExample.createCriteria().andNickNameIn(MAIL_SEND_STAFF);
            List<User> users = userService.queryAllObjByExample(userExample);
            List<String> leaderId = new ArrayList<>();
            if (!CollectionUtils.isEmpty(users)){
                leaderId = users.stream().map(User::getId).collect(Collectors.toList());
            }
            // The rendered table shows only reports whose SQE is not on the ignore list.
            List<KpiFailedReport> filterList = list.stream().filter(item -> !DATA_INGNORE_STAFF.contains(item.getSqe())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(filterList)) {
                logger.error("[不合格管理待采购方确认][周提醒]滤掉监察人员后的数据为空");
            } else {
                // The recipient ids come from the unfiltered `list`.
                List<String> sqeList = list.stream().filter(item -> item.getSqeId() != null).map(KpiFailedReport::getSqeId).distinct().collect(Collectors.toList());

                // 发送邮件给SQE及领导
                sqeList.addAll(leaderId);
                // This shared tip is written for the whole SQE group rather than for one named
                // person.
                String tip = "各位SQE好，如下专项清单供应商已经提交对策报告，截止目前仍未处理台账";
                String msg = getEmailHtmlTable(filterList);
                Map<String, Object> data = new Hashtable<>();
                data.put("defaultMsg", msg);
                data.put("tip", tip);
                data.put("subject", "[周提醒]不合格管理待采购方确认提醒");
                // A null message is skipped, and the method then returns an empty list.
                MimeMessage userMimeMessage = mailUtil.getToUserIdMail(sqeList, data, "TABLE_DEFAULT");
                if (userMimeMessage != null) {
                    mimeMessageList.add(userMimeMessage);
                }
            }
        }

        logger.info("[不合格管理待采购方确认][周提醒]提醒结束-------------------");
        return mimeMessageList;
    }

    /*
    获取待供方对策信息
     */
    private List<KpiFailedReport> getAwaitSupplierMeasure(Integer type){
        // Shared filters: enabled records, countermeasure department "0", failed reason other than
        // `QUALITY_C`, and status `SENT`.
        KpiFailedReportExample kpiFailedReportExample = new KpiFailedReportExample();
        // `Constant.YES_INT` is converted to a string because the enable flag is compared as a
        // string column value.
        KpiFailedReportExample.Criteria criteria = kpiFailedReportExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT.toString())
                .andCountermeasureDepartmentEqualTo("0")
                .andFailedReasonNotEqualTo(KpiFailedReport.FailedReason.QUALITY_C.code)
                .andCountermeasureStatusEqualTo(KpiFailedReport.CounterMeasureStatus.SENT.code);
        // The cutoff is the current moment moved back seven calendar days, keeping the same time
        // of day.
        Calendar calendar = Calendar.getInstance();
        // Both bounds are strict, so a report sent exactly at the cutoff instant matches neither
        // type 1 nor the other type.
        calendar.add(Calendar.DATE, -7);
        Date date = calendar.getTime();
        // Any type other than 1 selects the overdue side; callers pass only 1 or 2.
        if (type == 1){
            // 小于7天
            criteria.andCountermeasureSendTimeGreaterThan(date);
        } else {
            // 大于7天
            criteria.andCountermeasureSendTimeLessThan(date);
        }
        // Uses the mapper's email-specific select, which supplies the company name and SQE fields
        // that the builders read.
        return kpiFailedReportMapper.selectEmailDataByExample(kpiFailedReportExample);
    }

    /*
    获取待采购方确认
     */
    private List<KpiFailedReport> getAwaitPurchaserMeasure(){
        // Same base filters as the supplier query, but with status `SUBMITTED` and no date
        // condition.
        KpiFailedReportExample kpiFailedReportExample = new KpiFailedReportExample();
        // As in the supplier query, the enable flag is matched against the string form of
        // `Constant.YES_INT`.
        kpiFailedReportExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT.toString())
                .andCountermeasureDepartmentEqualTo("0")
                .andFailedReasonNotEqualTo(KpiFailedReport.FailedReason.QUALITY_C.code)
                .andCountermeasureStatusEqualTo(KpiFailedReport.CounterMeasureStatus.SUBMITTED.code);
        // May return an empty list, which the callers check before filtering.
        return kpiFailedReportMapper.selectEmailDataByExample(kpiFailedReportExample);
    }


    /**
     * Turns the reports into a nine-column HTML table. The row cells are added in exactly the same
     * order as the header names, so inserting a column means changing both in step.
     */
    private String getEmailHtmlTable(List<KpiFailedReport> list){
        // An empty list fails fast with `CommonException`, which would abort the whole remind
        // pass, so callers check for emptiness first.
        if (CollectionUtils.isEmpty(list)){
            logger.error("[不合格管理]数据集为空，无法获取邮件表格" );
            throw new CommonException("[不合格管理]数据集为空，无法获取邮件表格");
        }
        // The header order defines the column order that every row below must follow.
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
        // One inner list per report forms one table row.
        List<List<String>> data = new ArrayList<>();
        for (KpiFailedReport kpiFailedReport : list) {
            List<String> item = new ArrayList<>();
            // A null field becomes "-" so that each row keeps exactly nine cells and stays aligned
            // with the header.
            if (kpiFailedReport.getSqe() != null) {
                item.add(kpiFailedReport.getSqe());
            } else {
                item.add("-");
            }
            if (kpiFailedReport.getCountermeasureStatus() != null) {
                // A status code missing from the map yields null as the cell value.
                item.add(CounterMeasureStatusMapping.get(kpiFailedReport.getCountermeasureStatus()));
            } else {
                item.add("-");
            }
            // The evaluation time, SRM code and company name are added as they are, without the
            // "-" placeholder.
            item.add(kpiFailedReport.getEvaluationTime());
            item.add(kpiFailedReport.getCompanySrmCode());
            item.add(kpiFailedReport.getCompanyName());
            if (kpiFailedReport.getFailedReason() != null) {
                // Several reasons are stored in one string separated by "/". Each code is
                // translated on its own, so codes X/Y become descX/descY/ with a trailing slash.
                // An unknown code appends the text "null", because `StringBuilder` writes a null
                // value that way.
                String[] failedReasons = kpiFailedReport.getFailedReason().split("/");
                StringBuilder stringBuilder = new StringBuilder();
                for (String failedReason : failedReasons) {
                    stringBuilder.append(FailedReasonMapping.get(failedReason)).append("/");
                }
                item.add(stringBuilder.toString());
            } else {
                item.add("-");
            }
            if (kpiFailedReport.getCountermeasureDepartment() != null) {
                item.add(CountermeasureDepartmentMapping.get(kpiFailedReport.getCountermeasureDepartment()));
            } else {
                item.add("-");
            }
            // Dates are formatted with the shared day formatter; a missing date shows "-".
            if (kpiFailedReport.getCountermeasureSendTime() != null) {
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
        // Header names and row cells are passed to `MailUtil` for the HTML rendering; the builders
        // store the result under `defaultMsg`.
        return mailUtil.getSimpleTableHtml(colName,data);
    }
}
