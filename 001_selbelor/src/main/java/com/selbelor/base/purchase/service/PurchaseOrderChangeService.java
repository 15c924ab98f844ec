package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;

import java.util.List;

/**
 * Change applications on purchase orders; importFromSap decides update or insert per order line.
 */
public interface PurchaseOrderChangeService extends BaseService<PurchaseOrderChange, PurchaseOrderChangeExample, String> {

    /** saves the change applications read from SAP: a known order line is updated, a new one added */
    void importFromSap(List<PurchaseOrderChange> changes);
}
