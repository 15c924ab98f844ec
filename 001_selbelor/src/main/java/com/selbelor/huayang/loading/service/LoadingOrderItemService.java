/*
 * Declares, on top of BaseService's generic operations for loading order lines, a fetch of the
 * lines of one loading order by its id and a modify of the lines an example selects using a given
 * line's values.
 */
package com.selbelor.huayang.loading.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;

import java.util.List;

/**
 * The lines of the loading orders.
 */
public interface LoadingOrderItemService extends BaseService<LoadingOrderItem, LoadingOrderItemExample, String> {

    List<LoadingOrderItem> queryObjByLoadingOrderId(String id);

    void modifyByExample(LoadingOrderItemExample loadingOrderItemExample, LoadingOrderItem loadingOrderItem);
}
