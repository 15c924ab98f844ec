/*
 * Test helper that seeds one supplier and everything its delivery orders need, through
 * JdbcTemplate. It inserts the company, its SAP relation, a login, a buyer in department 1003 and
 * the supplier material. It then imports and sends a purchase order through OrderComandInvoker.
 * deliver creates a delivery order against one line; login opens a session as the supplier; remove
 * deletes the rows in dependency order. Call create first, since every other method uses what it
 * stored. Most seeded rows reuse companyId as their ID, so remove finds them by it.
 */
package com.selbelor.huayang.delivery;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.BatchSendOrderCommand;
import com.selbelor.base.purchase.command.order.ImportOrderCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.DeliveryOrderService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * A supplier with a login, its SAP code (a delivery code, starting with 1), a published purchase order of
 * two lines (10 and 20) of one material for it, and the supplier material; removed again by {@link #remove}.
 */
public class DeliverySupplier {

    /**
     * Six digits, zero padded: a random 42 becomes "000042". This gives companyId "W9BS000042",
     * srmCode "9000042", sapCode "1000042" and login "w9b000042".
     */
    private final String key = String.format("%06d", new Random().nextInt(1000000));

    public final String companyId = "W9BS" + key;

    public final String srmCode = "9" + key;

    public final String sapCode = "1" + key;

    public final String login = "w9b" + key;

    private final String buyerId = "W9BB" + key;

    public final String orderNo = "W9BO" + key;

    public final String material = "W9BM" + key;

    public void create(OrderComandInvoker invoker, JdbcTemplate jdbc) {
        jdbc.update("insert into T_COMPANY (ID, PROJECT_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_NAME, COMPANY_FULL_NAME, IS_ENABLE) "
                + "values (?, '6', ?, ?, 'W9B', 'W9B supplier', 1)", companyId, srmCode, sapCode);
        // The relation row's ID is companyId. COMPANY_SAP_CODE and SAP_SUPPLIER_CODE both hold
        // sapCode.
        jdbc.update("insert into T_COMPANY_SAP_RELATION (ID, PROJECT_ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE, SAP_SUPPLIER_CODE, "
                + "COMPANY_FULL_NAME, IS_ENABLE) values (?, '6', ?, ?, ?, ?, 'W9B supplier', 1)", companyId, companyId, srmCode, sapCode, sapCode);
        // the password of the seeded administrator (admin123), stored as the login reads it
        jdbc.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, PASSWORD, IS_ENABLE) values (?, ?, 'W9B', '7Sy2u20117uko28T7kTIlQ==', 1)",
                companyId, login);
        // Links the supplier user (ID companyId) to the supplier company.
        jdbc.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID) values (?, ?, ?)", companyId, companyId, companyId);
        // its buyer, of the purchasing department (1003)
        jdbc.update("insert into T_DEPARTMENT (ID, DEPARTMENT_CODE, DEPARTMENT_NAME, IS_ENABLE) values (?, '1003', 'W9B purchasing', 1)", companyId);
        // The buyer logs in as "b" + login and has no password or email.
        jdbc.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values (?, ?, 'W9B buyer', 1)", buyerId, "b" + login);
        // The buyer belongs to company C0001 and to the department inserted just above, whose ID
        // is companyId.
        jdbc.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID, DEPARTMENT_ID) values (?, 'C0001', ?, ?)", buyerId, buyerId, companyId);
        // Makes the buyer the purchaser of this supplier for company C0001.
        jdbc.update("insert into T_COMPANY_PUR_REF (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, USER_ID) values (?, '6', 'C0001', ?, ?)",
                companyId, companyId, buyerId);
        // no plan days ("x"): the delivery license asks for no approval
        jdbc.update("insert into T_ADAYO_INCLUDE_SUP (ID, COMPANY_SAP_CODE, COMPANY_SRM_CODE, PRINT_ORDER_DAY, IS_ENABLE, STATUS) "
                + "values (?, ?, ?, 'x', 1, 1)", companyId, sapCode, srmCode);
        // Supplier material code "S" + material, with MSD rank '3' and ESD rank '1'.
        jdbc.update("insert into T_SUPPLIER_MATERIAL (ID, PROJECT_ID, COMPANY_ID, COMPANY_SAP_CODE, MATERIAL_CODE, MATERIAL_DESC, "
                + "SUPPLIER_MATERIAL, SUPPLIER_MATERIAL_DESC, MSD_RANK, ESD_RANK, IS_ENABLE) values (?, '6', ?, ?, ?, 'W9B part', ?, "
                + "'W9B supplier part', '3', '1', 1)", companyId, companyId, sapCode, material, "S" + material);

        // No ID is set here. The send below uses order.getId() after the import has run, so the
        // two invokes must stay in this order.
        PurchaseOrder order = new PurchaseOrder();
        order.setProjectId("6");
        order.setOrderNo(orderNo);
        order.setCompanyId("C0001");
        order.setSupCompanyId(companyId);
        order.setSupCompanySapCode(sapCode);
        order.setIsEnable(1);
        order.setCurrency("CNY");
        List<PurchaseOrderItem> items = new ArrayList<>();
        // Two lines, 10 and 20, each of 100 pieces of the same material at price 1, with inter
        // type "1".
        for (String itemNo : new String[] {"10", "20"}) {
            PurchaseOrderItem item = new PurchaseOrderItem();
            item.setProjectId("6");
            item.setOrderItemNo(itemNo);
            item.setMaterialCode(material);
            item.setMaterialName("W9B part");
            item.setQuantity(new BigDecimal("100"));
            item.setPrice(BigDecimal.ONE);
            item.setCurrency("CNY");
            item.setSupCompanyId(companyId);
            item.setSapSupCompanyCode(sapCode);
            item.setInterType("1");
            item.setIsEnable(1);
            items.add(item);
        }
        order.setItems(items);
        invoker.invoke(new ImportOrderCommand(Collections.singletonList(order)));
        invoker.invoke(new BatchSendOrderCommand(Collections.singletonList(order.getId())));
    }

    /** a delivery order over the line (by hand: the supplier names the order line) */
    public DeliveryOrder deliver(DeliveryOrderService service, String itemNo, String quantity) {
        // Only the order number and line number identify the purchase line; the service is left to
        // resolve it.
        DeliveryOrderItem item = new DeliveryOrderItem();
        item.setPurOrderNo(orderNo);
        item.setPurOrderItemNo(itemNo);
        item.setDeliveryQuantity(new BigDecimal(quantity));
        item.setBrand("W9B");
        item.setSourceArea("中国");
        DeliveryOrder order = new DeliveryOrder();
        order.setCompanyCode(srmCode);
        // Expected to ship now and arrive one day later.
        order.setExpectDeliveryTime(new Date());
        order.setExpectArriveTime(DateUtils.addDays(new Date(), 1));
        order.setItems(Collections.singletonList(item));
        // One delivery order is passed in, and the first result is returned.
        return service.createDeliveryOrderByOut(Collections.singletonList(order), "D", "test").get(0);
    }

    public MockHttpSession login(MockMvc mvc) throws Exception {
        // Logs in with the user name alone. getSession(false) returns the session the request
        // created, or null if none was made.
        return (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", login))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getRequest().getSession(false);
    }

    public void remove(JdbcTemplate jdbc) {
        // Dependent rows go first: labels, codes and licenses, then delivery data, then order
        // items before headers, and the company last.
        jdbc.update("delete from T_FILE_DATA where COMPANY_ID = ?", companyId);
        jdbc.update("delete from T_LABEL_PRINT_RECORD where COMPANY_ID = ?", companyId);
        jdbc.update("delete from T_RID_CODE where COMPANY_SRM_CODE = ?", srmCode);
        jdbc.update("delete from T_EKPO_ITEM where EBELN = ?", orderNo);
        jdbc.update("delete from T_ADAYO_INCLUDE_APPROVAL where COMPANY_SRM_CODE = ?", srmCode);
        jdbc.update("delete from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE = ?", sapCode);
        // This must run before T_DELIVERY_ORDER is cleared, since its subquery finds the history
        // rows through that table.
        jdbc.update("delete from T_DELIVERY_ORDER_HIS where ID in (select ID from T_DELIVERY_ORDER where COMPANY_ID = ?)", companyId);
        jdbc.update("delete from T_DELIVERY_ORDER_ITEM where PUR_ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_DELIVERY_ORDER where COMPANY_ID = ?", companyId);
        jdbc.update("delete from T_SUPPLIER_ORDER_ITEM where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_SUPPLIER_ORDER where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_BASE_PUR_ORDER_ITEM where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_BASE_PUR_ORDER where ORDER_NO = ?", orderNo);
        jdbc.update("delete from T_SUPPLIER_MATERIAL where ID = ?", companyId);
        jdbc.update("delete from T_ADAYO_INCLUDE_SUP where ID = ?", companyId);
        jdbc.update("delete from T_COMPANY_PUR_REF where ID = ?", companyId);
        // Both the supplier's and the buyer's links to their companies.
        jdbc.update("delete from T_COMPANY_USER_REF where ID in (?, ?)", companyId, buyerId);
        jdbc.update("delete from T_DEPARTMENT where ID = ?", companyId);
        jdbc.update("delete from T_USER where ID in (?, ?)", companyId, buyerId);
        jdbc.update("delete from T_COMPANY_SAP_RELATION where ID = ?", companyId);
        jdbc.update("delete from T_COMPANY where ID = ?", companyId);
    }
}
