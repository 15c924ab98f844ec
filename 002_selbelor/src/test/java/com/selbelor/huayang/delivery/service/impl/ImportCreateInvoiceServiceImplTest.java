package com.selbelor.huayang.delivery.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.delivery.InvoiceTestOrders;
import com.selbelor.huayang.delivery.service.ImportCreateInvoiceService;
import com.selbelor.huayang.delivery.vo.CreateInvoiceVo;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;

/** A supplier's sheet row of a Hong Kong order line becomes an invoice order whose loading list is saved with it. */
@SpringBootTest
@AutoConfigureMockMvc
class ImportCreateInvoiceServiceImplTest {

    @Resource
    private ImportCreateInvoiceService importCreateInvoiceService;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private UserDetailsService customUserDetailsService;

    private final InvoiceTestOrders invoices = new InvoiceTestOrders();

    private void login(String userName) {
        UserDetails user = customUserDetailsService.loadUserByUsername(userName);
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
    }

    @BeforeEach
    void publishOrder() {
        login("admin");
        invoices.publishOrder(invoker, jdbcTemplate);
        // SAP numbers order lines with five digits; the sheet gives them as typed
        jdbcTemplate.update("update T_SUPPLIER_ORDER_ITEM set ORDER_ITEM_NO = '00010' where ORDER_NO = ?", invoices.orders.orderNo);
        invoices.material(jdbcTemplate);
        invoices.supplierAccount(jdbcTemplate);
        login(invoices.orders.supplierCode);
    }

    @AfterEach
    void removeRows() {
        invoices.remove(jdbcTemplate);
        SecurityContextHolder.clearContext();
    }

    @Test
    void aRowBecomesAnInvoiceWithItsLoadingList() {
        CreateInvoiceVo row = new CreateInvoiceVo();
        row.setOrderNo(invoices.orders.orderNo);
        row.setOrderItemNo("10");
        row.setMaterialCode("W2-MAT");
        row.setInvoiceItemBrand("W9");
        row.setInvoiceItemQuantity(new BigDecimal("30"));
        row.setOrigin("CN");
        row.setGrossWeight("1");
        row.setTotalPackages("2");
        row.setInvoiceNo("W9INV" + invoices.key);
        row.setStoreNo(invoices.storeNo);

        List<DeliveryOrder> created = importCreateInvoiceService.createInvoice(Collections.singletonList(row), true);

        assertEquals(1, created.size());
        Map<String, Object> order = jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where ID = ?", created.get(0).getId());
        assertEquals("I", order.get("TYPE"));
        assertEquals(1, ((Number) order.get("DELIVERY_STATUS")).intValue());
        assertEquals(invoices.orders.supplierId, order.get("COMPANY_ID"));
        assertEquals("W9INV" + invoices.key, order.get("IMPORT_INVOICE_NO"));
        assertEquals(invoices.storeNo, order.get("STORE_NO"));
        assertEquals(0L, ((Number) order.get("URGENTLY")).longValue());
        assertEquals(0, new BigDecimal("70").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
        Map<String, Object> list = jdbcTemplate.queryForMap("select * from T_ADAYO_INVOICE_LIST where DELIVERY_NO = ?", order.get("DELIVERY_ORDER_NO"));
        assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) list.get("TOTAL_QUANTITY")));
        assertEquals(0, new BigDecimal("0.075").compareTo((BigDecimal) list.get("NET_WEIGHT")));
        assertEquals("2", list.get("SHOW_SUM"));
    }
}
