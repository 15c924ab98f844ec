/*
 * Declares temp-box and rid lookups by costomId, factory and a delivery value, batch editing, an
 * edit-permission check over order ids, and net-weight recalculation.
 */
package com.selbelor.huayang.scan.service;

import com.selbelor.base.purchase.entity.DeliveryOrder;

import java.util.List;

/**
 * 接口服务
 *
 */
public interface RelationService {
    String getTempBox(String costomId, String factory, String deliveryRid);

    String getRid(String costomId, String factory, String deliveryBatch);

    String editPBatch(List<String> deleteIds, String receiptCode,Long addNumber);

    Boolean judgeAllowEditPBatch(List<String> orderIds);


    String recalNetWeight(List<DeliveryOrder> deliveryOrderList);
}
