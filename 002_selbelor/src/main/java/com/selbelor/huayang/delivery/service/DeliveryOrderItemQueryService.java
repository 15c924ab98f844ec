package com.selbelor.huayang.delivery.service;

import com.selbelor.huayang.delivery.vo.DeliveryItemQueryParam;
import com.selbelor.huayang.delivery.vo.DeliveryOrderItemSoapVO;
import com.selbelor.huayang.delivery.vo.ResponseResult;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * SOAP: the lines of a sent delivery order, and the delivery lines of a planned arrival period.
 */
@WebService(targetNamespace = "http://service.huayang.selbelor.com/")
public interface DeliveryOrderItemQueryService {

    /**
     * This is a SOAP operation. Its parameter travels as the element deliveryNo, so clients bind
     * to that name, not to the Java parameter name.
     */
    DeliveryOrderItemSoapVO findByDeliveryNo(@WebParam(name = "deliveryNo") String deliveryNo);

    /**
     * The whole query arrives as one element named param.
     */
    ResponseResult findDeliveryOrderItem(@WebParam(name = "param") DeliveryItemQueryParam param);
}
