/*
 * Re-archives adverse events whose OA process has finished. execute loads every adverse event with
 * status "6" and a non-null OA id through the mapper. It then hands each one to
 * FinishOAService.FinishOA with an empty second argument. The service and the mapper are the only
 * collaborators, and the job keeps no state between calls.
 */
package com.selbelor.huayang.oa.schedule;

import com.selbelor.base.performance.dao.KpiAdverseEventMapper;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.entity.KpiAdverseEventExample;
import com.selbelor.huayang.oa.service.FinishOAService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FinishOAScheduleJob {

    @Autowired
    public FinishOAService finishOAService;
    @Resource
    public KpiAdverseEventMapper kpiAdverseEventMapper;

    public static Logger logger = LoggerFactory.getLogger(FinishOAScheduleJob.class);

    public void execute() {

        logger.info("重新归档OA已完结不良单据");
        KpiAdverseEventExample kpiAdverseEventExample = new KpiAdverseEventExample();
        // Both conditions sit in one criteria and are ANDed, so a row needs status equal to the
        // string "6" and an OA id. Rows with a null OA id are never selected.
        kpiAdverseEventExample.createCriteria()
                .andStatusEqualTo("6")
                .andOaIdIsNotNull();
        List<KpiAdverseEvent> kpiAdverseEventList = kpiAdverseEventMapper.selectByExample(kpiAdverseEventExample);
        for (KpiAdverseEvent kpiAdverseEvent : kpiAdverseEventList) {
            // The loop calls this once per row, in the order the query returns them. An exception
            // here is not caught, so it ends the loop and the remaining rows are not processed in
            // this call.
            finishOAService.FinishOA(kpiAdverseEvent, "");
        }
    }
}
