/*
 * Drives the voucher-delivery endpoints through MockMvc with a logged-in admin session, and calls
 * the voucher item service's mould quantity query directly. Each test instance draws its own
 * voucher number, which is also used as the company id and as the suffix of the delivery order
 * number, so the tests find and remove only their own rows. The call helper builds every request;
 * the first test chains create, findByPage, edit and deleteById, carrying the row id from the page
 * result into the later calls.
 */
package com.selbelor.huayang.voucher.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.entity.VoucherItemExample;
import com.selbelor.huayang.voucher.service.VoucherDeliveryService;
import com.selbelor.huayang.voucher.service.VoucherItemService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** Voucher lines posted against delivery lines: the screen, and the delivered quantity the mould lifetime counts. */
@SpringBootTest
@AutoConfigureMockMvc
class VoucherDeliveryControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private VoucherDeliveryService voucherDeliveryService;
    @Resource
    private VoucherItemService voucherItemService;

    /**
     * "W5" plus the first 8 characters of a random UUID, 10 characters in all; with JUnit's
     * default per-method lifecycle each test method gets a fresh number.
     */
    private final String voucherNo = "W5" + UUID.randomUUID().toString().substring(0, 8);

    /**
     * Runs after each test even when an assertion failed, deleting by voucher number from the two
     * tables the tests write.
     */
    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_VOUCHER_DELIVERY where VOUCHER_NO = ?", voucherNo);
        jdbcTemplate.update("delete from T_VOUCHER_ITEM where VOUCHER_NO = ?", voucherNo);
    }

    /**
     * Posts a JSON body to /voucherDelivery/service/{path} in the given session, with a CSRF token
     * added so the post is accepted if a CSRF filter is active.
     */
    private ResultActions call(MockHttpSession session, String path, String body, String... params) throws Exception {
        var request = post("/voucherDelivery/service/" + path).session(session).with(csrf())
                .contentType(MediaType.APPLICATION_JSON).content(body);
        // Params are name/value pairs in turn, e.g. "pageNo", "1", "pageSize", "10"; an odd count
        // makes params[i + 1] run past the array.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    @Test
    void createEditFindAndDelete() throws Exception {
        // The same admin session goes into every call, so all requests after login are
        // authenticated.
        MockHttpSession admin = LoginSessions.admin(mvc);
        // Delivery line "D" + voucher number, item "10", quantity 5 and mobile type 101; these
        // values are checked again after the edit.
        call(admin, "create", "{\"voucherNo\":\"" + voucherNo + "\",\"voucherItemNo\":\"1\",\"deliveryOrderNo\":\"D" + voucherNo
                + "\",\"deliveryOrderItemNo\":\"10\",\"quantity\":5,\"mobileType\":101}").andExpect(jsonPath("$.code").value("200"));
        // Filter on the voucher number alone; later reused without paging parameters.
        String query = "{\"queryParams\":[{\"property\":\"voucherNo\",\"condition\":\"eq\",\"value\":\"" + voucherNo + "\"}]}";
        // Page 1 of size 10 must hold exactly this one row, whose id is read from the first result
        // for the edit and delete calls.
        String id = JsonPath.read(call(admin, "findByPage", query, "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andReturn().getResponse().getContentAsString(), "$.data.queryResult[0].id");
        // The service finds the line by delivery order number and item number, the same pair the
        // create posted.
        assertTrue(voucherDeliveryService.exist("D" + voucherNo, "10"));

        // Without an id the edit must be refused with the "id is empty" message, not applied to
        // some row.
        call(admin, "edit", "{\"quantity\":7}").andExpect(jsonPath("$.msg").value("id 为空，保存失败"));
        call(admin, "edit", "{\"id\":\"" + id + "\",\"quantity\":7}").andExpect(jsonPath("$.code").value("200"));
        // Quantity changed from 5 to 7 while mobile type stays 101, although the edit body did not
        // send it.
        call(admin, "findByPage", query).andExpect(jsonPath("$.data.queryResult[0].quantity").value(7))
                .andExpect(jsonPath("$.data.queryResult[0].mobileType").value(101));

        // Delete takes the id as a request parameter, with an empty body.
        call(admin, "deleteById", "", "id", id).andExpect(jsonPath("$.code").value("200"));
        assertFalse(voucherDeliveryService.exist("D" + voucherNo, "10"));
    }

    @Test
    void theMouldCountsReceiptsOfTheSupplierAndMaterialBeforeTheDay() {
        // Four lines of material M1: 40 of type 101, 2.5 of type 105, 9 of type 102 and 100 of
        // type 101 dated two days ahead.
        voucherItemService.batchAddObj(Arrays.asList(item("1", 101, "40", new Date(1000)), item("2", 105, "2.5", new Date(2000)),
                item("3", 102, "9", new Date(3000)), item("4", 101, "100", new Date(System.currentTimeMillis() + 86400000L * 2))));
        VoucherItemExample example = new VoucherItemExample();
        example.createCriteria().andCompanyIdEqualTo(voucherNo).andMaterialNoEqualTo("M1").andVoucherDateLessThan(new Date())
                .andMobileTypeIn(Arrays.asList(101, 105, 123, 161));
        // Only the first two match: type 102 is not in the list and the last line is after now, so
        // 40 + 2.5 = 42.5; compareTo ignores the scale the sum comes back with.
        assertEquals(0, new BigDecimal("42.5").compareTo(voucherItemService.findMaterialQuantityForMould(example)));

        // Clearing drops the first criteria, so the next query is on M2 alone.
        example.clear();
        example.createCriteria().andCompanyIdEqualTo(voucherNo).andMaterialNoEqualTo("M2");
        // No row matches M2, and the result is null rather than zero.
        assertNull(voucherItemService.findMaterialQuantityForMould(example));
    }

    /**
     * Company id is set to the voucher number, so the mould query sees only this test's lines.
     */
    private VoucherItem item(String itemNo, int mobileType, String quantity, Date voucherDate) {
        VoucherItem item = new VoucherItem();
        item.setVoucherNo(voucherNo);
        item.setVoucherItemNo(itemNo);
        item.setCompanyId(voucherNo);
        item.setMaterialNo("M1");
        item.setMobileType(mobileType);
        item.setQuantity(new BigDecimal(quantity));
        item.setVoucherDate(voucherDate);
        return item;
    }
}
