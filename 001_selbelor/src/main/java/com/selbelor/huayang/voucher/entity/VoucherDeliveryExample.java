/*
 * Finds voucher-to-delivery links from either side: by delivery order number and item, or by
 * voucher number and item. Each method adds one equality condition and returns the same Criteria.
 * Chain both parts of a key, e.g. andVoucherNoEqualTo(no).andVoucherItemNoEqualTo(item), to pin
 * down a single line.
 */
package com.selbelor.huayang.voucher.entity;

import com.selbelor.base.core.entity.BaseExample;

public class VoucherDeliveryExample extends BaseExample<VoucherDeliveryExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDeliveryOrderNoEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_NO =", value, "deliveryOrderNo");
            return this;
        }

        public Criteria andDeliveryOrderItemNoEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_ITEM_NO =", value, "deliveryOrderItemNo");
            return this;
        }

        public Criteria andVoucherNoEqualTo(String value) {
            addCriterion("VOUCHER_NO =", value, "voucherNo");
            return this;
        }

        public Criteria andVoucherItemNoEqualTo(String value) {
            addCriterion("VOUCHER_ITEM_NO =", value, "voucherItemNo");
            return this;
        }
    }
}
