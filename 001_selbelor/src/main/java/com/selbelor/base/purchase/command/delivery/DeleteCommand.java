/*
 * A command that deletes delivery orders, given by id, that have not been sent. For each order it
 * hands each line's delivered quantity back to its purchase order line through a nested command,
 * then deletes the order while keeping it in history. Because it runs under the invoker's
 * transaction, any failure rolls back every order in the batch.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.ModifyOrderItemForDeliveryCmd;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;

import java.util.List;

/**
 * Deletes delivery orders that are not sent yet: their quantities go back to the order lines, and the
 * order is kept in its history before it goes.
 */
public class DeleteCommand extends AbstractOrderCommand<String> {

    private final List<String> deliveryOrderIdList;

    public DeleteCommand(List<String> deliveryOrderIdList) {
        this.deliveryOrderIdList = deliveryOrderIdList;
    }

    @Override
    public String execute(OrderComandInvoker context) {
        // Orders are handled in list order; a failure on a later id also undoes earlier ones,
        // because the whole loop shares one transaction.
        for (String id : deliveryOrderIdList) {
            DeliveryOrder deliveryOrder = context.getDeliveryOrderService().queryObjById(id);
            if (deliveryOrder == null) {
                throw new CommonException("送货单不存在");
            }
            // Only UN_SENT orders can be deleted; a null status fails this test and throws,
            // because the constant is the side that calls equals.
            if (!DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
                throw new CommonException(String.format("送货单 %s 已发货，不能删除", deliveryOrder.getDeliveryOrderNo()));
            }
            for (DeliveryOrderItem item : context.getDeliveryOrderItemService().queryByDeliveryOrderId(id)) {
                // Lines with no purchase order line or no quantity have nothing to hand back, so
                // they are skipped.
                if (item.getPurOrderItemId() != null && item.getDeliveryQuantity() != null) {
                    // DO_DELETE makes the nested command hand this line's quantity back to the
                    // purchase order line, inside the same transaction.
                    context.invoke(new ModifyOrderItemForDeliveryCmd(item.getPurOrderItemId(),
                            ModifyOrderItemForDeliveryCmd.DO_DELETE, item.getDeliveryQuantity()));
                }
            }
            // Runs after every line's quantity has been handed back; it removes the order and
            // records it in history with a fixed text.
            context.getDeliveryOrderService().deleteAndAddHis(id, "删除发货单");
        }
        // Returns how many ids were given; for example, three ids give "3", and an empty list
        // deletes nothing and gives "0".
        return String.valueOf(deliveryOrderIdList.size());
    }
}
