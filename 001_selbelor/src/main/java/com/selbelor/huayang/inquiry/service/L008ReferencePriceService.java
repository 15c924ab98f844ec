/*
 * Service contract for L008ReferencePrice on the generic BaseService, keyed by String.
 * deleteByExample is redeclared with the same signature and adds no new behavior.
 */
package com.selbelor.huayang.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.inquiry.entity.L008ReferencePrice;
import com.selbelor.huayang.inquiry.entity.L008ReferencePriceExample;

public interface L008ReferencePriceService extends BaseService<L008ReferencePrice, L008ReferencePriceExample, String> {

    @Override
    public void deleteByExample(L008ReferencePriceExample l008ReferencePriceExample);
}
