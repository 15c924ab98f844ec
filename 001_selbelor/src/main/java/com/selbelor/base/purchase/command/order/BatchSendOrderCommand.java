/*
 * Each id is handled in turn. The purchase order is loaded, and a supplier order with the same id
 * is built from it and inserted or updated, depending on whether that id already exists. Every
 * purchase line of the order is then copied to a supplier line with the same id and inserted or
 * updated the same way. Last, the purchase order gets the unconfirmed status and its new send
 * status. A missing order throws and ends the batch, after the orders before it in the list have
 * already been passed to the services.
 */
package com.selbelor.base.purchase.command.order;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderStatusEnum;

import java.util.Date;
import java.util.List;

/**
 * Publishes purchase orders to their suppliers: each becomes (or updates) the supplier's order of the same
 * id, with one supplier line per purchase line (same ids), unconfirmed. A new order is then sent, a changed
 * one sent again.
 */
public class BatchSendOrderCommand extends AbstractOrderCommand<String> {

    private final List<String> orderIdList;

    public BatchSendOrderCommand(List<String> orderIdList) {
        this.orderIdList = orderIdList;
    }

    @Override
    public String execute(OrderComandInvoker context) {
        for (String orderId : orderIdList) {
            PurchaseOrder order = context.getPurchaseOrderService().queryObjById(orderId);
            if (order == null) {
                throw new CommonException("采购订单不存在");
            }
            // One timestamp per order, so the create times of its new lines and the update time of
            // every line share it.
            Date now = new Date();
            SupplierOrder supplierOrder = new SupplierOrder();
            supplierOrder.setId(order.getId());
            supplierOrder.setOrderNo(order.getOrderNo());
            supplierOrder.setProjectId(order.getProjectId());
            supplierOrder.setCompanyId(order.getSupCompanyId());
            supplierOrder.setCompanySapCode(order.getSupCompanySapCode());
            supplierOrder.setSupCompanyId(order.getSupCompanyId());
            supplierOrder.setVoucherType(order.getVoucherType());
            supplierOrder.setOrderStatus(PurchaseOrderStatusEnum.UNCONFIRM.getValue());
            supplierOrder.setDeliveryStatus(order.getDeliveryStatus());
            // A null enable flag becomes 1; any other value is kept as it is.
            supplierOrder.setIsEnable(order.getIsEnable() == null ? Integer.valueOf(1) : order.getIsEnable());
            // Insert or update is chosen by whether a supplier order with this id exists; only an
            // insert gets a create time, so a resend keeps the first one.
            if (context.getSupplierOrderService().queryObjById(order.getId()) == null) {
                supplierOrder.setCreateTime(now);
                context.getSupplierOrderService().addObj(supplierOrder);
            } else {
                context.getSupplierOrderService().modifyObj(supplierOrder);
            }

            // Lines are selected by the purchase order's id alone, so every line of the order is
            // copied, whatever its state.
            PurchaseOrderItemExample example = new PurchaseOrderItemExample();
            example.createCriteria().andOrderIdEqualTo(order.getId());
            for (PurchaseOrderItem item : context.getPurchaseOrderItemService().queryAllObjByExample(example)) {
                SupplierOrderItem supplierItem = toSupplierOrderItem(order, item);
                supplierItem.setUpdateTime(now);
                if (context.getSupplierOrderItemService().queryObjById(item.getId()) == null) {
                    supplierItem.setCreateTime(now);
                    context.getSupplierOrderItemService().addObj(supplierItem);
                } else {
                    context.getSupplierOrderItemService().modifyObj(supplierItem);
                }
            }

            // The order goes back to unconfirmed on every send, so the supplier has to confirm it
            // again.
            PurchaseOrder orderChange = new PurchaseOrder();
            orderChange.setId(order.getId());
            orderChange.setOrderStatus(PurchaseOrderStatusEnum.UNCONFIRM.getValue());
            // UPDATE_UNSEND becomes UPDATE_SENDED, while UNSEND, SENDED or null become SENDED;
            // calling equals on the enum value keeps a null status from throwing.
            orderChange.setOrderSendStatus(PurchaseOrderSendStatusEnum.UPDATE_UNSEND.getValue().equals(order.getOrderSendStatus())
                    ? PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue() : PurchaseOrderSendStatusEnum.SENDED.getValue());
            context.getPurchaseOrderService().modifyObj(orderChange);
        }
        // The count of ids given; since any failure throws, reaching here means every id was
        // handled.
        return String.valueOf(orderIdList.size());
    }

    /**
     * Copies a purchase line to the supplier line of the same id, which lets
     * ModifyOrderItemForDeliveryCmd find the purchase line from a supplier line id. All
     * quantities, including what is still to deliver, come from the purchase line, so a resend
     * overwrites the supplier line's values with them.
     */
    private static SupplierOrderItem toSupplierOrderItem(PurchaseOrder order, PurchaseOrderItem item) {
        SupplierOrderItem supplierItem = new SupplierOrderItem();
        supplierItem.setId(item.getId());
        supplierItem.setOrderId(order.getId());
        supplierItem.setOrderNo(item.getOrderNo());
        supplierItem.setOrderItemNo(item.getOrderItemNo());
        supplierItem.setProjectId(item.getProjectId());
        // The supplier company is taken from the line, not from the order.
        supplierItem.setCompanyId(item.getSupCompanyId());
        supplierItem.setSapSupCompanyCode(item.getSapSupCompanyCode());
        supplierItem.setInterType(item.getInterType());
        supplierItem.setOrderType(order.getOrderType());
        supplierItem.setMaterialCode(item.getMaterialCode());
        supplierItem.setMaterialName(item.getMaterialName());
        supplierItem.setCurrency(order.getCurrency());
        supplierItem.setPrice(item.getPrice());
        supplierItem.setQuantity(item.getQuantity());
        supplierItem.setDeliveryAmount(item.getDeliveryAmount());
        supplierItem.setOnwayQuantity(item.getOnwayQuantity());
        supplierItem.setReceivedQuantity(item.getReceivedQuantity());
        supplierItem.setDeliveredQuantity(item.getDeliveredQuantity());
        supplierItem.setReturnQuantity(item.getReturnQuantity());
        supplierItem.setFreezeQuantity(item.getFreezeQuantity());
        supplierItem.setFinishFlag(item.getFinishFlag());
        supplierItem.setVersion(item.getVersion());
        supplierItem.setIsEnable(item.getIsEnable());
        // The status is forced to unconfirmed rather than copied, matching the order.
        supplierItem.setOrderStatus(PurchaseOrderStatusEnum.UNCONFIRM.getValue());
        return supplierItem;
    }
}
