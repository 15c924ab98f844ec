package com.selbelor.huayang.delivery.service;

import com.selbelor.huayang.delivery.vo.DeliveryOrderInfoVO;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * SOAP: the materials and purchase orders behind an order number or a delivery order line.
 */
@WebService(targetNamespace = "http://service.huayang.selbelor.com/")
public interface DeliveryOrderQueryService {

    DeliveryOrderInfoVO findDeliveryOrderInfoByOrderNo(@WebParam(name = "orderNo") String orderNo);

    /**
     * The SOAP elements are deliveryOrderNo and deliveryOrderItemNo. Clients bind to these names,
     * not to the method name.
     */
    DeliveryOrderInfoVO findDeliveryOrderInfoByOrderNoAndDeliveryOrderNo(@WebParam(name = "deliveryOrderNo") String deliveryOrderNo,
            @WebParam(name = "deliveryOrderItemNo") String deliveryOrderItemNo);
}
