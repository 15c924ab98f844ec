/*
 * Adds to the generic base service a lookup of one purchase order by its number within a project.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;

public interface PurchaseOrderService extends BaseService<PurchaseOrder, PurchaseOrderExample, String> {

    PurchaseOrder queryByOrderNo(String projectId, String orderNo);
}
