/*
 * Refreshes delivery-license data for every code, then notifies SRM codes that have quantities
 * available to ship. execute initialises the data first and then fetches it by SAP code, timing
 * those two steps. It then hands the notification to the shared thread pool and returns without
 * waiting.
 */
package com.selbelor.huayang.include.schedule;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.service.DeliveryLicenseService;
import com.selbelor.huayang.include.service.IncludeApprovalService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * @Description:定时获取可发货数量
 */

@Component
public class GetLicensesNumJob {

    @Resource
    private IncludeApprovalService approvalService;

    @Resource
    private DeliveryLicenseService deliveryLicenseService;

    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;



    private static Logger logger = LoggerFactory.getLogger(GetLicensesNumJob.class);



    /**
     * Any exception from the two synchronous steps is logged and rethrown as CommonException
     * carrying the same message.
     */
    public void execute() {
        try {
            long start = System.currentTimeMillis();
            logger.info("开始获取数据");
            //初始化数据列表以供查询
            approvalService.initDeliveryLicense("all");
            //按SAP编码获取发货许可数据
            approvalService.getDeliveryLicenseBySapCode("all","system");
            long end = System.currentTimeMillis();
            // Elapsed milliseconds cover only initialisation and fetch, not the later
            // notification.
            logger.info("结束获取数据，耗时->{}",end-start);

            //对有可发货数量的SRM编码异步发送许可通知
            defaultThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread, possibly after execute has returned, so errors here
                    // never reach the catch below.
                    List<String> availSrmList = licenseMapper.getAvailSrmList();
                    // A null or empty list skips sending entirely.
                    if (CollectionUtils.isNotEmpty(availSrmList)) {
                        deliveryLicenseService.sendLicenseNotifyBaseSRMBySrmCodeList(availSrmList);
                    }
                }
            });

        } catch (Exception e) {
            logger.error("获取发货许可数据失败,失败原因->{}", e.getMessage());
            throw new CommonException(e.getMessage());
        }
    }

}
