/*
 * Read-only service that uses three mappers for KPI forms. It lists the companies tied to a form,
 * lists the items of a template, and asks the adverse-event mapper for a supplier's points total
 * over a time window. Each query either builds one equality criteria or passes its arguments
 * straight through, and nothing is written.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.KpiAdverseEventMapper;
import com.selbelor.base.performance.dao.KpiFormAndCompanyMapper;
import com.selbelor.base.performance.dao.KpiTemplateItemMapper;
import com.selbelor.base.performance.entity.KpiFormAndCompany;
import com.selbelor.base.performance.entity.KpiFormAndCompanyExample;
import com.selbelor.base.performance.entity.KpiTemplateItem;
import com.selbelor.base.performance.entity.KpiTemplateItemExample;
import com.selbelor.base.performance.service.KpiFormService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("kpiFormService")
public class KpiFormServiceImpl implements KpiFormService {

    @Resource
    protected KpiFormAndCompanyMapper kpiFormAndCompanyMapper;

    @Resource
    protected KpiTemplateItemMapper kpiTemplateItemMapper;

    @Resource
    protected KpiAdverseEventMapper kpiAdverseEventMapper;

    @Override
    public List<KpiFormAndCompany> queryCompanyInfoByKpiId(String kpiFormId) {
        // A new example with a single criteria group, kpiFormId equal to the argument, so the
        // result holds every company row linked to that form.
        KpiFormAndCompanyExample example = new KpiFormAndCompanyExample();
        example.createCriteria().andKpiFormIdEqualTo(kpiFormId);
        return kpiFormAndCompanyMapper.selectByExample(example);
    }

    @Override
    public List<KpiTemplateItem> queryKpiTemplateItem(String kpiTemplateId) {
        // Same pattern as above: one criteria group matching kpiTemplateId exactly, with no
        // paging.
        KpiTemplateItemExample example = new KpiTemplateItemExample();
        example.createCriteria().andKpiTemplateIdEqualTo(kpiTemplateId);
        return kpiTemplateItemMapper.selectByExample(example);
    }

    @Override
    public String getSRMKpiScore(String supCompanySapCode, Date startTime, Date endTime, String dimension) {
        // The dimension argument becomes the projectType parameter of selectPointsSum, and the sum
        // is returned as the String the mapper gives, without conversion.
        return kpiAdverseEventMapper.selectPointsSum(supCompanySapCode, startTime, endTime, dimension);
    }
}
