/*
 * Drives the delivery-licence screen end to end through MockMvc against the real database and
 * Redis. Every seeded row hangs off a random material code, and the rows are removed after each
 * test. The first test seeds two licence rows for one material under two SAP codes. It then checks
 * the dated plan columns, paging with and without a SAP filter, a supplier session's narrowed
 * paging and Excel export, the allowed-create figure, the recalculation lock and the release of
 * one supplier's calculation key. The second test pulls materials and a purchase order through the
 * SAP-facing services, waits for them to arrive, starts a full recalculation and polls Redis until
 * it ends.
 */
package com.selbelor.huayang.include.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.greaterThan;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.checked.controller.SupplierSessions;
import com.selbelor.huayang.common.service.HySapService;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.UUID;

import javax.annotation.Resource;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The licence list: its plan columns named by date, a supplier sees and exports only its own
 * licences, what may still be created (the licence less what waits to be sent), the lock under
 * which nothing is calculated, and letting go of a supplier's calculation lock.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DeliveryLicenseControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private HySapService hySapService;

    /**
     * X25L plus the first eight characters of a random UUID. JUnit builds a fresh instance for
     * each test method, so each test gets its own material code and the cleanup deletes only its
     * rows.
     */
    private final String key = "X25L" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * Derived from key so it is unique per run as well: "3" followed by the absolute hash, e.g. a
     * hash of -12345 gives "312345".
     */
    private final String sap = "3" + Math.abs(key.hashCode());
    /**
     * Query wrapper matching materialCode equal to key. Paging and export share it, so they see
     * only this test's rows in the shared licence table.
     */
    private final String byMaterial = "{\"queryParams\":[{\"property\":\"materialCode\",\"condition\":\"eq\",\"value\":\"" + key + "\"}]}";

    /**
     * Runs after each test, pass or fail, and covers the data of both tests. Deletes that match
     * nothing for the current test just affect zero rows.
     */
    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_LICENSE where MATERIAL_CODE = ?", key);
        // Undoes what SupplierSessions.supplier set up for the same key in the first test.
        SupplierSessions.remove(jdbcTemplate, key);
        // of the licences over orders from SAP
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE = '100001'");
        // Order items are deleted before their order header, the child table first.
        for (String table : new String[] {"T_BASE_PUR_ORDER_ITEM", "T_BASE_PUR_ORDER"}) {
            jdbcTemplate.update("delete from " + table + " where ORDER_NO = '4500000001'");
        }
        jdbcTemplate.update("delete from T_MATERIAL where MATERIAL_CODE in ('10000001', '10000002')");
        jdbcTemplate.update("delete from T_MATERIAL_CATEGORY where CATEGORY_CODE in ('E01', 'E02')");
        // The three parameters were inserted with IDs key+PARAMSA, key+PARAMSB and key+PARAMSC, so
        // one prefix LIKE removes all of them.
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_PARAMETER where ID like ?", key + "%");
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", key);
        jdbcTemplate.update("delete from T_COMPANY where ID = ?", key);
    }

    @Test
    void planLocksAndASuppliersOwnLicences() throws Exception {
        // Each row has licence 50, waiting-on-the-way 20, plan day d1 = 5 and d147 = 7. The
        // allowed-create checks below expect 50 − 20 = 30.
        String licence = "insert into T_ADAYO_DELIVERY_LICENSE (ID, COMPANY_CODE, COMPANY_SAP_CODE, MATERIAL_CODE, LICENSE_NUM, WAIT_ON_WAY_NUM, D1, D147, CREATE_DATE)"
                + " values (?, ?, ?, ?, 50, 20, 5, 7, NOW())";
        jdbcTemplate.update(licence, key, key, sap, key);
        // A second row for the same material under another company code and the SAP code sap+"0".
        // Both a SAP filter and a supplier session must narrow the two rows to one.
        jdbcTemplate.update(licence, key + "O", key + "O", sap + "0", key);
        IncludeScreen screen = new IncludeScreen(mvc, "deliveryLicense");
        // Tomorrow as yyyy-MM-dd. The first dynamic column d1 must carry this date, and the same
        // string becomes the export column title.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(new java.util.Date(), 1));
        // Expects 41 plan columns running from d1 to d147. The prop names are not consecutive, so
        // only the two ends are pinned.
        screen.call("getDynamicDate", null).andExpect(jsonPath("$.data.length()").value(41))
                .andExpect(jsonPath("$.data[0].date").value(tomorrow)).andExpect(jsonPath("$.data[0].prop").value("d1"))
                .andExpect(jsonPath("$.data[40].prop").value("d147"));
        screen.call("selectByPage", byMaterial).andExpect(jsonPath("$.data.rowCount").value(2));
        // With noSendCode=sap one of the two rows remains, and its d147 comes back as the decimal
        // 7.0.
        screen.call("selectByPage", byMaterial, "noSendCode", sap).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].d147").value(7.0));

        // Session of a supplier bound to key and sap. Its paging returns only the row whose
        // company code is key, though both rows match byMaterial.
        IncludeScreen supplier = new IncludeScreen(mvc, "deliveryLicense", SupplierSessions.supplier(mvc, jdbcTemplate, key, sap));
        supplier.call("selectByPage", byMaterial).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].companyCode").value(key));
        // Two export columns: the SAP code, then d1 titled with tomorrow's date.
        String columns = "[{\"title\":\"SAP编码\",\"modelKey\":\"companySapCode\"},{\"title\":\"" + tomorrow + "\",\"modelKey\":\"d1\"}]";
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(supplier.download("exportExcel",
                "{\"modelKeyList\":" + columns + ",\"wapper\":" + byMaterial + "}"))).getSheet(0);
        // The header plus the supplier's one row gives 2 rows. getCell takes (column, row), so
        // (0,1) and (1,1) are the first data row, where d1's 5 is written with four decimals as
        // 5.0000.
        assertThat(sheet.getRows()).isEqualTo(2);
        assertThat(sheet.getCell(0, 1).getContents() + "/" + sheet.getCell(1, 1).getContents()).isEqualTo(sap + "/5.0000");

        // selectLock with type 1 and getCurrentAllowCreateDelivery both report 50 licence − 20
        // waiting = 30 for sap's row.
        screen.call("selectLock", null, "sapCode", sap, "type", "1").andExpect(jsonPath("$.data[0].allowCreateNum").value(30.0));
        screen.call("getCurrentAllowCreateDelivery", null, "sapCode", sap).andExpect(jsonPath("$.data[0].materialCode").value(key))
                .andExpect(jsonPath("$.data[0].allowCreateNum").value(30.0));
        // Only checks that a positive value is returned.
        screen.call("checkBIImportTime", null).andExpect(jsonPath("$.data").value(greaterThan(0)));

        // under the lock nothing is calculated
        screen.call("lockDeliveryLicense", null, "lock", "true").andExpect(jsonPath("$.data").value("锁定成功"));
        // The unlock sits in finally so a failing assertion cannot leave the global recalculation
        // lock set for later tests.
        try {
            screen.call("initDeliveryLicense", null, "sapCode", sap).andExpect(jsonPath("$.msg").value("正在全部重新计算，无法提交请求"));
        } finally {
            screen.call("lockDeliveryLicense", null, "lock", "false").andExpect(jsonPath("$.data").value("解锁成功"));
        }
        // Sets sap's calculation key directly so the unlock call has something to release. The
        // last assertion proves the key is gone from Redis.
        RedisKeyUtils.judgeCanCalDeliveryLicense(sap);
        screen.call("unLockJudgeCanCalRedisKe", null, "sapCode", sap).andExpect(jsonPath("$.data").value("解锁成功"));
        assertThat(RedisKeyUtils.getRedisTemplate().hasKey(RedisKeyUtils.getCalDeliveryLicenseRedisKey(sap))).isFalse();
    }

    /** Materials and orders from SAP (stand-in ZsrmMatnrOut, ZsrmPoOut): every licence again stores those of the order's supplier. */
    @Test
    void allLicencesAgainOverOrdersFromSap() throws Exception {
        // The company and its SAP relation tie SAP supplier 100001 to key. The recalculation
        // writes licences under 100001, and the cleanup deletes them by that code.
        jdbcTemplate.update("insert into T_COMPANY (ID, PROJECT_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_NAME, IS_ENABLE) values (?, '6', ?, '100001', 'X25 供应商', 1)", key, key);
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, SAP_SUPPLIER_CODE, COMPANY_FULL_NAME, IS_ENABLE)"
                + " values (?, ?, ?, '100001', 'X25 供应商', 1)", key, key, key);
        // Three calculation parameters, with the same values the approval test seeds.
        for (String[] param : new String[][] {{"PARAMSA", "3"}, {"PARAMSB", "1"}, {"PARAMSC", "10"}}) {
            jdbcTemplate.update("insert into T_ADAYO_INCLUDE_PARAMETER (ID, PARAM, VALUE) values (?, ?, ?)", key + param[0], param[0], param[1]);
        }
        // updateMaterial is called for the two material codes in an admin session. The query below
        // checks that packing quantities 200 and 500 and price unit 1 were stored.
        mvc.perform(post("/materialAdayoController/service/updateMaterial").session(LoginSessions.admin(mvc)).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"materialCode\":\"10000001\"},{\"materialCode\":\"10000002\"}]")).andExpect(jsonPath("$.code").value("200"));
        assertThat(jdbcTemplate.queryForList("select concat(MATERIAL_CODE, '/', MINIMUM_PACKING_QUANTITY, '/', PRICE_UNIT) from T_MATERIAL"
                + " where MATERIAL_CODE in ('10000001', '10000002') order by MATERIAL_CODE", String.class)).containsExactly("10000001/200/1", "10000002/500/1");
        // Requests order 4500000001 through the SAP service. The loop then polls every 500 ms, at
        // most 60 times (about 30 s), until two order items exist.
        hySapService.notify(key, "ZSRM_PO_OUT", "4500000001", null, null);
        for (int i = 0; i < 60 && jdbcTemplate.queryForObject("select count(*) from T_BASE_PUR_ORDER_ITEM where ORDER_NO = '4500000001'", Integer.class) < 2; i++) {
            Thread.sleep(500);
        }

        // The endpoint only accepts the request. The loop treats the disappearance of the Redis
        // "all" key as the end of the run and waits at most 100 × 100 ms, about 10 s.
        new IncludeScreen(mvc, "deliveryLicense").call("initDeliveryLicenseByAll", null).andExpect(jsonPath("$.data").value("请求提交成功"));
        for (int i = 0; i < 100 && RedisKeyUtils.getRedisTemplate().hasKey(RedisKeyUtils.getRedisAllKey()); i++) {
            Thread.sleep(100);
        }
        // Both materials of the order now have a licence row under supplier 100001.
        assertThat(jdbcTemplate.queryForList("select MATERIAL_CODE from T_ADAYO_DELIVERY_LICENSE where COMPANY_SAP_CODE = '100001' order by MATERIAL_CODE",
                String.class)).containsExactly("10000001", "10000002");
    }
}
