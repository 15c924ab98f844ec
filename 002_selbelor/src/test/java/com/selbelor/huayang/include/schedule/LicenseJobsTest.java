package com.selbelor.huayang.include.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.include.service.DeliveryLicenseService3;
import com.selbelor.huayang.msg.SmtpDeliveries;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The delivery licences of the suppliers' open SAP order lines: the need (MD04 at the stand-in
 * host) less the stock and what is on the way (delivery orders not received), in minimum packs;
 * licences of pairs without an open order line are dropped.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LicenseJobsTest {

    /** Materials that the stand-in's MD04 needs (stubs/host/data/restcloud.json): 800 of M1, 80 of M2. */
    private static final String M1 = "13000001";
    private static final String M2 = "13000002";

    @Resource
    private GetLicensesNumJob getLicensesNumJob;
    @Resource
    private InitDeliveryLicenseAllJob initDeliveryLicenseAllJob;
    @Resource
    private DeliveryLicenseService3 deliveryLicenseService3;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);
    private final String sap1 = String.valueOf(ThreadLocalRandom.current().nextInt(1300000, 1399999));
    private final String sap2 = String.valueOf(Integer.parseInt(sap1) + 1);

    @BeforeEach
    void suppliersOrdersAndDeliveries() {
        for (String[] sup : new String[][] {{"1", sap1}, {"2", sap2}}) {
            jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_FULL_NAME, IS_ENABLE)"
                    + " values (?, ?, ?, ?, 'W13 供应商', 1)", key + "R" + sup[0], key + "C" + sup[0], key + sup[0], sup[1]);
        }
        for (String material : new String[] {M1, M2}) {
            jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, MATERIAL_NAME, MINIMUM_PACKING_QUANTITY, IS_ENABLE) values (?, ?, 'W13 物料', '50', 1)",
                    key + "M" + material, material);
        }
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_STOCK (ID, MATERIAL_CODE, STOCK_NUM) values (?, ?, 100)", key + "K", "0000000000" + M1);
        for (String[] param : new String[][] {{"PARAMSA", "3"}, {"PARAMSB", "1"}, {"PARAMSC", "10"}}) {
            jdbcTemplate.update("insert into T_ADAYO_INCLUDE_PARAMETER (ID, PARAM, VALUE) values (?, ?, ?)", key + param[0], param[0], param[1]);
        }
        // SAP's order lines: M1 of supplier 1 and M2 of supplier 2 are open, M2 of supplier 1 is delivered
        String line = "insert into T_BASE_PUR_ORDER_ITEM (ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, SAP_SUP_COMPANY_CODE, QUANTITY, FINISH_FLAG, IS_ENABLE)"
                + " values (?, ?, ?, ?, ?, 1000, ?, 1)";
        jdbcTemplate.update(line, key + "P1", key, "10", M1, sap1, "N");
        jdbcTemplate.update(line, key + "P2", key, "20", M2, sap2, "N");
        jdbcTemplate.update(line, key + "P3", key, "30", M2, sap1, "Y");
        // deliveries of M1 by supplier 1: 120 on the way, 30 not sent yet, 999 received
        String delivery = "insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_NO, PUR_ORDER_NO, PUR_ORDER_ITEM_NO, MATERIAL_NO, DELIVERY_QUANTITY,"
                + " DELIVERY_STATUS) values (?, ?, ?, '10', ?, ?, ?)";
        jdbcTemplate.update(delivery, key + "D1", key + "D", key, M1, 120, 2);
        jdbcTemplate.update(delivery, key + "D2", key + "D", key, M1, 30, 1);
        jdbcTemplate.update(delivery, key + "D3", key + "D", key, M1, 999, 3);
        // licences of an earlier run: M2 of supplier 1 from ZGEMM526, and a locked one
        String licence = "insert into T_ADAYO_DELIVERY_LICENSE (ID, COMPANY_SAP_CODE, MATERIAL_CODE, LICENSE_NUM, FBKV2, CREATE_DATE) values (?, ?, ?, 5, ?, NOW())";
        jdbcTemplate.update(licence, key + "L1", sap1, M2, "zgemm526");
        jdbcTemplate.update(licence, key + "L2", sap1, "13000003", "lock");
    }

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_COMPANY_SAP_RELATION", "T_MATERIAL", "T_ADAYO_INCLUDE_STOCK", "T_ADAYO_INCLUDE_PARAMETER",
                "T_BASE_PUR_ORDER_ITEM", "T_DELIVERY_ORDER_ITEM", "T_ADAYO_INCLUDE_EMAIL"}) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE in (?, ?)", sap1, sap2);
    }

    /** licence/on the way/not sent/stock/need/source of a supplier's material; "-" for none. */
    private String licence(String sapCode, String material) {
        return jdbcTemplate.query("select concat(LICENSE_NUM + 0E0, '/', ON_WAY_NUM + 0E0, '/', WAIT_ON_WAY_NUM + 0E0, '/', STOCK_NUM + 0E0, '/',"
                + " NEED_NUM + 0E0, '/', FBKV2) from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE = ? and MATERIAL_CODE = ?",
                rs -> rs.next() ? rs.getString(1) : "-", sapCode, material);
    }

    @Test
    void licencesOfTheOpenOrderLines() {
        getLicensesNumJob.execute();
        // 800 - 100 - (120 + 30) = 550; 80, in packs of 50: 100
        assertEquals("550/150/30/100/800/zgemm526", licence(sap1, M1));
        assertEquals("100/0/0/0/80/zgemm526", licence(sap2, M2));
        assertEquals("-", licence(sap1, M2));
        // the locked licence is no ZGEMM526 one: it stays
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_DELIVERY_LICENSE where ID = ?", Integer.class, key + "L2"));
    }

    @Test
    void allLicencesAgainOnceADeliveryIsReceived() {
        jdbcTemplate.update("update T_DELIVERY_ORDER_ITEM set DELIVERY_STATUS = 3 where ID = ?", key + "D1");
        initDeliveryLicenseAllJob.execute();
        // 800 - 100 - 30 = 670, in packs of 50: 700
        assertEquals("700/30/30/100/800/zgemm526", licence(sap1, M1));
        assertEquals("100/0/0/0/80/zgemm526", licence(sap2, M2));
        assertEquals("-", licence(sap1, M2));
    }

    /** The long plan of supplier 1: its licences again, mailed to its sales contact with the plan sheet. */
    @Test
    void longPlanIsMailedWithItsSheet() throws Exception {
        String sales = key.toLowerCase() + "@localhost";
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_EMAIL (ID, EMAIL, COMPANY_SRM_CODE, SELL, HASOPEN) values (?, ?, ?, 'Y', 1)", key + "E", sales, key + "1");
        try (SmtpDeliveries smtp = new SmtpDeliveries(true)) {
            // no web-socket session; type 1: the SAP code's supplier
            deliveryLicenseService3.issueLongPlan(null, sap1, 1);
            // the licences are calculated and mailed on the pool, after the call
            for (int i = 0; i < 100 && !smtp.mails().contains(sales); i++) {
                Thread.sleep(200);
            }
            int mail = smtp.mails().indexOf(sales);
            assertEquals("物料需求计划及预测.xls", mail < 0 ? "no mail" : smtp.attachments().get(mail));
        }
        assertEquals("550/150/30/100/800/zgemm526", licence(sap1, M1));
    }
}
