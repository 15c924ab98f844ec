/*
 * Confirms by id alone. The supplier order is updated through a change object holding only its id
 * and the confirmed status, and each of its lines, found by order id, is updated the same way. The
 * purchase order with the same id is updated only if one exists. Returns that id.
 */
package com.selbelor.base.purchase.command.order;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.utils.PurchaseOrderStatusEnum;

/**
 * The supplier confirms a whole order: the supplier order, its lines and the purchase order (the same id)
 * become confirmed.
 */
public class ConfirmTheWholeOrderCommand extends AbstractOrderCommand<String> {

    private final SupplierOrder supplierOrder;

    public ConfirmTheWholeOrderCommand(SupplierOrder supplierOrder) {
        this.supplierOrder = supplierOrder;
    }

    @Override
    public String execute(OrderComandInvoker context) {
        // Only the id of the passed order is read; its other fields play no part.
        if (supplierOrder == null || supplierOrder.getId() == null) {
            throw new CommonException("订单不存在");
        }
        Integer confirm = PurchaseOrderStatusEnum.CONFIRM.getValue();
        SupplierOrder orderChange = new SupplierOrder();
        orderChange.setId(supplierOrder.getId());
        orderChange.setOrderStatus(confirm);
        context.getSupplierOrderService().modifyObj(orderChange);

        // One change object serves every line: its id is replaced before each update, so each call
        // carries the current line's id and the confirmed status.
        SupplierOrderItem itemChange = new SupplierOrderItem();
        itemChange.setOrderStatus(confirm);
        SupplierOrderItemExample example = new SupplierOrderItemExample();
        example.createCriteria().andOrderIdEqualTo(supplierOrder.getId());
        context.getSupplierOrderItemService().queryAllObjByExample(example).forEach(item -> {
            itemChange.setId(item.getId());
            context.getSupplierOrderItemService().modifyObj(itemChange);
        });

        // A supplier order without a purchase order of the same id is confirmed on its own,
        // without error.
        if (context.getPurchaseOrderService().queryObjById(supplierOrder.getId()) != null) {
            PurchaseOrder purchaseChange = new PurchaseOrder();
            purchaseChange.setId(supplierOrder.getId());
            purchaseChange.setOrderStatus(confirm);
            context.getPurchaseOrderService().modifyObj(purchaseChange);
        }
        return supplierOrder.getId();
    }
}
