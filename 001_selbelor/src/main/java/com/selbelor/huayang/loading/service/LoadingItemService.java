package com.selbelor.huayang.loading.service;

import com.selbelor.huayang.loading.vo.LoadingOrderQueryParam;
import com.selbelor.huayang.loading.vo.ResponseResult;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The loading orders as the query screen asks for them; in the namespace that its implementation
 * publishes.
 */
@WebService(targetNamespace = "http://service.LoadingOrder.huayang.selbelor.com/")
public interface LoadingItemService {

    /**
     * The SOAP part is named "param", so renaming it changes the published contract.
     */
    ResponseResult queryLoadOrder(@WebParam(name = "param") LoadingOrderQueryParam param);
}
