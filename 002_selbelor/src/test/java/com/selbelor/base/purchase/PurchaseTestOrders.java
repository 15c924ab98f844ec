/*
 * Sets up, for one test, a supplier company and a purchase order imported through the order
 * command invoker, and later deletes the rows they produced. Each instance draws its own order
 * number, supplier ID and supplier code. Both importOrder and remove key their SQL on these
 * values, so remove must run on the same instance that imported.
 */
package com.selbelor.base.purchase;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.ImportOrderCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A supplier and a purchase order of one line of material W2-MAT for it (or, for each price given, a line 10, 20, ...
 * of material W2-MAT, W2-MAT2, ...), imported as SAP gives them; removed again by {@link #remove}.
 */
public class PurchaseTestOrders {

    /**
     * Three letters plus the first eight hex digits of a random UUID, so each instance's order
     * differs from rows left by earlier runs.
     */
    public final String orderNo = "W2T" + UUID.randomUUID().toString().substring(0, 8);

    public final String supplierId = "W2S" + UUID.randomUUID().toString().substring(0, 8);

    /**
     * Two letters plus six hex digits, eight characters in all; the same value serves as the
     * company code and as its SAP code.
     */
    public final String supplierCode = "W2" + UUID.randomUUID().toString().substring(0, 6);

    public PurchaseOrder importOrder(OrderComandInvoker invoker, JdbcTemplate jdbc, BigDecimal quantity) {
        return importOrder(invoker, jdbc, quantity, BigDecimal.ONE);
    }

    public PurchaseOrder importOrder(OrderComandInvoker invoker, JdbcTemplate jdbc, BigDecimal quantity, BigDecimal... prices) {
        // The supplier row goes in before the import, since the order and its lines point to it by
        // ID and by SAP code.
        jdbc.update("insert into T_COMPANY (ID, PROJECT_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_FULL_NAME, IS_ENABLE) values (?, '6', ?, ?, 'W2 supplier', 1)",
                supplierId, supplierCode, supplierCode);
        PurchaseOrder order = new PurchaseOrder();
        order.setProjectId("6");
        order.setOrderNo(orderNo);
        order.setCompanyId("C0001");
        order.setSupCompanyId(supplierId);
        order.setSupCompanySapCode(supplierCode);
        order.setIsEnable(1);
        order.setCurrency("CNY");
        List<PurchaseOrderItem> items = new ArrayList<>();
        for (int line = 0; line < prices.length; line++) {
            PurchaseOrderItem item = new PurchaseOrderItem();
            item.setProjectId("6");
            item.setOrderItemNo(String.valueOf(10 * (line + 1)));
            item.setMaterialCode(line == 0 ? "W2-MAT" : "W2-MAT" + (line + 1));
            item.setQuantity(quantity);
            item.setPrice(prices[line]);
            item.setSupCompanyId(supplierId);
            item.setSapSupCompanyCode(supplierCode);
            item.setInterType("1");
            item.setIsEnable(1);
            items.add(item);
        }
        order.setItems(items);
        // The object handed to the command is the one returned, so whatever the import sets on it
        // is visible to the caller.
        invoker.invoke(new ImportOrderCommand(List.of(order)));
        return order;
    }

    public void remove(JdbcTemplate jdbc) {
        // History rows are found through T_DELIVERY_ORDER, so they must go before the delivery
        // orders. Lines are deleted before their header rows, and the company goes last.
        jdbc.update("delete from T_DELIVERY_ORDER_HIS where ID in (select ID from T_DELIVERY_ORDER where COMPANY_ID = ?)", supplierId);
        jdbc.update("delete from T_DELIVERY_ORDER_ITEM where PUR_ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_DELIVERY_ORDER where COMPANY_ID = ?", supplierId);
        jdbc.update("delete from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_SUPPLIER_ORDER where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_BASE_PUR_ORDER_ITEM where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_BASE_PUR_ORDER where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_COMPANY where ID = ?", supplierId);
    }
}
