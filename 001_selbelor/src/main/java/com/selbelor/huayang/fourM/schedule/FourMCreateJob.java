/*
 * Job that creates the previous month's 4M report through FourMService and submits it straight
 * away.
 */
package com.selbelor.huayang.fourM.schedule;

import com.selbelor.huayang.fourM.service.FourMService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FourMCreateJob {

    protected Logger logger = LoggerFactory.getLogger(FourMCreateJob.class);

    @Resource
    private FourMService fourMService;

    public void execute() {
        logger.info("[4M]开始执行4m报表生成");

        String type = "1";
        LocalDateTime localDate = LocalDateTime.now();
        localDate = localDate.minusMonths(1L);
        // First day of the previous month at 08:00:00.000 in the system zone; because the day is
        // reset after minusMonths, month-length clamping never matters.
        localDate = localDate.withDayOfMonth(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zdt = localDate.atZone(zoneId);
        Date date = Date.from(zdt.toInstant());
        // submitFourM receives only the id just created, wrapped in a one-element list.
        String id = fourMService.createFourM(date, type, true);
        fourMService.submitFourM(Arrays.asList(id));

        logger.info("结束执行4m报表生成");
    }
}
