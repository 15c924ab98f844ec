package com.selbelor.base.quality.result.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.quality.result.entity.CheckResultItem;
import com.selbelor.base.quality.result.entity.CheckResultItemExample;

import java.util.List;

/**
 * A checked item of a check report.
 */
public interface CheckResultItemService extends BaseService<CheckResultItem, CheckResultItemExample, String> {

    /**
     * The rows of this check report.
     */
    List<CheckResultItem> queryByCheckResultId(String checkResultId);
}
