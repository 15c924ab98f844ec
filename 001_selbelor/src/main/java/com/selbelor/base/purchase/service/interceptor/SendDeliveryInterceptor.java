package com.selbelor.base.purchase.service.interceptor;

import com.selbelor.base.purchase.entity.DeliveryOrder;

/**
 * Called before a delivery order is sent; isJit is 1 for a JIT delivery.
 */
public interface SendDeliveryInterceptor {

    /**
     * Any isJit value other than 1 means a delivery that is not JIT.
     */
    int preHandle(DeliveryOrder order, int isJit);
}
