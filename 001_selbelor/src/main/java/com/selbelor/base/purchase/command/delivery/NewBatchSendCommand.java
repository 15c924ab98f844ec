package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.service.interceptor.SendDeliveryInterceptor;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Sends delivery orders that are not sent yet: they and their lines go on the way, their quantities go
 * on the way on the order lines, and each send is kept in the order's history ("发送发货单", on which the
 * delivery aspect passes the order to SAP and WMS). The delivery limit is checked first, unless the send
 * is automatic.
 */
public class NewBatchSendCommand extends AbstractOrderCommand<String> {

    private final List<String> deliveryOrderIdList;

    private boolean autoSend;

    public NewBatchSendCommand(List<String> deliveryOrderIdList) {
        this.deliveryOrderIdList = deliveryOrderIdList;
    }

    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }

    @Override
    public String execute(OrderComandInvoker context) {
        // Runs once over the whole list, before any order is loaded or changed, with autoSend
        // passed through so the service can tell an automatic send from a manual one.
        context.getDeliveryOrderService().limitCommonDelivery(autoSend, deliveryOrderIdList);
        // A missing or already sent order throws and stops the batch; orders earlier in the list
        // have by then already been passed to putOnWay.
        for (String id : deliveryOrderIdList) {
            DeliveryOrder deliveryOrder = context.getDeliveryOrderService().queryDeliveryOrderId(id);
            if (deliveryOrder == null) {
                throw new CommonException("送货单不存在");
            }
            if (!DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
                throw new CommonException(String.format("送货单 %s 已发货", deliveryOrder.getDeliveryOrderNo()));
            }
            // Every SendDeliveryInterceptor bean is called before anything about this order
            // changes, so an interceptor that throws leaves this order unsent.
            for (SendDeliveryInterceptor interceptor : SpringContextHolder.getBeans(SendDeliveryInterceptor.class).values()) {
                interceptor.preHandle(deliveryOrder, 0);
            }
            putOnWay(context, id, deliveryOrder.getItems());
        }
        // Any failure throws, so on return this count of ids asked for is also the count of orders
        // sent.
        return String.valueOf(deliveryOrderIdList.size());
    }

    /**
     * The order and its lines go on the way, the lines' quantities on the way on their order lines (not again
     * for lines still on the way, as a revoked order's lines are), and the send is kept in the order's history
     * ("发送发货单").
     */
    public static void putOnWay(OrderComandInvoker context, String id, List<DeliveryOrderItem> items) {
        Integer onway = DeliveryStatusEnum.ONWAY.getValue();
        // Lines already ONWAY are skipped so their quantities are not added to the order lines a
        // second time.
        for (DeliveryOrderItem item : items) {
            if (!onway.equals(item.getDeliveryStatus())) {
                addOnway(context, item);
            }
        }
        // One update by delivery order id puts every line of the order on the way, including the
        // lines skipped above.
        DeliveryOrderItem itemChange = new DeliveryOrderItem();
        itemChange.setDeliveryStatus(onway);
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.createCriteria().andDeliveryOrderIdEqualTo(id);
        context.getDeliveryOrderItemService().modifyByExample(itemChange, example);

        // The order itself goes on the way only after its lines.
        DeliveryOrder change = new DeliveryOrder();
        change.setId(id);
        change.setDeliveryStatus(onway);
        context.getDeliveryOrderService().modifyAndAddHis(change, "发送发货单");
    }

    private static void addOnway(OrderComandInvoker context, DeliveryOrderItem item) {
        // Such a line adds no quantity anywhere, but the update in putOnWay still puts it on the
        // way.
        if (item.getPurOrderItemId() == null || item.getDeliveryQuantity() == null) {
            return;
        }
        Date now = new Date();
        // The supplier line and the purchase line are both looked up by purOrderItemId; either one
        // may be absent and is then skipped. Example: on the way 5, delivered 3, gives 8; a null
        // on-the-way counts as 0.
        SupplierOrderItem supplierItem = context.getSupplierOrderItemService().queryObjById(item.getPurOrderItemId());
        if (supplierItem != null) {
            SupplierOrderItem change = new SupplierOrderItem();
            change.setId(supplierItem.getId());
            change.setOnwayQuantity(zero(supplierItem.getOnwayQuantity()).add(item.getDeliveryQuantity()));
            change.setUpdateTime(now);
            context.getSupplierOrderItemService().modifyObj(change);
        }
        PurchaseOrderItem purchaseItem = context.getPurchaseOrderItemService().queryObjById(item.getPurOrderItemId());
        if (purchaseItem != null) {
            PurchaseOrderItem change = new PurchaseOrderItem();
            change.setId(purchaseItem.getId());
            change.setOnwayQuantity(zero(purchaseItem.getOnwayQuantity()).add(item.getDeliveryQuantity()));
            change.setUpdateTime(now);
            context.getPurchaseOrderItemService().modifyObj(change);
        }
    }

    /**
     * Null counts as zero, so a line never put on the way starts from 0.
     */
    private static BigDecimal zero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
