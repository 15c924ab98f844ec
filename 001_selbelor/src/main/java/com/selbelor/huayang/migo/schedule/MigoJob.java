/*
 * Runs one pass of the receipt job. It calls handleMigo and then finishMigo on the injected
 * QuartzMigoService, always in that order, and logs the total elapsed milliseconds.
 */
package com.selbelor.huayang.migo.schedule;

import com.selbelor.huayang.migo.service.QuartzMigoService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MigoJob {
    @Resource
    private QuartzMigoService quartzMigoService;

    protected static Logger logger = LoggerFactory.getLogger(MigoJob.class);

    public void execute() {
        Long startTime = System.currentTimeMillis();

        logger.info("开始处理MIGO收货");
        quartzMigoService.handleMigo();
        logger.info("结束处理MIGO收货");

        logger.info("开始完成MIGO收货");
        // Runs only after handleMigo returns normally; an exception there skips this call and the
        // timing log.
        quartzMigoService.finishMigo();
        logger.info("结束完成MIGO收货");

        Long endTime = System.currentTimeMillis();
        logger.info("MIGO收货处理时间->{}ms", endTime - startTime);
    }
}
