package com.selbelor.base.performance.service;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.entity.KpiAdverseEventExample;

/**
 * An adverse event against a supplier: points deducted, with its appeal (OA) state.
 */
public interface KpiAdverseEventService extends BaseService<KpiAdverseEvent, KpiAdverseEventExample, String> {

    /**
     * Takes the appeal step on the event (with the fields it carries): "4" refuses the appeal and
     * "5" grants it (both finish the event, with the initial or the appealed points), any other
     * type submits the appeal (the event is appealing). The type and time are kept.
     */
    void supSubmitAppeal(KpiAdverseEvent kpiAdverseEvent, String appealType);

    /**
     * Confirms the event (with the fields it carries) and closes it: "" when a user confirms, "auto"
     * when it is archived automatically. Its OA request is closed by KpiFailedReportAdayoFinishAspect.
     */
    void updateConfirmStatus(KpiAdverseEvent kpiAdverseEvent, String type);

    /**
     * The supplier type (dictionary "sup_company_type", by the third classification of the
     * supplier under these codes) that names the assessment project; null if there is none.
     */
    DicGroupItem getProjectNameByCompanyCode(String supCompanySrmCode, String supCompanySapCode);
}
