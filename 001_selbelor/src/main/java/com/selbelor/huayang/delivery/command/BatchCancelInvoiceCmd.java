/*
 * Voids a list of invoice orders one after another, and checks each order before anything about it
 * changes. For each order, the lines' quantities go back to their order lines through
 * ModifyOrderItemForDeliveryCmd. If the order is on the way, those quantities first come off the
 * way quantities of the supplier and purchase order lines. Then every line and the header are
 * disabled. The header change goes through modifyAndAddHis, so the void is kept in history.
 */
package com.selbelor.huayang.delivery.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.ModifyOrderItemForDeliveryCmd;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.HKStatusEnum;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Voids invoice orders that have not arrived in Hong Kong nor been received: the quantities of their lines go
 * back to the order lines (and off the way, when sent), the order and its lines are disabled, and the void is
 * kept in the order's history ("作废发货单", on which the delivery aspect voids a sent order in WMS and SAP).
 * Returns how many were voided.
 */
public class BatchCancelInvoiceCmd extends AbstractOrderCommand<String> {

    /**
     * Ids of the orders to void, processed in list order.
     */
    private final List<String> invoiceOrderIds;

    public BatchCancelInvoiceCmd(List<String> invoiceOrderIds) {
        this.invoiceOrderIds = invoiceOrderIds;
    }

    /**
     * A failed check throws at that order, after the orders before it in the list have already
     * been processed in this call.
     */
    @Override
    public String execute(OrderComandInvoker context) {
        for (String id : invoiceOrderIds) {
            DeliveryOrder deliveryOrder = context.getDeliveryOrderService().queryDeliveryOrderId(id);
            // A null or disabled order counts as not found, so an id listed twice fails on its
            // second pass, because the first pass disabled it.
            if (deliveryOrder == null || !Constant.YES_INT.equals(deliveryOrder.getIsEnable())) {
                throw new CommonException("没有找到该invoice单", "do_not_exists", new Object[]{"invoice单"});
            }
            if (!DeliveryTypeEnum.INVOICE.getValue().equals(deliveryOrder.getType())) {
                throw new CommonException(String.format("[%s]不是INVOICE单", deliveryOrder.getDeliveryOrderNo()));
            }
            // A null isHk counts as not arrived; only a set value other than UN_HK blocks the
            // void.
            if (deliveryOrder.getIsHk() != null && !HKStatusEnum.UN_HK.getValue().equals(deliveryOrder.getIsHk())) {
                throw new CommonException(String.format("该INVOICE单[%s]已经到货，不能作废", deliveryOrder.getDeliveryOrderNo()));
            }
            if (DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryOrder.getDeliveryStatus())) {
                throw new CommonException(String.format("该INVOICE单[%s]已收货，不能作废", deliveryOrder.getDeliveryOrderNo()));
            }
            // Read before the lines are touched, because only an order on the way has quantities
            // to take off the way quantities.
            boolean sent = DeliveryStatusEnum.ONWAY.getValue().equals(deliveryOrder.getDeliveryStatus());
            for (DeliveryOrderItem item : deliveryOrder.getItems()) {
                // Lines with no order line or no quantity have nothing to give back and are
                // skipped.
                if (item.getPurOrderItemId() == null || item.getDeliveryQuantity() == null) {
                    continue;
                }
                if (sent) {
                    takeOffOnway(context, item);
                }
                // Gives the line's quantity back to its order line.
                context.invoke(new ModifyOrderItemForDeliveryCmd(item.getPurOrderItemId(),
                        ModifyOrderItemForDeliveryCmd.DO_DELETE, item.getDeliveryQuantity()));
            }
            // Disables every line of the order with one update matched on the order id, including
            // the lines skipped above.
            DeliveryOrderItem itemChange = new DeliveryOrderItem();
            itemChange.setIsEnable(Constant.NO_INT);
            DeliveryOrderItemExample example = new DeliveryOrderItemExample();
            example.createCriteria().andDeliveryOrderIdEqualTo(id);
            context.getDeliveryOrderItemService().modifyByExample(itemChange, example);

            // Only id and isEnable are set, so the other header fields keep their stored values.
            DeliveryOrder change = new DeliveryOrder();
            change.setId(id);
            change.setIsEnable(Constant.NO_INT);
            context.getDeliveryOrderService().modifyAndAddHis(change, "作废发货单");
        }
        // The count of ids given, which equals the number voided, because any order that fails its
        // checks throws instead; an empty list gives "0".
        return String.valueOf(invoiceOrderIds.size());
    }

    /**
     * Looks up both the supplier order line and the purchase order line by the same purOrderItemId
     * and lowers the way quantity of each one found; a line that is not found is skipped.
     */
    private static void takeOffOnway(OrderComandInvoker context, DeliveryOrderItem item) {
        Date now = new Date();
        SupplierOrderItem supplierItem = context.getSupplierOrderItemService().queryObjById(item.getPurOrderItemId());
        if (supplierItem != null) {
            SupplierOrderItem change = new SupplierOrderItem();
            change.setId(supplierItem.getId());
            // Subtracts the delivered quantity and floors the result at zero: a way quantity of 5
            // with 8 delivered gives 0, and 12 with 8 delivered gives 4. A null way quantity
            // counts as 0.
            change.setOnwayQuantity(zero(supplierItem.getOnwayQuantity()).subtract(item.getDeliveryQuantity()).max(BigDecimal.ZERO));
            change.setUpdateTime(now);
            context.getSupplierOrderItemService().modifyObj(change);
        }
        PurchaseOrderItem purchaseItem = context.getPurchaseOrderItemService().queryObjById(item.getPurOrderItemId());
        if (purchaseItem != null) {
            PurchaseOrderItem change = new PurchaseOrderItem();
            change.setId(purchaseItem.getId());
            change.setOnwayQuantity(zero(purchaseItem.getOnwayQuantity()).subtract(item.getDeliveryQuantity()).max(BigDecimal.ZERO));
            change.setUpdateTime(now);
            context.getPurchaseOrderItemService().modifyObj(change);
        }
    }

    /**
     * Reads a quantity null-safely, treating null as 0.
     */
    private static BigDecimal zero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
