/*
 * Registers the program's cron tasks with Spring's scheduler when it is set up. For each JOBS row
 * configureTasks looks up the bean by name, binds the named no-argument method through
 * MethodInvokingRunnable and reads the cron expression from the environment. An unknown bean, an
 * unresolved method or a missing property stops startup.
 */
package com.selbelor.huayang.config;

import javax.annotation.Resource;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.MethodInvokingRunnable;

/**
 * Starts the program's jobs: each row names the job bean, the method it runs and the property
 * (application.properties) that holds its cron expression.
 */
@Configuration
@EnableScheduling
public class ScheduleConfig implements SchedulingConfigurer {

    /**
     * Each row is a separate task, so one bean can appear several times with different methods,
     * e.g. qehsRemindJob runs executeDay, executeWeek and executeMonth on three crons; names must
     * match the registered bean names exactly as written.
     */
    private static final String[][] JOBS = {
        // bean, method, cron property
        {"handleFinishOrExpireJob", "execute", "job.access.finishOrExpire.cron"},
        {"handleUnFinishJob", "execute", "job.access.unFinish.cron"},
        {"movePackingTableJob", "execute", "job.scan.movePacking.cron"},
        {"fetchDataJob", "execute", "job.order.fetchData.cron"},
        {"checkVaildDateJob1", "execute", "job.common.checkValidDate.cron"},
        {"checkVaildWeekDateJob1", "execute", "job.common.checkValidWeekDate.cron"},
        {"patentsToAuthJob", "execute", "job.common.patentsToAuth.cron"},
        {"kpiAdverseCredentialsAutoServiceImpl", "execute", "job.common.kpiAdverseCredentials.cron"},
        {"sealInfoImportSchedule", "importSealInfoAtPm2", "job.sealinfo.import.cron"},
        {"sealInfoImportSchedule", "importSealInfoRefAtPm210", "job.sealinfo.importRef.cron"},
        {"APQPOverJob", "execute", "job.apqp.over.cron"},
        {"APQPOverJob", "executeWeek", "job.apqp.overWeek.cron"},
        {"PPAPOverJob", "execute", "job.ppap.over.cron"},
        {"PPAPOverJob", "executeWeek", "job.ppap.overWeek.cron"},
        {"fourMCreateJob", "execute", "job.fourM.create.cron"},
        {"fourMRepairSqeJob", "execute", "job.fourM.repairSqe.cron"},
        {"fourMSendMailJob", "execute", "job.fourM.sendMail.cron"},
        {"fourMOverSendMailJob", "execute", "job.fourM.overSendMail.cron"},
        {"remindServiceImpl", "updateReportStatusDate", "job.harmfulReport.updateStatus.cron"},
        {"remindServiceImpl", "dateRemind", "job.harmfulReport.dateRemind.cron"},
        {"remindServiceImpl", "weekRemind", "job.harmfulReport.weekRemind.cron"},
        {"includeApprovalOverJob", "execute", "job.include.approvalOver.cron"},
        {"qehsRemindJob", "executeDay", "job.qehs.remindDay.cron"},
        {"qehsRemindJob", "executeWeek", "job.qehs.remindWeek.cron"},
        {"qehsRemindJob", "executeMonth", "job.qehs.remindMonth.cron"},
        {"checkSapFailedExecutionServiceImpl", "execute", "job.common.checkSapFailedExecution.cron"},
        // OA, MIGO, quality mails, licences and automatic deliveries
        {"remindJob", "remind", "job.oa.remind.cron"},
        {"finishOAScheduleJob", "execute", "job.oa.finishOA.cron"},
        {"migoJob", "execute", "job.migo.cron"},
        {"APQPWeekJob", "execute", "job.apqp.week.cron"},
        {"PPAPWeekJob", "execute", "job.ppap.week.cron"},
        {"performanceQualityMsgServiceImpl", "execute", "job.performance.qualityMsg.cron"},
        {"sendAdverseEventImpl", "execute", "job.adverseEvent.send.cron"},
        {"sendAdverseEventImpl", "dateReminderTimedTask", "job.adverseEvent.auditDate.cron"},
        {"sendAdverseEventImpl", "closeDeadlineReminder", "job.adverseEvent.closeDeadline.cron"},
        {"sendAdverseEventImpl", "planReviewMonthReminder", "job.adverseEvent.planReview.cron"},
        {"sendEmailUnqualifiedCollectImpl", "weekRemind", "job.unqualified.weekRemind.cron"},
        {"sendEmailUnqualifiedCollectImpl", "dateRemind", "job.unqualified.dateRemind.cron"},
        {"sendEmailQualityManageCollectImpl", "weekRemind", "job.qualityManage.weekRemind.cron"},
        {"sendEmailQualityManageCollectImpl", "dateRemind", "job.qualityManage.dateRemind.cron"},
        {"getLicensesNumJob", "execute", "job.include.licensesNum.cron"},
        {"initDeliveryLicenseAllJob", "execute", "job.include.licenseAll.cron"},
        {"initDeliveryLicenseAllJob", "initDeliveryLicenseAll", "job.include.initLicenseAll.cron"},
        {"deliveryOrderAutoJob", "execute", "job.delivery.autoOrder.cron"},
    };

    @Resource
    private ApplicationContext applicationContext;

    @Resource
    private Environment environment;

    /**
     * Called by Spring once while the scheduler is being configured; beans fetched here are
     * created then if they do not exist yet.
     */
    @Override
    public void configureTasks(ScheduledTaskRegistrar registrar) {
        for (String[] job : JOBS) {
            MethodInvokingRunnable runnable = new MethodInvokingRunnable();
            // getBean throws for an unknown name, before any later row is registered.
            runnable.setTargetObject(applicationContext.getBean(job[0]));
            runnable.setTargetMethod(job[1]);
            try {
                // prepare resolves the method by name with no arguments; a failure is rethrown
                // naming the row, e.g. "job migoJob.execute".
                runnable.prepare();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("job " + job[0] + "." + job[1], e);
            }
            // getRequiredProperty throws when the property is absent; the value must be a cron in
            // Spring's six-field form, seconds first.
            registrar.addCronTask(runnable, environment.getRequiredProperty(job[2]));
        }
    }
}
