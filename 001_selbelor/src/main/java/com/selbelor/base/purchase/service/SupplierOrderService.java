package com.selbelor.base.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;

/**
 * Supplier order headers, keyed by String id; their lines come from SupplierOrderItemService.
 */
public interface SupplierOrderService extends BaseService<SupplierOrder, SupplierOrderExample, String> {

    /** the enabled orders of the example, a page of them */
    PageView<SupplierOrder> findByPageForAvaliableOrder(SupplierOrderExample example);
}
