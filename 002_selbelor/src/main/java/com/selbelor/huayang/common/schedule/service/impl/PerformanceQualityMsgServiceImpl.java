/*
 * Sends reminders for quality-related KPI failure reports whose countermeasure is still missing
 * more than 7 days after it was requested. execute loads at most one page of matching reports,
 * keeps the overdue ones, and passes the same list first to the purchaser-side sender, then to the
 * supplier-side sender. Each sender builds its own MessageSend channel from a config and sends one
 * message per report to the receivers it resolves. It then waits 3 seconds and closes the channel.
 * If the purchaser side throws because its department cannot be found, execute stops there and the
 * supplier side sends nothing.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.performance.entity.KpiFailedReport;
import com.selbelor.base.performance.entity.KpiFailedReportExample;
import com.selbelor.base.performance.service.KpiFailedReportService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.common.schedule.service.PerformanceQualityMsgService;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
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

@Component
public class PerformanceQualityMsgServiceImpl implements PerformanceQualityMsgService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PerformanceQualityMsgServiceImpl.class);

    /**
     * These three services are field-injected, while KpiFailedReportService, UserService,
     * CompanySapRelationService and the named CompanyPurRefService bean are looked up through
     * SpringContextHolder each time they are used.
     */
    @Resource
    CompanyService companyService;

    @Resource
    DepartmentService departmentService;

    @Resource
    CompanyPurRefService companyPurRefService;

    @Override
    public void execute() throws InterruptedException {
        LOGGER.info("=======执行质量专项提醒=======");
        KpiFailedReportExample example = new KpiFailedReportExample();
        // Only the single page described by PageView(1, 500) is fetched and no further pages are
        // requested, so matching reports beyond it are not reminded in this run.
        example.setPageView(new PageView(1, 500));
        // The conditions added to this one Criteria are combined with AND: status "1", reason
        // QUALITY_C and an empty countermeasure report.
        KpiFailedReportExample.Criteria criteria = example.createCriteria();
        criteria.andCountermeasureStatusEqualTo("1");
        criteria.andFailedReasonEqualTo(KpiFailedReport.FailedReason.QUALITY_C.code);
        criteria.andCountermeasureReportIsNull();
        KpiFailedReportService kpiFailedReportService = SpringContextHolder.getOneBean(KpiFailedReportService.class);
        PageView<KpiFailedReport> pageView = kpiFailedReportService.queryObjByPage(example);
        // The filter below converts the send time to local time in the system zone and uses whole
        // days, because toDays truncates. A report sent 7 days and 23 hours ago gives 7 and is
        // skipped, so a report needs at least 8 full days to qualify.
        List<KpiFailedReport> KpiFailedReports = pageView.getQueryResult();
        //筛选超过7天未填写的反馈
        List<KpiFailedReport> KpiFailedOverdueReports = KpiFailedReports.stream().filter(kpiFailedReport -> Duration.between(kpiFailedReport.getCountermeasureSendTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(), LocalDateTime.now()).toDays() > 7).collect(Collectors.toList());
        LOGGER.info("质量专项提醒数量：" + KpiFailedOverdueReports.size());
        // The purchaser side runs first, so a CommonException from its department lookup also
        // prevents the supplier-side messages.
        sendMsg2Pur(KpiFailedOverdueReports);
        sendMsg2Sup(KpiFailedOverdueReports);
        LOGGER.info("=======执行质量专项提醒结束=======");
    }

    /**
     * Each overdue report goes to the supplier's own accounts: users whose login name is the
     * supplier SRM code or that code with "q" appended. For SRM code "S001" that means logins
     * "S001" and "S001q".
     */
    private void sendMsg2Sup(List<KpiFailedReport> KpiFailedReports) throws InterruptedException {
        LOGGER.info("=======执行质量专项提醒开始-供应端=======");

        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("PERFORMANCE_QUALITY_MANAGE_SUP");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);
        for (KpiFailedReport kpiFailedReport : KpiFailedReports) {
            Map<String, String> data = new HashMap<>();
            data.put("evaluationTime", kpiFailedReport.getEvaluationTime());
            data.put("evaluationDetail", kpiFailedReport.getEvaluationDetail());
            data.put("monthReportId", kpiFailedReport.getMonthReportId());
            data.put("companySapCode", kpiFailedReport.getCompanySapCode());
            data.put("companySrmCode", kpiFailedReport.getCompanySrmCode());
            data.put("companyName", kpiFailedReport.getCompanyName());
            data.put("failedReason", kpiFailedReport.getFailedReason());
            // The payload keys are the same as in sendMsg2Pur, so both sides receive identical
            // report data and differ only in their receivers.
            Message<Map<String, String>> msg = Message.init(data)
                    .setCompanyCode("50000000")
                    .setBusinessTypeCode("PERFORMANCE_QUALITY_MANAGE")
                    .setSenderId("systemDefaultSender")
                    .setMsgLevel(MessageLevelEnum.HIGH);
            // A new user query is built for every report, so each message gets only the accounts
            // of its own supplier.
            UserExample example = new UserExample();
            UserExample.Criteria criteria = example.createCriteria();
            criteria.andLoginNameIn(Arrays.asList(kpiFailedReport.getCompanySrmCode(), kpiFailedReport.getCompanySrmCode() + "q"));
            List<User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(example);
            if (users.size() > 0) {
                for (User user : users) {
                    msg.addReceiverId(user.getId());
                }
            }
            // A report with no matching user is only logged, not retried, and the loop continues
            // with the next report.
            if (msg.getReceiverIdList().size() > 0) {
                LOGGER.info("消息发送接收者ID:" + msg.getReceiverIdList().toString());
                messageSend.sendMessage(msg);
            } else {
                LOGGER.info("未找到接收者,邮件发送失败-供应端");
            }

        }
        // The wait and close happen once, after all reports. Even an empty list costs 3 seconds
        // before the channel is closed.
        Thread.sleep(3000);
        messageSend.close();
        LOGGER.info("=======执行质量专项提醒结束-供应端=======");
    }

    /**
     * Purchaser receivers must pass two tests. They must be members of the department found under
     * the enabled department coded "1000" as its enabled child coded "1004". They must also hold a
     * CompanyPurRef row for project "6" under company "50000000". Each report is then matched to
     * its supplier's CompanyPurRef rows.
     */
    private void sendMsg2Pur(List<KpiFailedReport> KpiFailedReports) throws InterruptedException {
        Company company = this.companyService.queryCompanyByCode("50000000");
        DepartmentExample departmentExample = new DepartmentExample();
        departmentExample.createCriteria().andDepartmentCodeEqualTo("1000").andIsEnableEqualTo(1);
        List<Department> companyDepart = departmentService.queryAllObjByExample(departmentExample);
        // The empty string means "not found". It stays empty if either the parent or the child
        // department is missing, and both cases end in the exception below.
        String departmentId = "";
        if (!CollectionUtils.isEmpty(companyDepart)) {
            // When several enabled departments match a code, only the first one returned is used,
            // both here and for the child department.
            String parentId = companyDepart.get(0).getId();
            departmentExample.clear();
            departmentExample.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(1).andDepartmentCodeEqualTo("1004");
            List<Department> departments = departmentService.queryAllObjByExample(departmentExample);
            if (!CollectionUtils.isEmpty(departments)) {
                departmentId = departments.get(0).getId();
            }
        }
        if (StringUtils.isEmpty(departmentId)) {
            throw new CommonException("未找到SQE部门错误");
        }
        List<User> departUser = departmentService.queryUsersInDepartmentByDid(departmentId);
        List<String> departUserId = departUser.stream().map(User::getId).collect(Collectors.toList());
        CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
        companyPurRefExample.createCriteria().andProjectIdEqualTo("6").andPurCompanyIdEqualTo(company.getId());
        List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);
        List<String> userIds = new ArrayList<>();
        if (companyPurRefs != null) {
            userIds = companyPurRefs.stream().map(CompanyPurRef::getUserId).collect(Collectors.toList());
        }
        // retainAll keeps the order and any duplicates of the project list and drops users outside
        // the department. Refs [u1, u2, u3] with members [u2, u3, u4] leave [u2, u3].
        userIds.retainAll(departUserId);
        LOGGER.info("=======执行质量专项提醒开始-采购端=======");

        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setCompanyCode("50000000");
        sendConfig.setBusinessTypeCode("PERFORMANCE_QUALITY_MANAGE");
        sendConfig.setSenderId("systemDefaultSender");
        sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
        MessageSend messageSend = new MessageSend(sendConfig);
        for (KpiFailedReport kpiFailedReport : KpiFailedReports) {
            Map<String, String> data = new HashMap<>();
            data.put("evaluationTime", kpiFailedReport.getEvaluationTime());
            data.put("evaluationDetail", kpiFailedReport.getEvaluationDetail());
            data.put("monthReportId", kpiFailedReport.getMonthReportId());
            data.put("companySapCode", kpiFailedReport.getCompanySapCode());
            data.put("companySrmCode", kpiFailedReport.getCompanySrmCode());
            data.put("companyName", kpiFailedReport.getCompanyName());
            data.put("failedReason", kpiFailedReport.getFailedReason());
            Message<Map<String, String>> msg = Message.init(data)
                    .setCompanyCode("50000000")
                    .setBusinessTypeCode("PERFORMANCE_QUALITY_MANAGE")
                    .setSenderId("systemDefaultSender")
                    .setMsgLevel(MessageLevelEnum.HIGH);

            // Per report, the SAP supplier code is mapped to a CompanySapRelation. The first
            // relation's company ID then selects CompanyPurRef rows for that supplier, and the
            // rows are checked against the user list built above.
            CompanySapRelationService companySapRelationService = SpringContextHolder.getOneBean(CompanySapRelationService.class);
            CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
            CompanySapRelationExample.Criteria companySapRelationcriteria = companySapRelationExample.createCriteria();
            companySapRelationcriteria.andSapSupplierCodeEqualTo(kpiFailedReport.getCompanySapCode());
            List<CompanySapRelation> companySapRelations = companySapRelationService.queryAllObjByExample(companySapRelationExample);
            if (companySapRelations != null && companySapRelations.size() > 0) {
                CompanyPurRefExample companyPurRefexample = new CompanyPurRefExample();
                CompanyPurRefExample.Criteria criteria3 = companyPurRefexample.createCriteria();
                // Only the first relation is used when one SAP code maps to several companies.
                criteria3.andSupCompanyIdEqualTo(companySapRelations.get(0).getCompanyId());
                CompanyPurRefService service = SpringContextHolder.getBean("defaultCompanyPurRefService");
                List<CompanyPurRef> purRefs = service.queryAllObjByExample(companyPurRefexample);

                if (purRefs != null && purRefs.size() > 0) {
                    for (CompanyPurRef pur : purRefs) {
                        // addReceiverId is called once for each matching row, so a user listed on
                        // several rows for the same supplier is added once per row.
                        if (userIds.contains(pur.getUserId())) {
                            msg.addReceiverId(pur.getUserId());
                        }
                    }
                    // Each way a report can fail is only logged, and the loop goes on: no receiver
                    // left after filtering, no CompanyPurRef rows for the supplier, or no SAP
                    // relation.
                    if (msg.getReceiverIdList().size() > 0) {
                        LOGGER.info("消息发送接收者ID:" + msg.getReceiverIdList().toString());
                        messageSend.sendMessage(msg);
                    } else {
                        LOGGER.info("未找到接收者,邮件发送失败-采购端");
                    }
                } else {
                    LOGGER.info("未找到供应商担当，消息发送失败：" + kpiFailedReport.getCompanySapCode());
                }
            } else {
                LOGGER.info("未找到供应商SAP编码，消息发送失败：" + kpiFailedReport.getCompanySapCode());
            }
        }
        // As on the supplier side, the channel is closed only after the loop and a fixed 3-second
        // wait.
        Thread.sleep(3000);
        messageSend.close();
        LOGGER.info("=======执行质量专项提醒结束-采购端=======");
    }
}
