package com.selbelor.base.startup.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.entity.StartupBillExample;

/**
 * The opening of the purchasing company's accounts.
 */
public interface StartupBillService extends BaseService<StartupBill, StartupBillExample, String> {

    /** The latest enabled opening of this project's accounts, or null when the accounts are not open. */
    StartupBill isPurExistStartupBill();
}
