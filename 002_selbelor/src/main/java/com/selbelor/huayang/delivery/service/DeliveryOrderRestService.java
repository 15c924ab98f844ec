package com.selbelor.huayang.delivery.service;

import com.selbelor.base.purchase.entity.DeliveryOrder;

/**
 * Revoking a sent delivery order: cancels it in WMS and SAP (inbound delivery), then gives it a new number.
 */
public interface DeliveryOrderRestService {

    /** cancels the order in WMS and SAP and renumbers it; operation names the SAP call ("作废发货单") */
    void revoke(DeliveryOrder deliveryOrder, String operation) throws Exception;

    /** cancels the order's SAP inbound delivery */
    void revokeSenderSAP(DeliveryOrder deliveryOrder, String operation) throws Exception;

    /** cancels the order's WMS receipt (ASN) */
    void revokeSenderWMS(DeliveryOrder deliveryOrder, String operation) throws Exception;
}
