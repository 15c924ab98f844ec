/*
 * Spring Boot tests of the notify entry point for purchase orders and a back order. Before each
 * test a supplier company is saved through CompanyService. notify is called and must return code
 * "S". The stored rows appear later, so the test polls with await, then checks tables and the
 * to-be-sent order query. removeRows deletes by the fixed order and back-order numbers, and
 * deletes the company by its ID.
 */
package com.selbelor.huayang.common.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.huayang.common.service.HySapService;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * SAP's notifications that data waits (the SOAP service hySapService): the purchase orders and a back
 * order are read from SAP (the stand-in's ZsrmPoOut and ZsrmPoReturn) and stored.
 */
@SpringBootTest
@AutoConfigureMockMvc
class HySapServiceImplTest {

    /**
     * The two order numbers notified and cleaned up. The await query repeats them literally, so
     * changing one means changing both.
     */
    private static final List<String> ORDERS = Arrays.asList("4500000001", "4500000002");

    @Resource
    private HySapService hySapService;
    @Resource
    private CompanyService companyService;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private MockMvc mvc;

    /**
     * One instance per test. companySapCode "100001" is the code the material-plan row uses, and
     * its ID is what stored orders must reference.
     */
    private final Company supplier = new Company();

    @BeforeEach
    void supplier() {
        supplier.setId("W12-SUP-100001");
        supplier.setProjectId("6");
        supplier.setCompanyCode("W12-100001");
        supplier.setCompanySapCode("100001");
        supplier.setCompanyFullName("Supplier One");
        supplier.setIsEnable(1);
        companyService.addObj(supplier);
    }

    @AfterEach
    void removeRows() {
        // For each order, item rows are deleted before their headers, supplier copies first, then
        // base orders.
        for (String orderNo : ORDERS) {
            jdbcTemplate.update("delete from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ?", orderNo);
            jdbcTemplate.update("delete from T_SUPPLIER_ORDER where ORDER_NO = ?", orderNo);
            jdbcTemplate.update("delete from T_BASE_PUR_ORDER_ITEM where ORDER_NO = ?", orderNo);
            jdbcTemplate.update("delete from T_BASE_PUR_ORDER where ORDER_NO = ?", orderNo);
        }
        jdbcTemplate.update("delete from T_BACK_ORDER_ITEM where BACK_ORDER_NO = '6000000001'");
        jdbcTemplate.update("delete from T_BACK_ORDER where BACK_ORDER_NO = '6000000001'");
        jdbcTemplate.update("delete from T_MATERIAL_PLAN where ID = 'W12-PLAN'");
        companyService.deleteObjById(supplier.getId());
    }

    /**
     * Polls up to 60 times with 500 ms sleeps, about 30 s at most. On timeout it just returns, so
     * the assertions after it fail instead. If done turns true on the third check, it returns
     * after two sleeps (1 s).
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(500);
        }
    }

    /**
     * Unboxes the count; callers compare it with ==, which works for small counts because of the
     * Integer cache and auto-unboxing to int.
     */
    private int count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }

    @Test
    void purchaseOrdersSapNotifiesAppearWithTheirLines() throws Exception {
        for (String orderNo : ORDERS) {
            // Arguments are an ID "W12-" + orderNo, the type ZSRM_PO_OUT and the document number.
            // The two trailing arguments are null.
            assertEquals("S", hySapService.notify("W12-" + orderNo, "ZSRM_PO_OUT", orderNo, null, null).getCode());
        }
        // Both headers must exist before the admin query runs.
        await(() -> count("select count(*) from T_BASE_PUR_ORDER where ORDER_NO in ('4500000001', '4500000002')") == 2);

        for (String orderNo : ORDERS) {
            // Each order must be listed once, under the seeded supplier's ID, when queried with an
            // admin session.
            mvc.perform(post("/purchaseOrderHeader/service/findTobeSentOrderByPage").session(LoginSessions.admin(mvc))
                    .param("pageNo", "1").param("pageSize", "10").param("orderNo", orderNo))
                    .andExpect(jsonPath("$.code").value("200"))
                    .andExpect(jsonPath("$.data.rowCount").value(1))
                    .andExpect(jsonPath("$.data.queryResult[0].supCompanyId").value(supplier.getId()));
        }
        // Order 4500000001 has two lines, 00010 and 00020, with materials 10000001 and 10000002.
        assertEquals(Arrays.asList("00010:10000001", "00020:10000002"), jdbcTemplate.queryForList(
                "select concat(ORDER_ITEM_NO, ':', MATERIAL_CODE) from T_BASE_PUR_ORDER_ITEM where ORDER_NO = '4500000001' order by ORDER_ITEM_NO",
                String.class));
        // compareTo ignores scale, so a stored 1500.00 still equals 1500.
        assertEquals(0, new BigDecimal("1500").compareTo(jdbcTemplate.queryForObject(
                "select QUANTITY from T_BASE_PUR_ORDER_ITEM where ORDER_NO = '4500000002'", BigDecimal.class)));
    }

    @Test
    void aBackOrderIsStoredAndItsQuantityGoesToTheMaterialPlan() throws Exception {
        // Material 10000001 with supplier code 100001, the seeded supplier's companySapCode, and a
        // return quantity of 5.
        jdbcTemplate.update("insert into T_MATERIAL_PLAN (ID, MATERIAL_CODE, SUP_COMPANY_CODE, PLAN_DATE, RETURN_QUANTITY)"
                + " values ('W12-PLAN', '10000001', '100001', '2026-12-02', 5)");

        assertEquals("S", hySapService.notify("W12-R1", "ZSRM_PO_RETURN", "6000000001", null, null).getCode());
        await(() -> count("select count(*) from T_BACK_ORDER where BACK_ORDER_NO = '6000000001'") == 1);

        Map<String, Object> backOrder = jdbcTemplate.queryForMap("select * from T_BACK_ORDER where BACK_ORDER_NO = '6000000001'");
        assertEquals(supplier.getId(), backOrder.get("SUP_COMPANY_ID"));
        assertEquals("QC20261201001", backOrder.get("REPORT_NO"));
        assertEquals(Arrays.asList("4500000001/00010/10000001", "4500000001/00020/10000002"), jdbcTemplate.queryForList(
                "select concat(ORDER_NO, '/', ORDER_ITEM_NO, '/', MATERIAL_CODE) from T_BACK_ORDER_ITEM where BACK_ORDER_NO = '6000000001'"
                + " order by BACK_ORDER_ITEM_NO", String.class));
        // 205 is the seeded 5 plus the 200 the back order brings, so the quantity is added to the
        // plan rather than replacing it.
        assertEquals(0, new BigDecimal("205").compareTo(jdbcTemplate.queryForObject(
                "select RETURN_QUANTITY from T_MATERIAL_PLAN where ID = 'W12-PLAN'", BigDecimal.class)));
    }
}
