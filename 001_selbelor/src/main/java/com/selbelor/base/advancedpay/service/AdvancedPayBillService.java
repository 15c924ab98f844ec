package com.selbelor.base.advancedpay.service;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;
import com.selbelor.base.core.service.BaseService;

/**
 * The advance payment bills of the suppliers.
 */
public interface AdvancedPayBillService extends BaseService<AdvancedPayBill, AdvancedPayBillExample, String> {
}
