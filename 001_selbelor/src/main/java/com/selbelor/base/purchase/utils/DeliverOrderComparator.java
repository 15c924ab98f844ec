package com.selbelor.base.purchase.utils;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

/**
 * Orders delivery lines by purchase order number, then by order line number (numerically where it is
 * a number), then by material number; blank values go last.
 */
public class DeliverOrderComparator implements Comparator<DeliveryOrderItem> {

    @Override
    public int compare(DeliveryOrderItem o1, DeliveryOrderItem o2) {
        int result = compareText(o1.getPurOrderNo(), o2.getPurOrderNo());
        if (result == 0) {
            result = compareText(o1.getPurOrderItemNo(), o2.getPurOrderItemNo());
        }
        if (result == 0) {
            result = compareText(o1.getMaterialNo(), o2.getMaterialNo());
        }
        return result;
    }

    private static int compareText(String a, String b) {
        if (StringUtils.isBlank(a) || StringUtils.isBlank(b)) {
            // A blank value sorts after a non-blank one. Two blanks are equal, so the next key
            // decides.
            return StringUtils.isBlank(a) ? (StringUtils.isBlank(b) ? 0 : 1) : -1;
        }
        if (StringUtils.isNumeric(a) && StringUtils.isNumeric(b)) {
            // BigInteger takes digit strings of any length. "9" sorts before "10", and "010"
            // equals "10".
            return new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b));
        }
        // If only one value is numeric, plain text order applies, which puts "10" before "9".
        return a.compareTo(b);
    }
}
