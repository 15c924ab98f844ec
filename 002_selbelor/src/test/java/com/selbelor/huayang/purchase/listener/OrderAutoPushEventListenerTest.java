/*
 * Checks that an order announced through hySapService.notify ends up as supplier order lines. The
 * test first creates an enabled supplier company with a sap code. It then calls notify for order
 * 7600000001 and polls the database until two supplier lines exist, instead of checking at once.
 * The lines must belong to the new company with item numbers 00010 and 00020, and the purchase
 * order's ORDER_SEND_STATUS must be 2. Cleanup clears the fixed order number from all four order
 * tables and deletes the company.
 */
package com.selbelor.huayang.purchase.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.huayang.common.service.HySapService;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** A 76 order that SAP announces (stand-in ZsrmPoOut) is imported and published to its supplier at once. */
@SpringBootTest
@AutoConfigureMockMvc
class OrderAutoPushEventListenerTest {

    @Resource
    private HySapService hySapService;
    @Resource
    private CompanyService companyService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // Supplier copies are deleted before the purchase order tables, and items before heads.
        // The order number is fixed, so every run uses and clears the same rows.
        for (String table : new String[] {"T_SUPPLIER_ORDER_ITEM", "T_SUPPLIER_ORDER", "T_BASE_PUR_ORDER_ITEM", "T_BASE_PUR_ORDER"}) {
            jdbcTemplate.update("delete from " + table + " where ORDER_NO = '7600000001'");
        }
        companyService.deleteObjById("W20-SUP-76");
    }

    /**
     * Gives "companyId/itemNo" strings ordered by item number, so the list comparison below does
     * not depend on row order in the database.
     */
    private List<String> supplierLines() {
        return jdbcTemplate.queryForList("select concat(o.SUP_COMPANY_ID, '/', i.ORDER_ITEM_NO) from T_SUPPLIER_ORDER o"
                + " join T_SUPPLIER_ORDER_ITEM i on i.ORDER_ID = o.ID where o.ORDER_NO = '7600000001' order by i.ORDER_ITEM_NO", String.class);
    }

    @Test
    void a76OrderFromSapIsSentToItsSupplier() throws Exception {
        Company supplier = new Company();
        supplier.setId("W20-SUP-76");
        supplier.setProjectId("6");
        supplier.setCompanySapCode("100001");
        supplier.setIsEnable(1);
        // The company id is what the supplier order rows are expected to carry as SUP_COMPANY_ID
        // in the assertion below.
        companyService.addObj(supplier);

        hySapService.notify("W20-76", "ZSRM_PO_OUT", "7600000001", null, null);
        // Polls at most 60 times at 500 ms, about 30 seconds, and stops as soon as two lines
        // exist. If they never appear, the assertion below fails and shows the lines that were
        // found.
        for (int i = 0; i < 60 && supplierLines().size() < 2; i++) {
            Thread.sleep(500);
        }

        assertEquals(List.of("W20-SUP-76/00010", "W20-SUP-76/00020"), supplierLines());
        // 2 is the status expected on the purchase order once its supplier copy has been created.
        assertEquals(2, jdbcTemplate.queryForObject("select ORDER_SEND_STATUS from T_BASE_PUR_ORDER where ORDER_NO = '7600000001'", Integer.class));
    }
}
