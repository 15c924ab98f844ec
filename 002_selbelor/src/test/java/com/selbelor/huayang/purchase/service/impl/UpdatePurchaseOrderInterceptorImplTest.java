package com.selbelor.huayang.purchase.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.interceptor.UpdatePurchaseOrderInterceptor;

import java.math.BigDecimal;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** Changing order lines: the change goes to SAP (stand-in ZsrmPoModify), whose answer decides. */
@SpringBootTest
@AutoConfigureMockMvc
class UpdatePurchaseOrderInterceptorImplTest {

    @Resource
    private UpdatePurchaseOrderInterceptor updatePurchaseOrderInterceptor;

    private static PurchaseOrderItem line(String orderNo, String itemNo) {
        PurchaseOrderItem item = new PurchaseOrderItem();
        item.setOrderNo(orderNo);
        item.setOrderItemNo(itemNo);
        item.setQuantity(new BigDecimal("1500"));
        return item;
    }

    @Test
    void sapAcceptsAnOpenLineAndExplainsWhyAClosedOneCannotChange() {
        assertEquals("", updatePurchaseOrderInterceptor.preHandle(Collections.singletonList(line("4500000001", "00010"))));
        assertEquals("sap温馨提示：E: 采购订单4500000009已完成收货，不能修改",
                updatePurchaseOrderInterceptor.preHandle(Collections.singletonList(line("4500000009", "00010"))));
    }
}
