package com.selbelor.huayang.delivery.service;

import com.selbelor.huayang.delivery.entity.DTO.DeliveryOrder2WMSDTO;

import java.util.List;

/**
 * Receipts reported by WMS.
 */
public interface DeliveryOrderWMSService {

    /** books the received quantities on the delivery orders and their order lines */
    void modify(List<DeliveryOrder2WMSDTO> deliveryOrderDTO);
}
