package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;

import java.util.List;

/**
 * The order items of the inquiries (template M001).
 */
public interface OrderItemM001Service {

    /**
     * Returns every item the example matches, for example by supplier order, material code or
     * isEnable.
     */
    List<OrderItemM001> queryAllObjByExample(OrderItemM001Example example);

    /** the items of a supplier's quotation order, in their order */
    List<OrderItemM001> queryBySupOrderId(String supOrderId);
}
