package com.selbelor.base.inquiry;

import com.selbelor.base.core.service.BaseService;

/**
 * The service of one detail template's rows (bean "defaultOrderItemDetail" + template code + "Service").
 */
public interface IOrderItemDetailService<T extends IOrderItemDetail, E, K> extends BaseService<T, E, K> {

    /** the detail of the order item, or null */
    IOrderItemDetail queryObjByOrderItemId(String itemId);
}
