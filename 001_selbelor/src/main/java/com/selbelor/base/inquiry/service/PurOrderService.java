package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;
import com.selbelor.base.core.service.BaseService;

/**
 * The inquiry orders of the buyers.
 */
public interface PurOrderService extends BaseService<PurOrder, PurOrderExample, String> {
}
