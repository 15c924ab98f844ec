package com.selbelor.huayang.delivery.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.service.interceptor.SendDeliveryInterceptor;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

/**
 * Sends a saved invoice order that is neither sent nor voided: the order and its lines go on the way, their
 * quantities go on the way on the order lines, and the send is kept in the order's history ("发送发货单", on which
 * the delivery aspect passes the order to SAP and WMS). The send interceptors see the order as the caller gives it.
 * Returns the invoice number.
 */
public class NewSendInvoiceCommand extends AbstractOrderCommand<String> {

    private final DeliveryOrder deliveryOrder;

    public NewSendInvoiceCommand(DeliveryOrder deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    @Override
    public String execute(OrderComandInvoker context) {
        DeliveryOrder stored = deliveryOrder.getId() == null ? null
                : context.getDeliveryOrderService().queryDeliveryOrderId(deliveryOrder.getId());
        if (stored == null || !Constant.YES_INT.equals(stored.getIsEnable())) {
            throw new CommonException("没有找到该invoice单", "do_not_exists", new Object[]{"invoice单"});
        }
        if (!DeliveryTypeEnum.INVOICE.getValue().equals(stored.getType())) {
            throw new CommonException(String.format("[%s]不是INVOICE单", stored.getDeliveryOrderNo()));
        }
        if (!DeliveryStatusEnum.UN_SENT.getValue().equals(stored.getDeliveryStatus())) {
            throw new CommonException(String.format("该INVOICE单[%s]已发货", stored.getDeliveryOrderNo()));
        }
        List<DeliveryOrderItem> items = stored.getItems();
        if (items == null || items.isEmpty()) {
            throw new CommonException(String.format("该INVOICE单[%s]没有行项", stored.getDeliveryOrderNo()));
        }
        if (deliveryOrder.getItems() == null) {
            deliveryOrder.setItems(items);
        }
        for (SendDeliveryInterceptor interceptor : SpringContextHolder.getBeans(SendDeliveryInterceptor.class).values()) {
            interceptor.preHandle(deliveryOrder, 0);
        }
        NewBatchSendCommand.putOnWay(context, stored.getId(), items);
        return stored.getDeliveryOrderNo();
    }
}
