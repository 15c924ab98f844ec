package com.selbelor.base.purchase.command.order;

import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.utils.PurchaseOrderIsEnableEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderStatusEnum;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Saves purchase orders read from SAP. A new order is added enabled (unless it says otherwise), unconfirmed
 * and waiting to be sent. A known order (same project and number) keeps its id; its lines are updated in
 * place and new lines added. When SAP changed a line (hasSapChange "1") or added one to an order already
 * sent, the order waits to be sent again and to be confirmed again.
 * The quantity still to deliver of a line is its quantity less what is already on delivery orders.
 */
public class ImportOrderCommand extends AbstractOrderCommand<Integer> {

    private final List<PurchaseOrder> orders;

    public ImportOrderCommand(List<PurchaseOrder> orders) {
        this.orders = orders;
    }

    @Override
    public Integer execute(OrderComandInvoker context) {
        for (PurchaseOrder order : orders) {
            // An order is known by project id and order number together.
            PurchaseOrder known = context.getPurchaseOrderService().queryByOrderNo(order.getProjectId(), order.getOrderNo());
            boolean changed = false;
            if (known == null) {
                order.setOrderStatus(PurchaseOrderStatusEnum.UNCONFIRM.getValue());
                order.setOrderSendStatus(PurchaseOrderSendStatusEnum.UNSEND.getValue());
                if (order.getIsEnable() == null) {
                    order.setIsEnable(PurchaseOrderIsEnableEnum.ENABLE.getValue());
                }
                if (order.getCreateTime() == null) {
                    order.setCreateTime(new Date());
                }
                context.getPurchaseOrderService().addObj(order);
            } else {
                order.setId(known.getId());
                // A known order keeps its stored id, and the imported create time is not carried
                // into the update.
                order.setCreateTime(null);
            }
            for (PurchaseOrderItem item : order.getItems()) {
                item.setOrderId(order.getId());
                item.setOrderNo(order.getOrderNo());
                item.setUpdateTime(new Date());
                // A line is matched by order number and line number only; the first match is used.
                PurchaseOrderItem knownItem = findItem(context, order.getOrderNo(), item.getOrderItemNo());
                if (knownItem == null) {
                    // A new line on an order already known counts as a change.
                    changed = known != null;
                    item.setOnwayQuantity(zero(item.getOnwayQuantity()));
                    item.setReceivedQuantity(zero(item.getReceivedQuantity()));
                    item.setDeliveredQuantity(zero(item.getDeliveredQuantity()));
                    item.setReturnQuantity(zero(item.getReturnQuantity()));
                    // A quantity still to deliver that comes with the import is kept as given.
                    if (item.getDeliveryAmount() == null) {
                        item.setDeliveryAmount(zero(item.getQuantity()));
                    }
                    item.setCreateTime(new Date());
                    context.getPurchaseOrderItemService().addObj(item);
                } else {
                    // Only the exact value "1" counts as a change from SAP.
                    changed = changed || "1".equals(item.getHasSapChange());
                    if (item.getDeliveryAmount() == null) {
                        // what is already on delivery orders stays booked against the new quantity
                        BigDecimal booked = zero(knownItem.getQuantity()).subtract(zero(knownItem.getDeliveryAmount()));
                        // Example: known quantity 100 with 70 still to deliver books 30. A new
                        // quantity of 120 leaves 90; a new quantity of 20 gives -10, which becomes
                        // 0.
                        item.setDeliveryAmount(zero(item.getQuantity()).subtract(booked).max(BigDecimal.ZERO));
                    }
                    item.setId(knownItem.getId());
                    context.getPurchaseOrderItemService().modifyObj(item);
                }
            }
            if (known != null) {
                // An order never sent stays UNSEND even when its lines changed.
                if (changed && !PurchaseOrderSendStatusEnum.UNSEND.getValue().equals(known.getOrderSendStatus())) {
                    order.setOrderSendStatus(PurchaseOrderSendStatusEnum.UPDATE_UNSEND.getValue());
                    order.setOrderStatus(PurchaseOrderStatusEnum.UNCONFIRM.getValue());
                }
                context.getPurchaseOrderService().modifyObj(order);
            }
        }
        // This counts the orders given, whether added or updated.
        return orders.size();
    }

    private static PurchaseOrderItem findItem(OrderComandInvoker context, String orderNo, String orderItemNo) {
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.createCriteria().andOrderNoEqualTo(orderNo).andOrderItemNoEqualTo(orderItemNo);
        List<PurchaseOrderItem> items = context.getPurchaseOrderItemService().queryAllObjByExample(example);
        return items.isEmpty() ? null : items.get(0);
    }

    private static BigDecimal zero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
