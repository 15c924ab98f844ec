package com.selbelor.base.quality.result.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.quality.result.entity.CheckResultData;
import com.selbelor.base.quality.result.entity.CheckResultDataExample;

import java.util.List;

/**
 * A measured value of a check report.
 */
public interface CheckResultDataService extends BaseService<CheckResultData, CheckResultDataExample, String> {

    /**
     * The rows of this check report.
     */
    List<CheckResultData> queryByCheckResultId(String checkResultId);
}
