package com.selbelor.huayang.delivery;

import com.selbelor.base.purchase.PurchaseTestOrders;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.BatchSendOrderCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.huayang.delivery.command.SaveInvocieCommand;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A Hong Kong order line of 100 pieces for a new supplier (or one such line for each price given), and invoice
 * orders over it: saved with one package
 * of their quantity, and collected as one outer box (box number 1) holding the pieces of one QR print of a
 * material of 2.5 g. Removed again by {@link #remove}.
 */
public class InvoiceTestOrders {

    public final PurchaseTestOrders orders = new PurchaseTestOrders();

    /**
     * The key is the order number without its first three characters, and every ID this class
     * inserts derives from it.
     */
    public final String key = orders.orderNo.substring(3);

    public final String collectionId = "W9C" + key;

    public final String storeNo = "W9S" + key;

    public String orderItemId;

    public void publishOrder(OrderComandInvoker invoker, JdbcTemplate jdbc) {
        publishOrder(invoker, jdbc, BigDecimal.ONE);
    }

    /**
     * Each price gives one line of 100 pieces.
     */
    public void publishOrder(OrderComandInvoker invoker, JdbcTemplate jdbc, BigDecimal... prices) {
        PurchaseOrder order = orders.importOrder(invoker, jdbc, new BigDecimal("100"), prices);
        invoker.invoke(new BatchSendOrderCommand(Collections.singletonList(order.getId())));
        // INTER_TYPE is changed on every line of the order, and only after the order was sent.
        jdbc.update("update T_SUPPLIER_ORDER_ITEM set INTER_TYPE = '3' where ORDER_NO = ?", orders.orderNo);
        // invoice() needs this ID, so publishOrder must run before any invoice is built.
        orderItemId = jdbc.queryForObject("select ID from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? and ORDER_ITEM_NO = '10'",
                String.class, orders.orderNo);
    }

    /** an invoice order for the line as the edit screen posts it, with one package of the whole quantity */
    public DeliveryOrder invoice(String quantity) {
        DeliveryPackage deliveryPackage = new DeliveryPackage();
        // There is one package holding the whole quantity: one package, with delivery and total
        // quantity both equal to the line's quantity.
        deliveryPackage.setPackageQuantity(BigDecimal.ONE);
        deliveryPackage.setDeliveryQuantity(new BigDecimal(quantity));
        deliveryPackage.setTotalQuantity(new BigDecimal(quantity));
        deliveryPackage.setGrossWeight(new BigDecimal("10"));
        DeliveryOrderItem item = new DeliveryOrderItem();
        item.setPurOrderItemId(orderItemId);
        item.setPurOrderNo(orders.orderNo);
        item.setPurOrderItemNo("10");
        // This must match the material code that material() inserts.
        item.setMaterialNo("W2-MAT");
        item.setDeliveryQuantity(new BigDecimal(quantity));
        item.setPrice(BigDecimal.ONE);
        item.setTaxPrice(BigDecimal.ONE);
        item.setBrand("W9");
        item.setSourceArea("CN");
        item.setDeliveryPackageLists(Collections.singletonList(deliveryPackage));
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setCompanyId(orders.supplierId);
        deliveryOrder.setExpectDeliveryTime(new Date());
        deliveryOrder.setExpectArriveTime(new Date());
        deliveryOrder.setChannelTag(1L);
        deliveryOrder.setItems(Collections.singletonList(item));
        return deliveryOrder;
    }

    /** a saved (not sent) invoice order whose packing was collected */
    public DeliveryOrder savedInvoice(OrderComandInvoker invoker, JdbcTemplate jdbc, String quantity) {
        DeliveryOrder deliveryOrder = invoice(quantity);
        // The collection ID is set before saving so the order and the packing rows that collect()
        // inserts share it.
        deliveryOrder.setCollectionId(collectionId);
        invoker.invoke(new SaveInvocieCommand(deliveryOrder));
        collect(jdbc, quantity);
        return deliveryOrder;
    }

    /** the material of the line, of 2.5 g a piece (and that of a second line, of 4 g) */
    public void material(JdbcTemplate jdbc) {
        // collect() already calls this. Each call inserts the same two IDs again, so call it at
        // most once per instance, and either way before collect().
        jdbc.update("insert into T_MATERIAL (ID, MATERIAL_CODE, WEIGHT, IS_ENABLE) values (?, 'W2-MAT', '2.5', 1), (?, 'W2-MAT2', '4', 1)",
                "W9M" + key, "W9N" + key);
    }

    /**
     * the supplier's account, named by its company code as the TI system and the supplier's imports name it (with the
     * administrator's stored password, so that it logs in)
     */
    public void supplierAccount(JdbcTemplate jdbc) {
        // The admin's stored password is copied, so the account logs in like the admin. If no user
        // "admin" exists, the select yields no row and no account is inserted.
        jdbc.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, PASSWORD, IS_ENABLE) select ?, ?, 'W9 supplier', PASSWORD, 1 from T_USER"
                + " where LOGIN_NAME = 'admin'", orders.supplierId, orders.supplierCode);
        jdbc.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID) values (?, ?, ?)",
                orders.supplierId, orders.supplierId, orders.supplierId);
    }

    /**
     * the packing collected: one outer box holding, for each quantity given, an inner box of the material of line 10
     * (brand W9, origin CN), then of line 20 (origin JP)
     */
    public void collect(JdbcTemplate jdbc, String... quantities) {
        material(jdbc);
        // This is the outer box: TYPE 1, box number '1' and no PID. The inner boxes below point to
        // it through PID.
        jdbc.update("insert into T_ADAYO_DELIVERY_PACKING (ID, COLLECTION_ID, RID, TYPE, OUTPACKING_NUMBER, GROSS_WEIGHT, LENGTH, WIDTH, HEIGHT)"
                + " values (?, ?, ?, 1, '1', 10, 50, 40, 30)", "W9O" + key, collectionId, "W9R" + key);
        for (int line = 0; line < quantities.length; line++) {
            String box = key + line;
            jdbc.update("insert into T_QRCODE_PRINT (ID, MATERIAL_ID, MATERIAL, PRODUCT_DATE) values (?, ?, ?, NOW())",
                    "W9Q" + box, (line == 0 ? "W9M" : "W9N") + key, line == 0 ? "W2-MAT" : "W2-MAT2");
            // The inner boxes are TYPE 0 under the same box number. The net weight of 0.075 equals
            // 30 pieces of 2.5 g (75 g) in kilograms, and it stays fixed whatever quantity is
            // passed.
            jdbc.update("insert into T_ADAYO_DELIVERY_PACKING (ID, PID, QRID, COLLECTION_ID, RID, TYPE, OUTPACKING_NUMBER, MATERIAL_NO, BRAND, ORIGIN,"
                    + " PRODUCT_DATE, TOTAL_QUANTITY, NET_WEIGHT, GROSS_WEIGHT, LENGTH, WIDTH, HEIGHT)"
                    + " values (?, ?, ?, ?, ?, 0, '1', ?, 'W9', ?, NOW(), ?, 0.075, 0.1, 0, 0, 0)", "W9I" + box, "W9O" + key, "W9Q" + box,
                    collectionId, "W9r" + box, line == 0 ? "W2-MAT" : "W2-MAT2", line == 0 ? "CN" : "JP", new BigDecimal(quantities[line]));
        }
    }

    public BigDecimal line(JdbcTemplate jdbc, String column) {
        // The column is spliced into the statement, so it must be a column name of
        // T_SUPPLIER_ORDER_ITEM.
        return jdbc.queryForObject("select " + column + " from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ? and ORDER_ITEM_NO = '10'",
                BigDecimal.class, orders.orderNo);
    }

    /**
     * Several deletes here find their rows through T_DELIVERY_ORDER and T_DELIVERY_ORDER_ITEM, so
     * they run before orders.remove, which comes last.
     */
    public void remove(JdbcTemplate jdbc) {
        jdbc.update("delete from T_ADAYO_INVOICE_LIST where DELIVERY_NO in (select DELIVERY_ORDER_NO from T_DELIVERY_ORDER where COMPANY_ID = ?)", orders.supplierId);
        jdbc.update("delete from T_LOADING_ORDER_ITEM where SUP_COMPANY_ID = ?", orders.supplierId);
        // Loading orders are found through T_LOADING_PLAN, so they must be deleted before the
        // plans.
        jdbc.update("delete from T_LOADING_ORDER where ID in (select LOADING_ORDER_ID from T_LOADING_PLAN where DELIVERY_ORDER_NO in"
                + " (select DELIVERY_ORDER_NO from T_DELIVERY_ORDER where COMPANY_ID = ?))", orders.supplierId);
        jdbc.update("delete from T_LOADING_PLAN where DELIVERY_ORDER_NO in (select DELIVERY_ORDER_NO from T_DELIVERY_ORDER where COMPANY_ID = ?)", orders.supplierId);
        jdbc.update("delete from T_DELIVERY_PACKAGE where DELIVERY_ORDER_ITEM_ID in (select ID from T_DELIVERY_ORDER_ITEM where PUR_ORDER_NO = ?)", orders.orderNo);
        jdbc.update("delete from T_ADAYO_DELIVERY_PACKING where COLLECTION_ID = ?", collectionId);
        jdbc.update("delete from T_QRCODE_PRINT where ID like ?", "W9Q" + key + "%");
        jdbc.update("delete from T_MATERIAL where ID in (?, ?)", "W9M" + key, "W9N" + key);
        jdbc.update("delete from T_ADAYO_CODE where CODE_NUMBER = ?", storeNo);
        jdbc.update("delete from T_COMPANY_USER_REF where ID = ?", orders.supplierId);
        jdbc.update("delete from T_USER where ID = ?", orders.supplierId);
        orders.remove(jdbc);
    }
}
