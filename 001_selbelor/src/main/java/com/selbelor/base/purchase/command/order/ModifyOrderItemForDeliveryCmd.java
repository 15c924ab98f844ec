/*
 * Loads the supplier line and applies the operation to its quantity still to deliver, refusing a
 * result below zero. It then writes the new value to the supplier line and, if one exists with the
 * same id, to the purchase line. Returns the line id.
 */
package com.selbelor.base.purchase.command.order;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Books a delivered quantity on an order line: {@link #DO_ADD} when a delivery line is created takes it off
 * the quantity still to deliver, {@link #DO_DELETE} when one is deleted gives it back. The supplier's line
 * and the purchase order line (the same id) change together.
 */
public class ModifyOrderItemForDeliveryCmd extends AbstractOrderCommand<String> {

    public static final String DO_ADD = "DO_ADD";

    public static final String DO_DELETE = "DO_DELETE";

    private final String supplierOrderItemId;

    private final String operation;

    private final BigDecimal quantity;

    public ModifyOrderItemForDeliveryCmd(String supplierOrderItemId, String operation, BigDecimal quantity) {
        this.supplierOrderItemId = supplierOrderItemId;
        this.operation = operation;
        this.quantity = quantity;
    }

    @Override
    public String execute(OrderComandInvoker context) {
        SupplierOrderItem orderItem = context.getSupplierOrderItemService().queryObjById(supplierOrderItemId);
        if (orderItem == null) {
            throw new CommonException("订单行项不存在");
        }
        // A missing remaining quantity counts as zero.
        BigDecimal deliveryAmount = orderItem.getDeliveryAmount() == null ? BigDecimal.ZERO : orderItem.getDeliveryAmount();
        if (DO_ADD.equals(operation)) {
            // For 10 left, adding a delivery line of 4 leaves 6, while one of 12 gives -2 and is
            // refused below. A null quantity makes subtract throw NullPointerException.
            deliveryAmount = deliveryAmount.subtract(quantity);
        } else if (DO_DELETE.equals(operation)) {
            // Giving a quantity back is not capped at the line's quantity.
            deliveryAmount = deliveryAmount.add(quantity);
        } else {
            // Any other operation, null included, is refused before anything is written.
            throw new CommonException("不支持的操作: " + operation);
        }
        // Checked after either operation, so a DO_DELETE with a negative quantity that ends below
        // zero is refused too.
        if (deliveryAmount.signum() < 0) {
            throw new CommonException(String.format("订单号->%s,订单行项号->%s,发货数量->%s,超出可发货数量",
                    orderItem.getOrderNo(), orderItem.getOrderItemNo(), quantity));
        }
        Date now = new Date();
        SupplierOrderItem supplierChange = new SupplierOrderItem();
        supplierChange.setId(orderItem.getId());
        supplierChange.setDeliveryAmount(deliveryAmount);
        supplierChange.setUpdateTime(now);
        context.getSupplierOrderItemService().modifyObj(supplierChange);
        // The purchase line gets the value worked out from the supplier line, replacing its own
        // value rather than adjusting it.
        if (context.getPurchaseOrderItemService().queryObjById(orderItem.getId()) != null) {
            PurchaseOrderItem purchaseChange = new PurchaseOrderItem();
            purchaseChange.setId(orderItem.getId());
            purchaseChange.setDeliveryAmount(deliveryAmount);
            purchaseChange.setUpdateTime(now);
            context.getPurchaseOrderItemService().modifyObj(purchaseChange);
        }
        return orderItem.getId();
    }
}
