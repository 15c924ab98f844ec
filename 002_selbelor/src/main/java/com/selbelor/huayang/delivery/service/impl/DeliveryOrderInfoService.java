/*
 * Publishes a delivery lookup as both a Spring bean and a SOAP web service, and each query returns
 * a DeliveryOrderInfoVO holding lists of matching materials and purchase orders.
 * findDeliveryOrderInfoByOrderNo runs both lookups directly on the number it is given. The
 * delivery-line variant first resolves exactly one delivery order line from a delivery number and
 * a line number, then looks up materials by that line's material number and purchase orders by its
 * purchase order number. Input and lookup problems go into the VO's message instead of being
 * thrown, and the lists stay unset.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.huayang.delivery.service.DeliveryOrderQueryService;
import com.selbelor.huayang.delivery.vo.DeliveryOrderInfoVO;

import java.util.List;

import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The bean name and the web service name are the same string, and endpointInterface ties the
 * published SOAP contract to DeliveryOrderQueryService, so only that interface's methods are
 * exposed as operations.
 */
@Service("deliveryOrderInfoService")
@WebService(name = "deliveryOrderInfoService", serviceName = "DeliveryOrderInfoService", targetNamespace = "http://service.huayang.selbelor.com/", endpointInterface = "com.selbelor.huayang.delivery.service.DeliveryOrderQueryService")
public class DeliveryOrderInfoService implements DeliveryOrderQueryService {

    public static final Logger logger = LoggerFactory.getLogger(DeliveryOrderInfoService.class);

    @Autowired
    private MaterialService materialService;

    @Autowired
    private PurchaseOrderService orderHeaderService;

    @Autowired
    private com.selbelor.base.purchase.service.DeliveryOrderItemService deliveryOrderItemService;

    @Override
    public DeliveryOrderInfoVO findDeliveryOrderInfoByOrderNo(String orderNo) {
        // The same orderNo is used both as the material code filter and as the purchase order
        // number filter; the two queries run independently and either list may come back empty.
        MaterialExample materialExample = new MaterialExample();
        MaterialExample.Criteria materialCriteria = materialExample.createCriteria();
        materialCriteria.andMaterialCodeEqualTo(orderNo);
        List<Material> materials = materialService.queryAllObjByExample(materialExample);

        PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
        PurchaseOrderExample.Criteria purchaseOrderCriteria = purchaseOrderExample.createCriteria();
        purchaseOrderCriteria.andOrderNoEqualTo(orderNo);
        List<PurchaseOrder> purchaseOrders = orderHeaderService.queryAllObjByExample(purchaseOrderExample);

        // No message is set on this path, even when both lists are empty, so callers tell a miss
        // from a hit only by the list contents.
        DeliveryOrderInfoVO vo = new DeliveryOrderInfoVO();
        vo.setMaterials(materials);
        vo.setPurchaseOrders(purchaseOrders);
        return vo;
    }

    // 根据送货单号和送货单行号获取信息
    @Override
    public DeliveryOrderInfoVO findDeliveryOrderInfoByOrderNoAndDeliveryOrderNo(String deliveryOrderNo, String deliveryOrderItemNo) {
        // The VO is created before validation so every early return hands back the same object
        // with only msg set and both lists left null.
        DeliveryOrderInfoVO vo = new DeliveryOrderInfoVO();
        if (StringUtils.isBlank(deliveryOrderNo)) {
            vo.setMsg("送货单号不能为空");
            return vo;
        }

        if (StringUtils.isBlank(deliveryOrderItemNo)) {
            vo.setMsg("送货单行号不能为空");
            return vo;
        }
        // 根据送货单号和送货行号关联查询送货单行明细
        DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
        // Both conditions sit in one Criteria and are ANDed, so only rows matching the delivery
        // number and the line number together are returned.
        deliveryOrderItemExample.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrderNo).andDeliveryOrderItemNoEqualTo(deliveryOrderItemNo);
        List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(deliveryOrderItemExample);
        // 明细不存在
        if (CollectionUtils.isEmpty(itemList)) {
            vo.setMsg("送货单行明细不存在");
            return vo;
        }
        // 存在重复数据
        if (itemList.size() > 1) {
            vo.setMsg("送货单行明细数据异常，有重复数据");
            return vo;
        }

        // 根据物料编码查询物料信息
        MaterialExample materialExample = new MaterialExample();
        MaterialExample.Criteria materialCriteria = materialExample.createCriteria();
        // get(0) is the only row at this point, because the two checks above rule out both zero
        // rows and several.
        materialCriteria.andMaterialCodeEqualTo(itemList.get(0).getMaterialNo());
        List<Material> materials = materialService.queryAllObjByExample(materialExample);
        // 根据订单编码查询订单信息
        PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
        PurchaseOrderExample.Criteria purchaseOrderCriteria = purchaseOrderExample.createCriteria();
        purchaseOrderCriteria.andOrderNoEqualTo(itemList.get(0).getPurOrderNo());
        List<PurchaseOrder> purchaseOrders = orderHeaderService.queryAllObjByExample(purchaseOrderExample);
        // 组装返回数据
        vo.setMaterials(materials);
        vo.setPurchaseOrders(purchaseOrders);
        return vo;
    }
}
