package com.selbelor.huayang.oa.service;

import com.selbelor.base.performance.entity.KpiAdverseEvent;

/**
 * Contract for closing the OA request tied to an adverse event; the result reports whether the
 * close succeeded.
 */
public interface FinishOAService {

    /**
     * 完结OA
     * @param event KpiAdverseEvent
     * @param remark
     * @return
     */
    Boolean FinishOA(KpiAdverseEvent event,String remark);

}
