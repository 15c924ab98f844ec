/*
 * Works as a static helper rather than a bean: the three services it needs are fetched from
 * SpringContextHolder on each call, so the Spring context must be running first. Lines are read
 * per order and patched in memory only; nothing here saves the filled ids back.
 */
package com.selbelor.base.purchase.web.controller;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

/**
 * What the delivery order screens share.
 */
public class DeliveryOrderController {

    /**
     * Gives each order its lines, and each line without them the id of its material and of its supplier
     * order line (补齐物料ID、ITEmID).
     */
    public static void completeItemInfo(List<DeliveryOrder> orders) {
        // A null list does nothing; an empty one also does nothing, but only after the services
        // have been looked up.
        if (orders == null) {
            return;
        }
        DeliveryOrderItemService itemService = SpringContextHolder.getOneBean(DeliveryOrderItemService.class);
        SupplierOrderItemService supplierOrderItemService = SpringContextHolder.getOneBean(SupplierOrderItemService.class);
        MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
        for (DeliveryOrder order : orders) {
            // Runs one line query per order, plus up to two lookups per line.
            List<DeliveryOrderItem> items = itemService.queryByDeliveryOrderId(order.getId());
            for (DeliveryOrderItem item : items) {
                // Only lines that lack the id but carry an order number are looked up. The match
                // is on order number and line number, and the first supplier order line found
                // wins.
                if (item.getPurOrderItemId() == null && item.getPurOrderNo() != null) {
                    SupplierOrderItemExample example = new SupplierOrderItemExample();
                    example.createCriteria().andOrderNoEqualTo(item.getPurOrderNo()).andOrderItemNoEqualTo(item.getPurOrderItemNo());
                    List<SupplierOrderItem> orderItems = supplierOrderItemService.queryAllObjByExample(example);
                    if (!orderItems.isEmpty()) {
                        item.setPurOrderItemId(orderItems.get(0).getId());
                    }
                }
                if (item.getMaterialId() == null && item.getMaterialNo() != null) {
                    MaterialExample example = new MaterialExample();
                    // Only enabled materials count; when none matches, the material id stays null.
                    example.createCriteria().andMaterialCodeEqualTo(item.getMaterialNo()).andIsEnableEqualTo(Constant.YES_INT);
                    List<Material> materials = materialService.queryAllObjByExample(example);
                    if (!materials.isEmpty()) {
                        item.setMaterialId(materials.get(0).getId());
                    }
                }
            }
            order.setItems(items);
        }
    }
}
