package com.selbelor.foryouge.delivery.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.foryouge.delivery.service.Ti2SrmInvoiceImportService;
import com.selbelor.foryouge.delivery.soap.vo.ImportInvoiceHeaderVO;
import com.selbelor.huayang.delivery.InvoiceTestOrders;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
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

/** The TI system hands over an invoice of Hong Kong order lines with its packages: it is created and sent for the supplier. */
@SpringBootTest
@AutoConfigureMockMvc
class Ti2SrmInvoiceImportServiceImplTest {

    @Resource
    private Ti2SrmInvoiceImportService ti2SrmInvoiceImportService;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private UserDetailsService customUserDetailsService;

    private final InvoiceTestOrders invoices = new InvoiceTestOrders();

    @BeforeEach
    void publishOrder() {
        UserDetails admin = customUserDetailsService.loadUserByUsername("admin");
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
        invoices.publishOrder(invoker, jdbcTemplate);
        invoices.supplierAccount(jdbcTemplate);
        SecurityContextHolder.clearContext();
    }

    @AfterEach
    void removeRows() {
        invoices.remove(jdbcTemplate);
        SecurityContextHolder.clearContext();
    }

    private ImportInvoiceHeaderVO header(String quantity, String packageTotal) {
        DeliveryPackage deliveryPackage = new DeliveryPackage();
        deliveryPackage.setPackageQuantity(new BigDecimal("4"));
        deliveryPackage.setDeliveryQuantity(new BigDecimal(packageTotal).divide(new BigDecimal("4")));
        deliveryPackage.setTotalQuantity(new BigDecimal(packageTotal));
        deliveryPackage.setGrossWeight(new BigDecimal("3"));
        deliveryPackage.setLength(BigDecimal.ZERO);
        deliveryPackage.setWidth(BigDecimal.ZERO);
        deliveryPackage.setHeight(BigDecimal.ZERO);
        deliveryPackage.setVolume(BigDecimal.ZERO);
        DeliveryOrderItem item = new DeliveryOrderItem();
        item.setMaterialNo("W2-MAT");
        item.setMaterialDesc("W9 material");
        item.setPurOrderNo(invoices.orders.orderNo);
        item.setPurOrderItemNo("10");
        item.setDeliveryQuantity(new BigDecimal(quantity));
        item.setBrand("W9");
        item.setDeliveryPackageLists(Collections.singletonList(deliveryPackage));
        ImportInvoiceHeaderVO header = new ImportInvoiceHeaderVO();
        header.setCompanyCode(invoices.orders.supplierCode);
        header.setInvoiceNo("W9INV" + invoices.key);
        header.setExpectDeliveryTime(new Date());
        header.setExpectArriveTime(new Date());
        header.setItems(Collections.singletonList(item));
        return header;
    }

    @Test
    void theInvoiceIsCreatedAndSentWithItsPackages() {
        ResponseResult<String> result = ti2SrmInvoiceImportService.createInvoice(header("40", "40"));

        assertEquals("200", result.getCode());
        Map<String, Object> sent = jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", result.getData());
        assertEquals("I", sent.get("TYPE"));
        assertEquals(2, ((Number) sent.get("DELIVERY_STATUS")).intValue());
        assertEquals(invoices.orders.supplierId, sent.get("COMPANY_ID"));
        assertEquals("W9INV" + invoices.key, sent.get("INVOICE_NO"));
        assertEquals(0, new BigDecimal("60").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
        assertEquals(0, new BigDecimal("40").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
        assertEquals(0, new BigDecimal("4").compareTo(jdbcTemplate.queryForObject(
                "select PACKAGE_QUANTITY from T_DELIVERY_PACKAGE where DELIVERY_ORDER_NO = ?", BigDecimal.class, result.getData())));
    }

    @Test
    void packagesThatDoNotMakeTheQuantityAreRefused() {
        assertThrows(CommonException.class, () -> ti2SrmInvoiceImportService.createInvoice(header("40", "32")));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_DELIVERY_ORDER where COMPANY_ID = ?",
                Integer.class, invoices.orders.supplierId));
        assertEquals(0, new BigDecimal("100").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
    }
}
