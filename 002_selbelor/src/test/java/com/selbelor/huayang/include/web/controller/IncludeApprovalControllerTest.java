/*
 * Walks an over-delivery approval from a supplier's application to its buyer's allowance through
 * the includeApproval endpoints. A DeliverySupplier fixture creates the supplier data. The test
 * then pins the supplier's plan settings, a material price, the calculation parameters and one
 * approval amount band, so that 10 pieces sent without a licence count fully as over-delivery. A
 * supplier session checks and submits the line. A buyer session finds the pending row, fetches its
 * diagram, allows it and reads back details, status and the export. Cleanup removes the fixture
 * and every row whose ID starts with key.
 */
package com.selbelor.huayang.include.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.huayang.delivery.DeliverySupplier;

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
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Over-delivery approval: a supplier delivering beyond its licence applies, the approval process
 * starts with its buyer, who sees it, its diagram and details, allows it and exports the list.
 */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeApprovalControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;

    /**
     * Fixture holding the supplier's codes, login and material. create runs first in the test,
     * login uses what it made, and remove runs in the cleanup.
     */
    private final DeliverySupplier supplier = new DeliverySupplier();
    /**
     * Random per-test prefix for the IDs of the material, amount band and parameter rows.
     */
    private final String key = "X21A" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        supplier.remove(jdbcTemplate);
        // The test's rows use key as their ID or ID prefix, so LIKE key% catches the material, the
        // single amount band and the three parameters.
        for (String table : new String[] {"T_MATERIAL", "T_ADAYO_INCLUDE_AMOUNT", "T_ADAYO_INCLUDE_PARAMETER"}) {
            jdbcTemplate.update("delete from " + table + " where ID like ?", key + "%");
        }
    }

    /**
     * Posts to /includeApproval/service/{route} in the given session. A JSON body is attached only
     * when non-null. params are read as name, value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private ResultActions call(MockHttpSession session, String route, String body, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post("/includeApproval/service/" + route).session(session);
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(body);
        }
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    @Test
    void aSupplierAppliesAndItsBuyerAllows() throws Exception {
        supplier.create(invoker, jdbcTemplate);
        // one plan day: no licence, so all 10 sent are over-delivered (25.0 at 2.5 a piece)
        jdbcTemplate.update("update T_ADAYO_INCLUDE_SUP set PRINT_ORDER_DAY = '1', RECEIVING_DAY = '0', LOSS_AMOUNT = '0' where COMPANY_SAP_CODE = ?", supplier.sapCode);
        // Minimum packing 10 at price 2.5: 10 sent × 2.5 = 25.0, the startOverPayment the buyer
        // sees later.
        jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, MINIMUM_PACKING_QUANTITY, PRICE, PRICE_UNIT, IS_ENABLE) values (?, ?, '10', 2.5, '1', 1)",
                key, supplier.material);
        // The same three calculation parameters the licence test uses.
        for (String[] param : new String[][] {{"PARAMSA", "3"}, {"PARAMSB", "1"}, {"PARAMSC", "10"}}) {
            jdbcTemplate.update("insert into T_ADAYO_INCLUDE_PARAMETER (ID, PARAM, VALUE) values (?, ?, ?)", key + param[0], param[0], param[1]);
        }
        // the suppliers' approvals up to 1000 end with their buyer
        jdbcTemplate.update("insert into T_ADAYO_INCLUDE_AMOUNT (ID, SEQUENCE_NO, START_AMOUNT, END_AMOUNT, QUANTITY, CONSUMPTION_RATIO, OPERATION_TYPE)"
                + " values (?, 1, 0, 1000, 1000, 0, 'sup')", key);

        // Supplier session used for checking, applying and listing its own approvals.
        MockHttpSession sup = supplier.login(mvc);
        // Shared line prefix left open, so getData can append the company codes and addApproval
        // can close it as it is.
        String line = "{\"materialCode\":\"" + supplier.material + "\",\"sendNum\":10";
        // getData reports that approval is needed and that all 10 sent pieces are over the
        // licence.
        call(sup, "getData", line + ",\"companySrmCode\":\"" + supplier.srmCode + "\",\"companySapCode\":\"" + supplier.sapCode + "\"}")
                .andExpect(jsonPath("$.data.approval").value(true))
                .andExpect(jsonPath("$.data.startOverNum").value(10));
        // Files the line with type delivery. The supplier's own list (dataType 2) then holds
        // exactly that one row.
        call(sup, "addApproval", "[" + line + "}]", "type", "delivery").andExpect(jsonPath("$.data").value(true));
        call(sup, "selectByPage", null, "dataType", "2", "showAll", "false").andExpect(jsonPath("$.data.rowCount").value(1));

        // the buyer logs in with the administrator's password (admin123, as stored)
        String buyerLogin = "b" + supplier.login;
        jdbcTemplate.update("update T_USER set PASSWORD = '7Sd1f35280bet80A8kMPxY==' where LOGIN_NAME = ?", buyerLogin);
        // Logs in with only a userName and takes the session the request created;
        // getSession(false) returns that existing session rather than making a new one.
        MockHttpSession buyer = (MockHttpSession) mvc.perform(get("/oauth2/front/defaultLogin").param("userName", buyerLogin))
                .andReturn().getRequest().getSession(false);
        // The buyer's list (dataType 1) shows the row waiting on buyerLogin with payment 25.0. The
        // raw response is kept so the row can be reused.
        String page = call(buyer, "selectByPage", null, "dataType", "1", "showAll", "false")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].currentApproverNo").value(buyerLogin))
                .andExpect(jsonPath("$.data.queryResult[0].startOverPayment").value(25.0))
                .andReturn().getResponse().getContentAsString();
        // The whole row is read as an object and later re-serialised into allowOrRejectApproval,
        // so the server gets back exactly the fields it returned, including instanceId and
        // processKey.
        Object row = JsonPath.read(page, "$.data.queryResult[0]");
        String instanceId = JsonPath.read(row, "$.instanceId");
        // The process diagram for this instance must come back as a PNG.
        call(buyer, "getImage", null, "instanceId", instanceId, "processKey", JsonPath.read(row, "$.processKey"))
                .andExpect(content().contentType("image/png"));

        // Allows the single row with a task message. Afterwards the details show the approval as
        // agreed.
        call(buyer, "allowOrRejectApproval", "{\"taskMsg\":\"X21\",\"approvalList\":[" + JSON.toJSONString(row) + "]}", "type", "allow")
                .andExpect(jsonPath("$.data").value(true));
        call(buyer, "getApprovalDetail", null, "instanceId", instanceId).andExpect(jsonPath("$.data[0].approvalStatus").value("同意"));
        // With showAll true the allowed row is still listed, now with status 1.
        call(buyer, "selectByPage", null, "dataType", "1", "showAll", "true").andExpect(jsonPath("$.data.queryResult[0].status").value(1));
        // Exports bill number and status. Only the Excel content type is checked.
        call(buyer, "exportExcel", "{\"showAll\":true,\"dataType\":1,\"modelKeyList\":[{\"title\":\"单号\",\"modelKey\":\"billNo\"},"
                + "{\"title\":\"状态\",\"modelKey\":\"status\"}]}").andExpect(content().contentType("application/vnd.ms-excel;charset=UTF-8"));
    }
}
