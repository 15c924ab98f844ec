package com.selbelor.base.checked.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;

/**
 * CheckedBill
 */
public interface CheckedBillService extends BaseService<CheckedBill, CheckedBillExample, String> {
}
