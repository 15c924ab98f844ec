/*
 * Covers the loading order screen over MockMvc as the admin, using the two invoices and Hong Kong
 * plans that LoadingTestInvoices inserts. One test previews, creates, lists and finds an order,
 * then prints its packing list both by order and by plan. Another confirms an order and calls the
 * K3 transfer, and a third creates one order per plan, merges them and moves their plan date.
 * Packing list exports are read back as Excel sheets with jxl. After each test, the invoice list
 * rows added here and everything LoadingTestInvoices added are deleted.
 */
package com.selbelor.huayang.loading.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.loading.LoadingTestInvoices;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The loading order screen: the Hong Kong plans of two invoices are previewed as a loading order with the next
 * number, created with one line per delivery line and listed; its packing list is exported by order and by plan.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LoadingOrderControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        // Invoice list rows are deleted separately because only these tests add them;
        // LoadingTestInvoices.remove does not touch T_ADAYO_INVOICE_LIST.
        jdbcTemplate.update("delete from T_ADAYO_INVOICE_LIST where ID like 'X10L%'");
        LoadingTestInvoices.remove(jdbcTemplate);
    }

    /**
     * Posts the JSON body and reads the first sheet of the returned workbook; there is no status
     * check, so a failed export shows up as an error reading the workbook.
     */
    private Sheet packingList(MockHttpSession session, String path, String body) throws Exception {
        byte[] xls = mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsByteArray();
        return Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
    }

    @Test
    void plansOfTwoInvoicesMakeALoadingOrderWithItsPackingList() throws Exception {
        LoadingTestInvoices.insert(jdbcTemplate);
        MockHttpSession session = LoginSessions.admin(mvc);
        String previewed = LoadingTestInvoices.preview(mvc, session);
        String loadingNo = JsonPath.read(previewed, "$.loadingNo");
        // The number is ZC, then today's date as yyyyMMdd, then exactly four digits.
        assertThat(loadingNo).matches("ZC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\\d{4}");
        assertThat((String) JsonPath.read(previewed, "$.purUserCode")).isEqualTo("50000000");
        // A second preview already gets a higher number although nothing was created in between;
        // the string comparison holds because both numbers share the prefix and length.
        assertThat((String) JsonPath.read(LoadingTestInvoices.preview(mvc, session), "$.loadingNo")).isGreaterThan(loadingNo);

        String id = LoadingTestInvoices.create(mvc, session, previewed);
        // Create links both X10L plans to the new order and to no other.
        assertThat(jdbcTemplate.queryForList("select LOADING_ORDER_ID from T_LOADING_PLAN where ID like 'X10L%'", String.class))
                .containsOnly(id);
        // One line per delivery line: the two DN1 lines carry loadingProjectId 1 and 2, and the
        // DN2 line carries its plan's invoice number INV-B.
        mvc.perform(post("/loadingOrderItem/service/findByLoadingOrderId").session(session).param("id", id))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[?(@.invoiceNo == 'X10L-DN2')].invoice").value("INV-B"))
                .andExpect(jsonPath("$.data[?(@.invoiceNo == 'X10L-DN1')].loadingProjectId").value(containsInAnyOrder(1, 2)));
        // findByPage filters on loadingNo with the eq condition; the single order found lists its
        // two plans.
        String found = LoadingTestInvoices.call(mvc, session, "/loadingOrder/service/findByPage",
                "{\"queryParams\":[{\"property\":\"loadingNo\",\"condition\":\"eq\",\"value\":\"" + loadingNo + "\"}]}");
        assertThat((Integer) JsonPath.read(found, "$.data.queryResult.length()")).isEqualTo(1);
        assertThat((Integer) JsonPath.read(found, "$.data.queryResult[0].loadingPlanList.length()")).isEqualTo(2);

        // the invoices' packing lists: two rows of 2 and 3 packages, one row of 4
        String row = "insert into T_ADAYO_INVOICE_LIST (ID, DELIVERY_NO, MATERIAL_NO, TOTAL_QUANTITY, TOTAL_PACKAGES) values (?, ?, ?, 100, ?)";
        jdbcTemplate.update(row, "X10L-L1", "X10L-DN1", "M-1", 2);
        jdbcTemplate.update(row, "X10L-L2", "X10L-DN1", "M-2", 3);
        jdbcTemplate.update(row, "X10L-L3", "X10L-DN2", "M-3", 4);
        // The sheet has two rows above the lines, one row per invoice list row and a TOTAL row, so
        // by order that is 2 + 3 + 1 = 6 rows; column 17 of the TOTAL row sums the packages 2 + 3
        // + 4 = 9.
        Sheet byOrder = packingList(session, "/loadingOrder/service/packageListPrint", "[\"" + id + "\"]");
        assertThat(byOrder.getRows()).isEqualTo(6);
        assertThat(byOrder.getCell(0, 5).getContents()).isEqualTo("TOTAL");
        assertThat(new BigDecimal(byOrder.getCell(17, 5).getContents())).isEqualByComparingTo("9");
        // By plan only X10L-DN2 is printed: 2 + 1 + 1 = 4 rows, with M-3 in row 2 and a total of 4
        // in row 3.
        Sheet byPlan = packingList(session, "/loadingPlan/service/loadingOrderPrint2ByLoadingPlan", "[{\"deliveryOrderNo\":\"X10L-DN2\"}]");
        assertThat(byPlan.getRows()).isEqualTo(4);
        assertThat(byPlan.getCell(2, 2).getContents()).isEqualTo("M-3");
        assertThat(new BigDecimal(byPlan.getCell(17, 3).getContents())).isEqualByComparingTo("4");
    }

    @Test
    void aConfirmedLoadingOrderGoesToK3() throws Exception {
        LoadingTestInvoices.insert(jdbcTemplate);
        MockHttpSession session = LoginSessions.admin(mvc);
        String id = LoadingTestInvoices.create(mvc, session, LoadingTestInvoices.preview(mvc, session));
        LoadingTestInvoices.call(mvc, session, "/loadingOrder/service/confirm", "[\"" + id + "\"]");
        // The order is confirmed before the transfer, and each invoice gets an invoice list row
        // with packages and gross weight; afterwards, K3_STATUS 1 on the order shows the transfer
        // was recorded.
        String row = "insert into T_ADAYO_INVOICE_LIST (ID, DELIVERY_NO, MATERIAL_NO, TOTAL_QUANTITY, TOTAL_PACKAGES, GROSS_WEIGHT) values (?, ?, ?, 100, 2, 1.5)";
        jdbcTemplate.update(row, "X10L-L1", "X10L-DN1", "M-1");
        jdbcTemplate.update(row, "X10L-L2", "X10L-DN2", "M-3");
        LoadingTestInvoices.call(mvc, session, "/loadingOrder/service/tranferK3", "{\"id\":\"" + id + "\"}");
        assertThat(jdbcTemplate.queryForObject("select K3_STATUS from T_LOADING_ORDER where ID = ?", Integer.class, id)).isEqualTo(1);
    }

    @Test
    void mergedLoadingOrdersShowAllLinesWithTheirNewPlanTime() throws Exception {
        LoadingTestInvoices.insert(jdbcTemplate);
        MockHttpSession session = LoginSessions.admin(mvc);
        // One order per plan: the first holds the two DN1 lines, the second the single DN2 line.
        String first = LoadingTestInvoices.create(mvc, session, LoadingTestInvoices.preview(mvc, session, "[\"X10L-P1\"]"));
        String second = LoadingTestInvoices.create(mvc, session, LoadingTestInvoices.preview(mvc, session, "[\"X10L-P2\"]"));
        String lines = "/loadingOrderItem/service/findByLoadingOrderId";
        mvc.perform(post(lines).session(session).param("id", first)).andExpect(jsonPath("$.data.length()").value(2));
        // After the merge, the first order lists all three lines, including the one that came from
        // the second order.
        LoadingTestInvoices.call(mvc, session, "/loadingOrder/service/mergeOrder", "[{\"id\":\"" + first + "\"},{\"id\":\"" + second + "\"}]");
        mvc.perform(post(lines).session(session).param("id", first)).andExpect(jsonPath("$.data.length()").value(3));
        // The new plan date must reach every line of the merged order, including the line taken
        // over from the second order.
        LoadingTestInvoices.call(mvc, session, "/loadingOrder/service/updateLoadingPlanDate",
                "{\"loadingOrderList\":[{\"id\":\"" + first + "\"}],\"loadingPlanTime\":\"2024-05-09\"}");
        mvc.perform(post(lines).session(session).param("id", first))
                .andExpect(jsonPath("$.data[*].loadingPlanTime").value(everyItem(startsWith("2024-05-09"))));
    }
}
