package com.selbelor.base.purchase.utils;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sums of delivery lines.
 */
public class DeliveryOrderItemUtil {

    /**
     * The delivery quantity of the lines summed per material number; lines without a material number
     * or quantity are left out.
     */
    public static Map<String, BigDecimal> getMaterialAndNum(List<DeliveryOrderItem> items) {
        Map<String, BigDecimal> map = new HashMap<>();
        // A null list gives an empty map, not null.
        if (items == null) {
            return map;
        }
        for (DeliveryOrderItem item : items) {
            // HashMap.merge throws NullPointerException on a null value, so lines without a
            // quantity must be skipped first.
            if (item.getMaterialNo() == null || item.getDeliveryQuantity() == null) {
                continue;
            }
            map.merge(item.getMaterialNo(), item.getDeliveryQuantity(), BigDecimal::add);
        }
        return map;
    }
}
