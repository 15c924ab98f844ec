/*
 * Contract that turns an account and two key strings into a list of checked-bill items.
 */
package com.selbelor.huayang.checked.service;

import com.selbelor.base.checked.entity.CheckedBillItem;

import java.util.List;

public interface CheckedBillSapImportService {

    List<CheckedBillItem> importSapCheckedBillData(String elsAccount, String pageOperationKeys, String checkedItemKeys);
}
