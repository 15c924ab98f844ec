/*
 * Runs DeliveryOrderAutoJob.execute against one supplier built from rows whose IDs start with a
 * random key, then inspects what the job wrote. With a confirmed order line of 1000 and a licence
 * of 500 for the material, exactly one delivery line of 500 is pushed. That line has a numeric
 * OA_ID above zero, a shipping date, a collection and auto-receive Y. An unconfirmed order header
 * and its line are both switched to confirmed. Inside an outer transaction, the Redisson lock for
 * the supplier code is still held after execute returns and is free once that transaction has
 * finished. Cleanup deletes the delivery rows found through the key-derived company id before the
 * orders themselves, then every seeded table by ID prefix.
 */
package com.selbelor.huayang.delivery.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.purchase.utils.PurchaseOrderStatusEnum;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The daily delivery of supplier 1001104: its licensed "91" materials are delivered from its open
 * order lines, and each delivery line is pushed to OA (the stand-in host), which gives its OA id.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DeliveryOrderAutoJobTest {

    /** A material that the stand-in's MD04 needs 500 of (stubs/host/data/restcloud.json). */
    private static final String MATERIAL = "91000013";
    /**
     * The supplier code is fixed, not derived from the key. Both the lock name and the licence
     * cleanup depend on it.
     */
    private static final String SAP_CODE = "1001104";

    @Resource
    private DeliveryOrderAutoJob deliveryOrderAutoJob;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private PlatformTransactionManager transactionManager;
    @Resource
    private RedissonClient redissonClient;

    /**
     * Eight random characters after W13 keep this run's IDs apart from others. Every seeded ID is
     * the key plus a suffix such as C, SO or L, and the supplier's company id is the key plus C.
     */
    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Delivery rows are found through T_DELIVERY_ORDER's company id, so T_DELIVERY_TO_SUP and
        // the order items must be deleted while the order rows they are matched by still exist.
        jdbcTemplate.update("delete from T_DELIVERY_TO_SUP where DELIVERY_ORDER_NO in (select DELIVERY_ORDER_NO from T_DELIVERY_ORDER where COMPANY_ID = ?)", key + "C");
        jdbcTemplate.update("delete from T_DELIVERY_ORDER_ITEM where DELIVERY_ORDER_NO in (select DELIVERY_ORDER_NO from T_DELIVERY_ORDER where COMPANY_ID = ?)", key + "C");
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where COMPANY_ID = ?", key + "C");
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_COLLECTION where COMPANY_ID = ?", key + "C");
        // The approval log is matched by COMPANY_SRM_CODE, which is the key itself, the company
        // code seeded below.
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_APPROVAL_LOG where COMPANY_SRM_CODE = ?", key);
        // Deletes every licence of the fixed supplier code, including the one seeded for this run.
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE = ?", SAP_CODE);
        for (String table : new String[] {"T_COMPANY", "T_COMPANY_PARTNER", "T_COMPANY_SAP_RELATION", "T_MATERIAL", "T_SUPPLIER_MATERIAL",
                "T_ADAYO_INCLUDE_PARAMETER", "T_BASE_PUR_ORDER_ITEM", "T_SUPPLIER_ORDER", "T_SUPPLIER_ORDER_ITEM", "T_USER", "T_DEPARTMENT",
                "T_COMPANY_USER_REF", "T_COMPANY_PUR_REF", "T_ADAYO_INCLUDE_CONFIG"}) {
            // The LIKE pattern on the key catches every seeded suffix, from C and P to SO and the
            // PARAMS rows.
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
    }

    /** the supplier with its licensed material, its buyer, today's licence and an order line of the given status */
    private void supplierWithOrder(int orderStatus) {
        // The supplier row has company id key + C, company code key and code 1001104. Later rows
        // refer to all three values.
        jdbcTemplate.update("insert into T_COMPANY (ID, PROJECT_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_NAME, COMPANY_FULL_NAME, IS_ENABLE)"
                + " values (?, '6', ?, ?, 'W13', 'W13 供应商', 1)", key + "C", key, SAP_CODE);
        // Links the supplier to purchasing company C0001 with the partner role qualified.
        jdbcTemplate.update("insert into T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID, PARTNER_ROLE_CODE) values (?, 'C0001', ?, 'qualified')", key + "P", key + "C");
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_FULL_NAME, IS_ENABLE)"
                + " values (?, ?, ?, ?, 'W13 供应商', 1)", key + "R", key + "C", key, SAP_CODE);
        // its buyer, of the purchasing department (1003)
        jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?, ?, 'W13 采购', 'w13-pur@localhost', 1)", key + "U", key + "u");
        jdbcTemplate.update("insert into T_DEPARTMENT (ID, DEPARTMENT_CODE, DEPARTMENT_NAME, IS_ENABLE) values (?, '1003', 'W13 采购', 1)", key + "D");
        // Ties the user and department 1003 to C0001. The next row then names this user as the
        // supplier's buyer for C0001 in project 6.
        jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID, DEPARTMENT_ID) values (?, 'C0001', ?, ?)", key + "CU", key + "U", key + "D");
        jdbcTemplate.update("insert into T_COMPANY_PUR_REF (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, USER_ID) values (?, '6', 'C0001', ?, ?)", key + "PR", key + "C", key + "U");
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_CONFIG (ID, `KEY`, VALUE) values (?, 'purIgnore', '')", key + "IC");
        jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, MATERIAL_NAME, MINIMUM_PACKING_QUANTITY, PRICE, PRICE_UNIT, IS_ENABLE)"
                + " values (?, ?, 'W13 物料', '10', 2.5, '1', 1)", key + "M", MATERIAL);
        jdbcTemplate.update("insert into T_SUPPLIER_MATERIAL (ID, COMPANY_SAP_CODE, MATERIAL_CODE, SUPPLIER_MATERIAL, SUP_MODEL, IS_ENABLE, CREATE_TIME)"
                + " values (?, ?, ?, 'W13-13', 'W13 型号', 1, NOW())", key + "SM", SAP_CODE, MATERIAL);
        // Inserts PARAMSA 3, PARAMSB 1 and PARAMSC 10 as separate rows. Each ID is the key plus
        // the parameter name, so the prefix cleanup removes them.
        for (String[] param : new String[][] {{"PARAMSA", "3"}, {"PARAMSB", "1"}, {"PARAMSC", "10"}}) {
            jdbcTemplate.update("insert into T_ADAYO_INCLUDE_PARAMETER (ID, PARAM, VALUE) values (?, ?, ?)", key + param[0], param[0], param[1]);
        }
        // SAP's order line and the supplier's copy of it
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER_ITEM (ID, ORDER_NO, ORDER_ITEM_NO, PROJECT_ID, MATERIAL_CODE, SAP_SUP_COMPANY_CODE, QUANTITY,"
                + " FINISH_FLAG, IS_ENABLE) values (?, ?, '10', '6', ?, ?, 1000, 'N', 1)", key + "O", key, MATERIAL, SAP_CODE);
        // The header and its line below both take orderStatus, so the confirmation test can read
        // both back.
        jdbcTemplate.update("insert into T_SUPPLIER_ORDER (ID, ORDER_NO, PROJECT_ID, COMPANY_ID, COMPANY_SAP_CODE, ORDER_STATUS, IS_ENABLE)"
                + " values (?, ?, '6', ?, ?, ?, 1)", key + "SO", key, key + "C", SAP_CODE, orderStatus);
        // This line shares the ID key + O with the base line above. The tables differ, and the
        // confirmation test queries T_SUPPLIER_ORDER_ITEM by that ID. All 1000 ordered units are
        // still deliverable.
        jdbcTemplate.update("insert into T_SUPPLIER_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, PROJECT_ID, COMPANY_ID, SAP_SUP_COMPANY_CODE,"
                + " MATERIAL_CODE, QUANTITY, DELIVERY_AMOUNT, ORDER_STATUS, IS_ENABLE) values (?, ?, ?, '10', '6', ?, ?, ?, 1000, 1000, ?, 1)",
                key + "O", key + "SO", key, key + "C", SAP_CODE, MATERIAL, orderStatus);
        // today's licence
        jdbcTemplate.update("insert into T_ADAYO_DELIVERY_LICENSE (ID, COMPANY_SAP_CODE, COMPANY_CODE, MATERIAL_CODE, LICENSE_NUM, FBKV2, CREATE_DATE)"
                + " values (?, ?, ?, ?, 500, 'zgemm526', NOW())", key + "L", SAP_CODE, key, MATERIAL);
    }

    @Test
    void licensedMaterialsAreDeliveredAndPushedToOa() throws Exception {
        // The 500 asserted below equals the licence number and is well under the 1000 still open
        // on the line.
        supplierWithOrder(PurchaseOrderStatusEnum.CONFIRM.getValue());

        deliveryOrderAutoJob.execute();

        // Adding 0E0 makes the database return QTY as a double, so it compares with 500.0 whatever
        // decimal type the column has. The join limits the rows to this run's company.
        List<Map<String, Object>> pushed = jdbcTemplate.queryForList("select s.DELIVERY_ORDER_NO, s.QTY + 0E0 QTY, s.ADAYO_ITEM_CODE, s.COMPANY_CODE,"
                + " s.SHIPPING_DATE, s.OA_ID, o.ALLOW_AUTO_RECEIVE, o.COLLECTION_ID from T_DELIVERY_TO_SUP s"
                + " join T_DELIVERY_ORDER o on o.DELIVERY_ORDER_NO = s.DELIVERY_ORDER_NO where o.COMPANY_ID = ?", key + "C");
        assertEquals(1, pushed.size());
        Map<String, Object> line = pushed.get(0);
        assertEquals(500.0, line.get("QTY"));
        assertEquals(MATERIAL, line.get("ADAYO_ITEM_CODE"));
        assertEquals(SAP_CODE, line.get("COMPANY_CODE"));
        assertTrue(line.get("SHIPPING_DATE") != null && line.get("COLLECTION_ID") != null);
        // OA_ID is read as a string and parsed, so a non-numeric id fails with
        // NumberFormatException.
        assertTrue(Integer.parseInt((String) line.get("OA_ID")) > 0);
        assertEquals("Y", line.get("ALLOW_AUTO_RECEIVE"));
    }

    @Test
    void theSuppliersUnconfirmedOrderIsConfirmed() throws Exception {
        // unconfirmed, as the publication of an order (BatchSendOrderCommand) stores it
        supplierWithOrder(PurchaseOrderStatusEnum.UNCONFIRM.getValue());

        deliveryOrderAutoJob.execute();

        // union all keeps both rows even though their values are equal. A plain union would
        // collapse them into one, and the two-element list would not match.
        assertEquals(List.of(PurchaseOrderStatusEnum.CONFIRM.getValue(), PurchaseOrderStatusEnum.CONFIRM.getValue()), jdbcTemplate.queryForList(
                "select ORDER_STATUS from T_SUPPLIER_ORDER where ID = ? union all select ORDER_STATUS from T_SUPPLIER_ORDER_ITEM where ID = ?",
                Integer.class, key + "SO", key + "O"));
    }

    @Test
    void theLockIsHeldUntilTheRunCommits() {
        supplierWithOrder(PurchaseOrderStatusEnum.UNCONFIRM.getValue());

        // the run's work stays uncommitted until the surrounding transaction ends
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
            try {
                deliveryOrderAutoJob.execute();
            } catch (Exception e) {
                // execute throws a checked exception, which the callback cannot declare. Wrapping
                // it in an unchecked exception also makes the template roll back, as it does for
                // any runtime exception.
                throw new IllegalStateException(e);
            }
            // The lock name is LOCK_KEY followed by the supplier code, and it must still be held
            // after execute has returned while the transaction is open.
            assertTrue(redissonClient.getLock(DeliveryOrderAutoJob.LOCK_KEY + SAP_CODE).isLocked());
        });
        // Runs after executeWithoutResult has returned, that is once the transaction has ended,
        // when the lock must already be free.
        assertFalse(redissonClient.getLock(DeliveryOrderAutoJob.LOCK_KEY + SAP_CODE).isLocked());
    }
}
