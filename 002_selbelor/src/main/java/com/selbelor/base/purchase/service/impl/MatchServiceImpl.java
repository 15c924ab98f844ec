/*
 * Checks that a delivery order's packing details add up: for each line of the order, the total
 * quantity of its delivery packages must equal the line's delivery quantity. It reads through
 * three services in turn: the order by number, its lines by order id, then each line's packages by
 * line id. It stops with CommonException at a missing order or at the first mismatched line. Only
 * when no line fails, including an order with no lines at all, does it reach invoicePointCut,
 * which itself just logs.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.base.purchase.service.MatchService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("matchService")
public class MatchServiceImpl implements MatchService {

    private static final Logger LOGGER = LoggerFactory.getLogger(MatchServiceImpl.class);

    @Resource
    private DeliveryOrderService deliveryOrderService;

    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    private DeliveryPackageService deliveryPackageService;

    /** this bean through its proxy, so that the invoice aspect sees the call of invoicePointCut */
    @Resource
    @Lazy
    private MatchService self;

    @Override
    public void materialMatch(String deliveryOrderNo) {
        DeliveryOrder deliveryOrder = deliveryOrderService.selectByDno(deliveryOrderNo);
        if (deliveryOrder == null) {
            throw new CommonException(String.format("送货单 %s 不存在", deliveryOrderNo));
        }
        List<DeliveryOrderItem> items = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrder.getId());
        for (DeliveryOrderItem item : items) {
            BigDecimal packed = BigDecimal.ZERO;
            for (DeliveryPackage deliveryPackage : deliveryPackageService.queryByDeliveryOrderItemId(item.getId())) {
                // Packages with no total quantity add nothing; for example, packages of 3, null
                // and 2 sum to 5.
                if (deliveryPackage.getTotalQuantity() != null) {
                    packed = packed.add(deliveryPackage.getTotalQuantity());
                }
            }
            BigDecimal quantity = item.getDeliveryQuantity() == null ? BigDecimal.ZERO : item.getDeliveryQuantity();
            // compareTo ignores scale where equals would not: 5 packed against 5.00 delivered
            // passes, while 5 against a missing delivery quantity, taken as 0, throws.
            if (packed.compareTo(quantity) != 0) {
                throw new CommonException(String.format("送货单 %s 行项 %s 物料 %s 包装明细数量 %s 与发货数量 %s 不符",
                        deliveryOrderNo, item.getDeliveryOrderItemNo(), item.getMaterialNo(), packed, quantity));
            }
        }
        // @Lazy injects a lazily resolved proxy, which is what lets this bean hold a reference to
        // itself at all.
        self.invoicePointCut(deliveryOrderNo);
    }

    @Override
    public void invoicePointCut(String deliveryOrderNo) {
        LOGGER.info("送货单 {} 包装明细匹配完成", deliveryOrderNo);
    }
}
