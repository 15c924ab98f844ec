/*
 * Sets up a purchase order, supplier order and delivery order with plain SQL, passes importVoucher
 * a voucher tree built in memory, then reads the rows back to check quantities, finish flags and
 * statuses. All ids and voucher numbers start with one random key, which removeRows deletes by
 * prefix. The two imports in the test must run in this order: the reversal acts on the line the
 * receipt just finished.
 */
package com.selbelor.huayang.voucher.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.service.VoucherService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Material documents from SAP: a receipt (101) moves the ordered quantity from in transit to received,
 * finishes the order line and the order and receives the delivery line; a reversal (102) takes it back.
 */
@SpringBootTest
@AutoConfigureMockMvc
class VoucherServiceImplTest {

    @Resource
    private VoucherService voucherService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Row ids add suffixes to this key (-p purchase line, -s supplier line, -d delivery order, -di
     * delivery line); voucher numbers add "1" and "2".
     */
    private final String key = "W5" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Order tables are cleared by ID prefix; the table names come from these fixed lists.
        for (String table : Arrays.asList("T_BASE_PUR_ORDER", "T_BASE_PUR_ORDER_ITEM", "T_SUPPLIER_ORDER", "T_SUPPLIER_ORDER_ITEM",
                "T_DELIVERY_ORDER", "T_DELIVERY_ORDER_ITEM")) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
        for (String table : Arrays.asList("T_VOUCHER", "T_VOUCHER_ITEM", "T_VOUCHER_DELIVERY")) {
            // Voucher tables are cleared by voucher number, whose column in T_VOUCHER is named
            // VOICHER_NO.
            jdbcTemplate.update("delete from " + table + " where " + (table.equals("T_VOUCHER") ? "VOICHER_NO" : "VOUCHER_NO") + " like ?", key + "%");
        }
    }

    /**
     * Purchase and supplier lines each order 10, all 10 in transit, 0 received, delivery amount 0,
     * unfinished; headers start at status 0; the delivery order is at status 2 with line '1'
     * delivering 10.
     */
    private void order() {
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER (ID, ORDER_NO, DELIVERY_STATUS) values (?, ?, 0)", key, key);
        jdbcTemplate.update("insert into T_BASE_PUR_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, IS_ENABLE, FINISH_FLAG, QUANTITY,"
                + " ONWAY_QUANTITY, RECEIVED_QUANTITY, DELIVERY_AMOUNT) values (?, ?, ?, '10', 1, 'N', 10, 10, 0, 0)", key + "-p", key, key);
        jdbcTemplate.update("insert into T_SUPPLIER_ORDER (ID, ORDER_NO, DELIVERY_STATUS) values (?, ?, 0)", key, key);
        jdbcTemplate.update("insert into T_SUPPLIER_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, IS_ENABLE, FINISH_FLAG, QUANTITY,"
                + " ONWAY_QUANTITY, RECEIVED_QUANTITY, DELIVERY_AMOUNT) values (?, ?, ?, '10', 1, 'N', 10, 10, 0, 0)", key + "-s", key, key);
        jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, DELIVERY_STATUS) values (?, ?, 2)", key + "-d", key + "-d");
        jdbcTemplate.update("insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_ID, DELIVERY_ORDER_NO, DELIVERY_ORDER_ITEM_NO, DELIVERY_QUANTITY)"
                + " values (?, ?, ?, '1', 10)", key + "-di", key + "-d", key + "-d");
    }

    /**
     * Builds a voucher with one item and one delivery posting, all of one mobile type and
     * quantity; the purchase, supplier and delivery lines are attached as objects carrying their
     * ids, and the delivery line also carries its order id and quantity.
     */
    private Voucher voucher(String no, int mobileType, String quantity) {
        PurchaseOrderItem purchaseOrderItem = new PurchaseOrderItem();
        purchaseOrderItem.setId(key + "-p");
        SupplierOrderItem supplierOrderItem = new SupplierOrderItem();
        supplierOrderItem.setId(key + "-s");
        DeliveryOrderItem deliveryOrderItem = new DeliveryOrderItem();
        deliveryOrderItem.setId(key + "-di");
        deliveryOrderItem.setDeliveryOrderId(key + "-d");
        deliveryOrderItem.setDeliveryQuantity(new BigDecimal(quantity));
        VoucherDelivery delivery = new VoucherDelivery();
        delivery.setVoucherNo(no);
        delivery.setDeliveryOrderNo(key + "-d");
        delivery.setDeliveryOrderItemNo("1");
        delivery.setMobileType(mobileType);
        delivery.setQuantity(new BigDecimal(quantity));
        delivery.setPostTime(new Date());
        delivery.setDeliveryOrderItem(deliveryOrderItem);
        VoucherItem item = new VoucherItem();
        item.setVoucherNo(no);
        item.setVoucherItemNo("1");
        item.setPurOrderNo(key);
        // Item "10" matches the ORDER_ITEM_NO inserted by order().
        item.setPurOrderItemNo("10");
        item.setMobileType(mobileType);
        item.setQuantity(new BigDecimal(quantity));
        item.setPurchaseOrderItem(purchaseOrderItem);
        item.setSupplierOrderItem(supplierOrderItem);
        item.setVoucherDeliveryList(Collections.singletonList(delivery));
        Voucher voucher = new Voucher();
        voucher.setVoicherNo(no);
        voucher.setItems(Collections.singletonList(item));
        return voucher;
    }

    /**
     * Reads the whole row as a column map; queryForMap throws unless exactly one row has this id.
     */
    private Map<String, Object> row(String table, String id) {
        return jdbcTemplate.queryForMap("select * from " + table + " where ID = ?", id);
    }

    /**
     * Decimals are compared with compareTo, so a stored 10.000 equals "10"; the finish flag is
     * compared as a string.
     */
    private void assertQuantities(Map<String, Object> line, String received, String onway, String deliveryAmount, String finish) {
        assertEquals(0, new BigDecimal(received).compareTo((BigDecimal) line.get("RECEIVED_QUANTITY")));
        assertEquals(0, new BigDecimal(onway).compareTo((BigDecimal) line.get("ONWAY_QUANTITY")));
        assertEquals(0, new BigDecimal(deliveryAmount).compareTo((BigDecimal) line.get("DELIVERY_AMOUNT")));
        assertEquals(finish, line.get("FINISH_FLAG"));
    }

    @Test
    void aReceiptFinishesTheOrderAndAReversalReopensIt() {
        order();
        // Receipt of 10: received 0 to 10, in transit 10 to 0, delivery amount stays 0 and the
        // line is finished.
        voucherService.importVoucher(Collections.singletonList(voucher(key + "1", 101, "10")));
        assertQuantities(row("T_BASE_PUR_ORDER_ITEM", key + "-p"), "10", "0", "0", "Y");
        assertQuantities(row("T_SUPPLIER_ORDER_ITEM", key + "-s"), "10", "0", "0", "Y");
        assertEquals(2, row("T_BASE_PUR_ORDER", key).get("DELIVERY_STATUS"));
        // The delivery line moves from nothing set to status 3 and records the received 10, read
        // back as a string.
        assertEquals(3, row("T_DELIVERY_ORDER_ITEM", key + "-di").get("DELIVERY_STATUS"));
        assertEquals("10", row("T_DELIVERY_ORDER_ITEM", key + "-di").get("RECEIPT_QUANTITY"));
        assertEquals(3, row("T_DELIVERY_ORDER", key + "-d").get("DELIVERY_STATUS"));
        // Exactly one delivery posting is stored for the receipt voucher.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_VOUCHER_DELIVERY where VOUCHER_NO = ?", Integer.class, key + "1"));

        // Reversal of 4 on the finished line: received 10 to 6, in transit stays 0, delivery
        // amount 0 to 4 and the flag back to N.
        voucherService.importVoucher(Collections.singletonList(voucher(key + "2", 102, "4")));
        Map<String, Object> line = row("T_BASE_PUR_ORDER_ITEM", key + "-p");
        assertQuantities(line, "6", "0", "4", "N");
        assertEquals(0, new BigDecimal("4").compareTo((BigDecimal) line.get("RETURN_QUANTITY")));
        // The order header drops from 2 to 1 once a line is open again.
        assertEquals(1, row("T_BASE_PUR_ORDER", key).get("DELIVERY_STATUS"));
    }
}
