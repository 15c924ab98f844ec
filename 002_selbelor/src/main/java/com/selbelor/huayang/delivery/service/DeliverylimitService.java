package com.selbelor.huayang.delivery.service;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.util.List;
import java.util.Map;

/**
 * What may still go on a delivery order that is being edited: the order lines and materials that may be
 * put together with its lines, and the quantity the delivery license still allows.
 */
public interface DeliverylimitService {

    /** order lines of the material that may go together with the lines, by order number and line number */
    Map getAllowTogetherOrder(List<DeliveryOrderItem> deliveryOrderItemList, String dno, String type, String materialCode);

    /** materials that may go together with the lines ("materialAllCreate", "materialMapping") */
    Map getAllowTogetherMaterial(List<DeliveryOrderItem> deliveryOrderItemList, String dno, String type);

    /** the quantity of the material still allowed on the order ("quantity") */
    Map getAllowCreateNum(List<DeliveryOrderItem> deliveryOrderItemList, String dno, String type, String materialCode);
}
