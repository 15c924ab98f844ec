/*
 * Runs a single DAO call that moves packing detail rows into a history table, then logs how long
 * the call took in milliseconds.
 */
package com.selbelor.huayang.scan.schedule;

import com.selbelor.huayang.scan.dao.TAdayoPackingHistoryDao;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 定时任务调度-包装清单明细表迁移
 */
@Component
public class MovePackingTableJob {
    protected Logger logger = LoggerFactory.getLogger(MovePackingTableJob.class);

    @Resource
    private TAdayoPackingHistoryDao tAdayoPackingHistoryDao;

    public void execute() {
        String msg = "";
        // The clock is read just before and just after the DAO call, so the logged duration covers
        // only that call.
        Long startTime = System.currentTimeMillis();
        tAdayoPackingHistoryDao.packingTohistory(msg);
        Long endTime = System.currentTimeMillis();
        logger.info("迁移包装明细表t_adayo_delivery_packing操作结果-->{},操作耗时-->{} ms",msg,(endTime - startTime));
    }
}
