package com.selbelor.huayang.loading.service;

import com.selbelor.huayang.loading.vo.LoadingOrderQueryParam;
import com.selbelor.huayang.loading.vo.ResponseResult;

/**
 * The loading orders as the query screen asks for them.
 */
public interface LoadingItemService {

    ResponseResult queryLoadOrder(LoadingOrderQueryParam param);
}
