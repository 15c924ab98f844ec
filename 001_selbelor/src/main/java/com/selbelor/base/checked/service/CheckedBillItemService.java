package com.selbelor.base.checked.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;

/**
 * CheckedBillItem
 */
public interface CheckedBillItemService extends BaseService<CheckedBillItem, CheckedBillItemExample, String> {
}
