package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.EkPOItemExample;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;

import java.util.List;

public interface SupplierOrderItemService extends BaseService<SupplierOrderItem, SupplierOrderItemExample, String> {

    /** the open lines of the example, oldest order first */
    List<SupplierOrderItem> queryAllSupplierOrderItemByMaterial(SupplierOrderItemExample example);

    /** per material of the example's lines, the quantity still to deliver */
    List<MaterialItem> querySupplierOrderItemAllMaterial(SupplierOrderItemExample example);

    /**
     * The SAP order lines (EkPOItem) that match the example.
     */
    List<EkPOItem> queryLoekzItemByExample(EkPOItemExample example);

    /**
     * The SAP order lines for one order number and line number. The result is a list, so none or
     * several may come back.
     */
    List<EkPOItem> queryEkPOItem(String orderNo, String orderItemNo);
}
