package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;

/**
 * Purchase order lines. The supplier is given by its SAP code here, not by company id.
 */
public interface PurchaseOrderItemService extends BaseService<PurchaseOrderItem, PurchaseOrderItemExample, String> {

    /** the newest enabled order line of the material at the supplier (by SAP code) */
    PurchaseOrderItem queryByMaterialCode(String materialCode, String supCompanyCode);
}
