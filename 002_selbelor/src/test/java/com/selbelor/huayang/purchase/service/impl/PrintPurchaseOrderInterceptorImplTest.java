package com.selbelor.huayang.purchase.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.web.controller.StoredPdfs;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.huayang.purchase.service.PrintPurchaseOrderInterceptor;

import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Printing purchase orders: SAP (stand-in ZsrmPoPdf for one order, ZsrmPoPdf2 for several) makes the
 * PDF, which is stored and given back.
 */
@SpringBootTest
@AutoConfigureMockMvc
class PrintPurchaseOrderInterceptorImplTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private PrintPurchaseOrderInterceptor printPurchaseOrderInterceptor;

    private FileData pdf;

    @AfterEach
    void removeRows() {
        if (pdf != null) {
            jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", pdf.getId());
        }
    }

    private static PurchaseOrder order(String orderNo) {
        PurchaseOrder order = new PurchaseOrder();
        order.setOrderNo(orderNo);
        order.setSupShortName("Supplier One");
        order.setProjectId("6");
        order.setCompanyId("C0001");
        return order;
    }

    @Test
    void twoOrdersArePrintedIntoOneStoredPdf() throws Exception {
        pdf = printPurchaseOrderInterceptor.preHandleForBatch(Arrays.asList(order("4500000001"), order("4500000002")));

        String text = StoredPdfs.text(mvc, pdf.getId());
        assertTrue(text.contains("4500000001"), text);
        assertTrue(text.contains("4500000002"), text);
    }

    @Test
    void oneOrderIsPrintedIntoItsStoredPdf() throws Exception {
        pdf = printPurchaseOrderInterceptor.preHandle("Supplier One", "4500000001", "C0001", "6");

        assertTrue(StoredPdfs.text(mvc, pdf.getId()).contains("4500000001"));
        assertEquals("C0001", pdf.getCompanyId());
        assertEquals("6", pdf.getProjectId());
    }
}
