/*
 * Spring component whose execute method refreshes delivery-license data and then notifies
 * suppliers. It calls initDeliveryLicense("all") on IncludeApprovalService and then
 * getDeliveryLicenseBySapCode on IncludeApprovalService3, in that order on the caller's thread,
 * and times the two calls together. After that it queues a task on the shared pool: the task reads
 * the available SRM codes from the license mapper and passes them to the delivery-license service.
 * Exceptions from the refresh calls are logged and rethrown as CommonException.
 */
package com.selbelor.huayang.include.schedule;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.service.DeliveryLicenseService;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeApprovalService3;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Component
public class GetLicensesNumJob {
    @Resource
    private IncludeApprovalService approvalService;
    @Resource
    private IncludeApprovalService3 approvalNewService;
    @Resource
    private DeliveryLicenseService deliveryLicenseService;
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;
    private static Logger logger = LoggerFactory.getLogger(GetLicensesNumJob.class);

    public void execute() {
        try {
            long start = System.currentTimeMillis();
            logger.info("开始获取数据");
            approvalService.initDeliveryLicense("all");
            // This call goes to a different service than the previous line, with "all" as the sap
            // code and "system" as the type.
            approvalNewService.getDeliveryLicenseBySapCode("all","system");
            long end = System.currentTimeMillis();
            logger.info("结束获取数据，耗时->{}", (end - start));
            // The task is submitted only after both refresh calls return, so it reads the
            // refreshed availability list. execute does not wait for the task, and an exception
            // inside it is kept in the discarded Future, so the catch below never sees it.
            defaultThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    List<String> availSrmList = licenseMapper.getAvailSrmList();
                    if (CollectionUtils.isNotEmpty(availSrmList))
                        deliveryLicenseService.sendLicenseNotifyBaseSRMBySrmCodeList(availSrmList);
                }
            });
        } catch (Exception e) {
            logger.error("获取发货许可数据失败,失败原因->{}", e.getMessage());
            // Only the message string is passed to the rethrown exception.
            throw new CommonException(e.getMessage());
        }
    }
}
