/*
 * Adds to the generic base service over delivery order lines a read of one delivery order's lines
 * and two updates that apply a record to the lines an example matches.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;

import java.util.List;

public interface DeliveryOrderItemService extends BaseService<DeliveryOrderItem, DeliveryOrderItemExample, String> {

    List<DeliveryOrderItem> queryByDeliveryOrderId(String deliveryOrderId);

    void modifyByExample(DeliveryOrderItem record, DeliveryOrderItemExample example);

    void updateDeliveryOrderItem(DeliveryOrderItem record, DeliveryOrderItemExample example);

    /** deletes the lines; the approval aspect gives their approved quantities back first */
    void returnApprovalNum(List<DeliveryOrderItem> items);
}
