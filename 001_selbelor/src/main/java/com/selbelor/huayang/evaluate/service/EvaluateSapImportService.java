/*
 * Declares a single operation that accepts a KpiFormVo and returns no value.
 */
package com.selbelor.huayang.evaluate.service;

import com.selbelor.base.performance.entity.vo.KpiFormVo;

public interface EvaluateSapImportService {

    void importEvaluateSapData(KpiFormVo evaluate);


}
