/*
 * Applies a batch of warehouse receipt results to the stored delivery, supplier-order and
 * purchase-order records in one transaction. A delivery order already at status 3, or one with no
 * details, is rejected. Each detail must then match exactly one active delivery order line by
 * delivery order number, purchase order, material, line number and currency. The received quantity
 * is written to that line and added to the matching supplier-side and purchase-side order lines,
 * and the header is then set to status 3. Any failed check throws CommonException, which must be
 * unchecked since the method declares none, so every write in the batch is rolled back.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.dao.DeliveryOrderItemMapper;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.dao.PurchaseOrderItemMapper;
import com.selbelor.base.purchase.dao.SupplierOrderItemMapper;
import com.selbelor.base.purchase.dao.SupplierOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.huayang.delivery.entity.DTO.DeliveryOrder2WMSDTO;
import com.selbelor.huayang.delivery.entity.DTO.Detail;
import com.selbelor.huayang.delivery.service.DeliveryOrderWMSService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DeliveryOrderWMSServiceImpl implements DeliveryOrderWMSService {

    @Resource
    DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    DeliveryOrderItemMapper deliveryOrderItemMapper;

    @Resource
    SupplierOrderMapper supplierOrderMapper;

    @Resource
    SupplierOrderItemMapper supplierOrderItemMapper;

    @Resource
    PurchaseOrderItemMapper purchaseOrderItemMapper;

    /**
     * 根据WMS收货结果回写送货单、供应商订单明细及采购订单明细
     */
    @Override
    @Transactional
    public void modify(List<DeliveryOrder2WMSDTO> deliveryOrderDTO) {
        // Orders are handled one after another in the same transaction, so a failure in a later
        // order also undoes the updates already made for earlier orders.
        for (int i = 0; i < deliveryOrderDTO.size(); i++) {
            DeliveryOrder2WMSDTO dto = deliveryOrderDTO.get(i);
            DeliveryOrder deliveryOrder = deliveryOrderMapper.selectByPrimaryKey(dto.getId());
            // Status 3 is the value this method writes to the header at the end, so this check
            // stops the same delivery order from being received twice.
            if (deliveryOrder.getDeliveryStatus() == 3) {
                throw new CommonException(dto.getDeliveryOrderNo() + "送货单已经收货，不可再收货");
            }
            List<Detail> details = dto.getDetails();
            // An empty details list is rejected with an error; a null list would already fail on
            // the size call.
            if (details.size() < 1) {
                throw new CommonException(dto.getDeliveryOrderNo() + "送货单未从WMS接收到明细数据错误");
            }
            for (int j = 0; j < details.size(); j++) {
                Detail detail = details.get(j);
                DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
                DeliveryOrderItemExample.Criteria criteria = deliveryOrderItemExample.createCriteria();
                criteria.andDeliveryOrderNoEqualTo(dto.getDeliveryOrderNo());
                criteria.andPurOrderNoEqualTo(detail.getPurOrderNo());
                criteria.andMaterialNoEqualTo(detail.getMaterialNo());
                criteria.andPurOrderItemNoEqualTo(detail.getPurOrderItemNo());
                criteria.andCurrencyEqualTo(detail.getCurrency());
                // Only enabled lines (isEnable 1) are matched, and the lookup must yield exactly
                // one line: both zero and several matches throw.
                criteria.andIsEnableEqualTo(1);
                List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderItemMapper.selectByExample(deliveryOrderItemExample);
                if (deliveryOrderItems.size() < 1) {
                    throw new CommonException(detail.getPurOrderNo() + "未找到单据");
                }
                if (deliveryOrderItems.size() > 1) {
                    throw new CommonException(detail.getPurOrderNo() + "找到多条明细数据错误");
                }
                DeliveryOrderItem deliveryOrderItem = deliveryOrderItems.get(0);
                // A fresh object carrying only the id and the changed fields is passed to
                // updateByPrimaryKeySelective, which writes non-null fields only, so the line's
                // other columns keep their stored values.
                DeliveryOrderItem newDeliveryOrderItem = new DeliveryOrderItem();
                newDeliveryOrderItem.setId(deliveryOrderItem.getId());
                // Type "I" gives the line status 4; any other type, null included, gives status 3.
                newDeliveryOrderItem.setDeliveryStatus("I".equals(dto.getType()) ? 4 : 3);
                newDeliveryOrderItem.setReceiptQuantity(detail.getDeliveryQuantity());
                deliveryOrderItemMapper.updateByPrimaryKeySelective(newDeliveryOrderItem);

                SupplierOrderItemExample supplierOrderItemExample = new SupplierOrderItemExample();
                SupplierOrderItemExample.Criteria criteria1 = supplierOrderItemExample.createCriteria();
                criteria1.andOrderNoEqualTo(detail.getPurOrderNo());
                criteria1.andMaterialCodeEqualTo(detail.getMaterialNo());
                criteria1.andOrderItemNoEqualTo(detail.getPurOrderItemNo());
                criteria1.andCurrencyEqualTo(detail.getCurrency());
                List<SupplierOrderItem> supplierOrderItems = supplierOrderItemMapper.selectByExample(supplierOrderItemExample);
                // The supplier-side line is found by order number, material code, line number and
                // currency, with no enable filter, and exactly one row must match.
                if (supplierOrderItems.size() != 1) {
                    throw new CommonException("供应商端-采购订单" + detail.getPurOrderNo() + "找到多条明细数据错误");
                }
                SupplierOrderItem supplierOrderItem = supplierOrderItems.get(0);
                SupplierOrderItem newSupplierOrderItem = new SupplierOrderItem();
                newSupplierOrderItem.setId(supplierOrderItem.getId());
                // Example: a line shipped with delivery quantity 10 of which the warehouse reports
                // 8 gives received quantity +8, in-transit quantity −8 and delivery amount +(10 −
                // 8) = +2.
                BigDecimal receQTY = new BigDecimal(detail.getDeliveryQuantity());
                newSupplierOrderItem.setReceivedQuantity(supplierOrderItem.getReceivedQuantity().add(receQTY));
                newSupplierOrderItem.setOnwayQuantity(supplierOrderItem.getOnwayQuantity().subtract(receQTY));
                BigDecimal qty = new BigDecimal(detail.getDeliveryQuantity());
                newSupplierOrderItem.setDeliveryAmount(supplierOrderItem.getDeliveryAmount().add(deliveryOrderItem.getDeliveryQuantity().subtract(qty)));
                // When the new received total equals the ordered quantity, e.g. 100 ordered, 92
                // received before and 8 now, the supplier line is flagged finished with the
                // warehouse-receipt location.
                if (supplierOrderItem.getQuantity().compareTo(newSupplierOrderItem.getReceivedQuantity()) == 0) {
                    System.out.println("===========================完全收货===========================");
                    newSupplierOrderItem.setFinishFlag("Y");
                    newSupplierOrderItem.setDeliveryLocation("WMS收货");
                }
                supplierOrderItemMapper.updateByPrimaryKeySelective(newSupplierOrderItem);

                PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
                PurchaseOrderItemExample.Criteria purchaseOrderItemExampleCriteria = purchaseOrderItemExample.createCriteria();
                purchaseOrderItemExampleCriteria.andOrderNoEqualTo(detail.getPurOrderNo());
                purchaseOrderItemExampleCriteria.andMaterialCodeEqualTo(detail.getMaterialNo());
                purchaseOrderItemExampleCriteria.andOrderItemNoEqualTo(detail.getPurOrderItemNo());
                purchaseOrderItemExampleCriteria.andCurrencyEqualTo(detail.getCurrency());
                List<PurchaseOrderItem> purchaseOrderItems = purchaseOrderItemMapper.selectByExample(purchaseOrderItemExample);
                // Same lookup rule as on the supplier side, applied to purchase order lines:
                // exactly one row must match.
                if (purchaseOrderItems.size() != 1) {
                    throw new CommonException("采购端-采购订单" + detail.getPurOrderNo() + "找到多条明细数据错误");
                }
                PurchaseOrderItem purchaseOrderItem = purchaseOrderItems.get(0);
                PurchaseOrderItem newPurchaseOrderItem = new PurchaseOrderItem();
                newPurchaseOrderItem.setId(purchaseOrderItem.getId());
                // receQTY and qty from the supplier step are reused, so the purchase line moves by
                // the same amounts as the supplier line.
                newPurchaseOrderItem.setReceivedQuantity(purchaseOrderItem.getReceivedQuantity().add(receQTY));
                newPurchaseOrderItem.setOnwayQuantity(purchaseOrderItem.getOnwayQuantity().subtract(receQTY));
                newPurchaseOrderItem.setDeliveryAmount(purchaseOrderItem.getDeliveryAmount().add(deliveryOrderItem.getDeliveryQuantity().subtract(qty)));
                if (purchaseOrderItem.getQuantity().compareTo(newPurchaseOrderItem.getReceivedQuantity()) == 0) {
                    System.out.println("===========================完全收货===========================");
                    supplierOrderItem.setFinishFlag("Y");
                    supplierOrderItem.setDeliveryLocation("WMS收货");
                }
                purchaseOrderItemMapper.updateByPrimaryKeySelective(newPurchaseOrderItem);
            }
            // The header status is written only after every detail has succeeded, again through a
            // selective update that carries just the id and the status.
            DeliveryOrder deliveryOrder1 = new DeliveryOrder();
            deliveryOrder1.setId(dto.getId());
            deliveryOrder1.setDeliveryStatus(3);
            deliveryOrderMapper.updateByPrimaryKeySelective(deliveryOrder1);
        }
    }
}
