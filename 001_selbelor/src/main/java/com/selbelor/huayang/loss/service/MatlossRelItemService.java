/*
 * Contract for loss-bill items: deletion and add-or-update answer a String result, and reads take
 * a QueryParamWapper, returning every match or one PageView page.
 */
package com.selbelor.huayang.loss.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelItem;

import java.util.List;

/**
 * Items of the material-related quality loss bills.
 */
public interface MatlossRelItemService {

    String deleteData(List<TAdayoMatlossRelItem> adayoMatlossRelItemList);

    String addOrUpdateData(TAdayoMatlossRelItem adayoMatlossRelItem);

    List<TAdayoMatlossRelItem> selectAll(QueryParamWapper wapper);

    /**
     * Page number comes before page size here, the reverse of MarketReturnService.selectByPage.
     */
    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);
}
