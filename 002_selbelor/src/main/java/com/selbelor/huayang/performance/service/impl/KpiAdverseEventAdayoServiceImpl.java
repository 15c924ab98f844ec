/*
 * Adds a batch of adverse-event records by passing each one, in list order, to the shared
 * adverse-event service to be added and then submitted with the flag "0". The whole loop runs
 * inside one Spring transaction.
 */
package com.selbelor.huayang.performance.service.impl;

import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.performance.service.KpiAdverseEventService;
import com.selbelor.huayang.oa.vo.KpiAdverseEventVO;
import com.selbelor.huayang.performance.service.KpiAdverseEventAdayoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("KpiAdverseEventAdayoService")
public class KpiAdverseEventAdayoServiceImpl implements KpiAdverseEventAdayoService {

    @Resource
    protected KpiAdverseEventService kpiAdverseEventService;

    @Resource
    protected CompanyPurRefService companyPurRefService;

    /**
     * When a runtime exception escapes this method, Spring rolls back the transaction it opened.
     * An empty list does nothing, and a null list throws at size().
     */
    @Override
    @Transactional
    public void addAllObj(List<KpiAdverseEventVO> kpiAdverseEventVOS) {
        for(int index=0;index<kpiAdverseEventVOS.size();index++){
            KpiAdverseEventVO kpiAdverseEventVO=kpiAdverseEventVOS.get(index);
            kpiAdverseEventService.addObj(kpiAdverseEventVO);
            // Runs right after addObj on the same VO instance, so each record is added before its
            // submission.
            kpiAdverseEventService.supSubmitAppeal(kpiAdverseEventVO,"0");
        }
    }
}
