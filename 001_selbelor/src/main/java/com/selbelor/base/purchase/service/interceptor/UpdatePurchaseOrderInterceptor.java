package com.selbelor.base.purchase.service.interceptor;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;

import java.util.List;

/**
 * Called before purchase order lines are changed; a non-empty answer is the reason to refuse.
 */
public interface UpdatePurchaseOrderInterceptor {

    /**
     * Return null or an empty string to let the change go ahead.
     */
    String preHandle(List<PurchaseOrderItem> items);
}
