/*
 * Builds a delivery order from the given supplier order line ids without saving it. Each line is
 * loaded, must have a positive quantity still to deliver, and must match the previous line's
 * company and Hong Kong flag. The delivery order service then turns it into a delivery line, using
 * its supplier order and version. After the loop the supplier company is chosen, the service
 * initialises the order from the lines, and the type, purchasing company and purchasing user are
 * filled in.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivery order, not saved, over the chosen supplier order lines: one line each, with what is still to
 * deliver as its quantity. Lines for Hong Kong (FOR_HK) make an invoice order, the others a delivery order;
 * the two may not be mixed, nor lines of different suppliers.
 */
public class PreviewDeliveryOrderCommand extends AbstractOrderCommand<DeliveryOrder> {

    private final List<String> supplierOrderItemIdList;

    public PreviewDeliveryOrderCommand(List<String> supplierOrderItemIdList) {
        this.supplierOrderItemIdList = supplierOrderItemIdList;
    }

    @Override
    public DeliveryOrder execute(OrderComandInvoker context) {
        // The loop below must run at least once, because forHk is unboxed when the type is set and
        // stays null only if no line was read.
        Assert.isNotEmpty(supplierOrderItemIdList, "订单行项不能为空");
        List<DeliveryOrderItem> items = new ArrayList<>();
        String companyId = null;
        Boolean forHk = null;
        for (String id : supplierOrderItemIdList) {
            SupplierOrderItem orderItem = context.getSupplierOrderItemService().queryObjById(id);
            if (orderItem == null) {
                throw new CommonException("订单行项不存在");
            }
            // A missing or non-positive remaining quantity stops the whole preview: a line with 0
            // left fails, while one with 0.5 left passes.
            if (orderItem.getDeliveryAmount() == null || orderItem.getDeliveryAmount().compareTo(BigDecimal.ZERO) <= 0) {
                throw new CommonException(String.format("订单号->%s,订单行项号->%s,没有可发货数量",
                        orderItem.getOrderNo(), orderItem.getOrderItemNo()));
            }
            // companyId is null only before the first line, so the first line sets the reference
            // and each later line must match it; lines of companies c1, c1, c2 fail on the third.
            if (companyId != null && !companyId.equals(orderItem.getCompanyId())) {
                throw new CommonException("不同供应商的订单行项不能创建到一个送货单");
            }
            companyId = orderItem.getCompanyId();
            boolean hk = PurchaseOrderInterTypeEnum.FOR_HK.getValue().equals(orderItem.getInterType());
            // forHk is a Boolean whose null means no line has been seen yet; against the primitive
            // hk it is unboxed, so values are compared, not references.
            if (forHk != null && forHk != hk) {
                throw new CommonException("香港订单行项与其他订单行项不能创建到一个送货单");
            }
            forHk = hk;
            SupplierOrder supplierOrder = context.getSupplierOrderService().queryObjById(orderItem.getOrderId());
            DeliveryOrderItem item = context.getDeliveryOrderService().convertDeliveryOrderItem(orderItem, supplierOrder);
            items.add(context.getDeliveryOrderService().setSupplierMaterial(item, orderItem.getVersion()));
        }
        // A supplier company set on the command wins; otherwise the company id shared by all
        // lines, which the check above keeps equal, is looked up.
        Company supCompany = getSupCompany() != null ? getSupCompany()
                : SpringContextHolder.getOneBean(CompanyService.class).queryObjById(companyId);
        DeliveryOrder deliveryOrder = context.getDeliveryOrderService().initDeliveryOrder(null, items, supCompany);
        deliveryOrder.setType(forHk ? DeliveryTypeEnum.INVOICE.getValue() : DeliveryTypeEnum.DELIVERY.getValue());
        Company purCompany = getPurCompany();
        // The purchasing company and user are copied only when set on the command; otherwise these
        // fields stay as initDeliveryOrder left them.
        if (purCompany != null) {
            deliveryOrder.setPurCompanyId(purCompany.getId());
            deliveryOrder.setPurCompanyCode(purCompany.getCompanyCode());
            deliveryOrder.setPurCompanyName(purCompany.getCompanyFullName());
        }
        User purUser = getPurUser();
        if (purUser != null) {
            deliveryOrder.setPurUserId(purUser.getId());
            deliveryOrder.setPurUserName(purUser.getNickName());
        }
        return deliveryOrder;
    }
}
