package com.selbelor.base.purchase.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.util.Date;
import java.util.List;

/**
 * Delivery orders, keyed by String id. The limit methods are hooks: the checks live in the aspects
 * around them, so a path that skips these methods skips the checks.
 */
public interface DeliveryOrderService extends BaseService<DeliveryOrder, DeliveryOrderExample, String> {

    /**
     * A page of the orders matching the example. History rows come from queryHisObjByPage instead.
     */
    PageView<DeliveryOrder> queryDeliveryOrderByPage(DeliveryOrderExample example);

    /** the history rows (one per change) of the orders of the example */
    PageView<DeliveryOrder> queryHisObjByPage(DeliveryOrderExample example);

    /** saves the order and keeps a copy of it, named by the operation, in its history */
    void modifyAndAddHis(DeliveryOrder deliveryOrder, String operation);

    /** keeps a copy of the order in its history, then deletes it with its lines and packages */
    void deleteAndAddHis(String deliveryOrderId, String operation);

    /**
     * Takes no operation name, unlike modifyAndAddHis.
     */
    void modifyByExample(DeliveryOrder deliveryOrder, DeliveryOrderExample example);

    /**
     * Looks up by delivery order number. queryDeliveryOrderId takes the id instead and brings the
     * lines with it.
     */
    DeliveryOrder selectByDno(String deliveryOrderNo);

    /** the order with its lines */
    DeliveryOrder queryDeliveryOrderId(String id);

    /** fills bstae and loggr of the order lines from the SAP order lines (EKPO) */
    void setSupplierOrderItemBstaeAndLoggr(List<SupplierOrderItem> items);

    /** a delivery line over the order line (an imported invoice row is an order line too) */
    DeliveryOrderItem convertDeliveryOrderItem(SupplierOrderItem supplierOrderItem, SupplierOrder supplierOrder);

    /** the supplier's own material number and name for the line's material */
    DeliveryOrderItem setSupplierMaterial(DeliveryOrderItem item, String version);

    /** a new, unsent order of this number over the lines, for the supplier company (the current one when null) */
    DeliveryOrder initDeliveryOrder(String deliveryOrderNo, List<DeliveryOrderItem> items, Company supCompany);

    void initDeliveryOrderItem(DeliveryOrder deliveryOrder, DeliveryOrderItem item);

    /**
     * Creates delivery orders for the materials from the supplier's open order lines, oldest first;
     * isNew tells the approval aspect to deduct the approved quantities.
     */
    List<DeliveryOrder> autoCreateDeliveryOrder(List<MaterialItem> materialItems, String type, Date expectDeliveryTime,
            Date expectArriveTime, boolean isNew, Company supCompany, String channel);

    /** saves delivery orders made by an outside system */
    List<DeliveryOrder> createDeliveryOrderByOut(List<DeliveryOrder> deliveryOrders, String type, String system);

    /** the hook that the invoice delivery limit aspect guards */
    void limitInvoiceDelivery(List<String> deliveryOrderIds);

    /** the hook that the delivery limit aspect guards; autoSend is true for automatic sending */
    void limitCommonDelivery(Boolean autoSend, List<String> deliveryOrderIds);

    /** the hook that the manual creation limit aspect guards */
    void limitManualCreateDelivery(DeliveryOrder deliveryOrder);
}
