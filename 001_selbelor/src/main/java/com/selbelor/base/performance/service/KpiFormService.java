package com.selbelor.base.performance.service;

import com.selbelor.base.performance.entity.KpiFormAndCompany;
import com.selbelor.base.performance.entity.KpiTemplateItem;

import java.util.Date;
import java.util.List;

/**
 * KPI forms: the suppliers a form assesses, the projects of its template and the scores SRM keeps.
 */
public interface KpiFormService {

    /**
     * The supplier companies of the KPI form.
     */
    List<KpiFormAndCompany> queryCompanyInfoByKpiId(String kpiFormId);

    /**
     * The assessment projects of the KPI template.
     */
    List<KpiTemplateItem> queryKpiTemplateItem(String kpiTemplateId);

    /**
     * The points deducted from the supplier (SAP code) by adverse events in the period under the
     * dimension, as an integer string ("0" when none).
     */
    String getSRMKpiScore(String supCompanySapCode, Date startTime, Date endTime, String dimension);
}
