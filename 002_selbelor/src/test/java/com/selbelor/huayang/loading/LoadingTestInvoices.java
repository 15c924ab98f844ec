package com.selbelor.huayang.loading;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;

import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Two invoices (delivery orders X10L-DN1 with two lines and X10L-DN2 with one, of the purchasing company's
 * own supplier account C0001) with their Hong Kong loading plans for the same day, a loading order previewed
 * and created over them on the loading order screen; removed again by {@link #remove}.
 */
public class LoadingTestInvoices {

    public static void insert(JdbcTemplate jdbc) {
        String item = "insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_ID, DELIVERY_ORDER_NO, DELIVERY_ORDER_ITEM_NO,"
                + " COMPANY_ID, COMPANY_CODE, COMPANY_NAME, PUR_COMPANY_NAME, PUR_ORDER_NO, PUR_ORDER_ITEM_NO, MATERIAL_NO, MATERIAL_DESC,"
                + " CHINESE_NAME, SUPPLIER_MATERIAL_NUMBER, MODEL, BRAND, FACTORY_CODE, CURRENCY, PRICE, DELIVERY_QUANTITY,"
                + " PACK_QUANTITY, SINGLE_WEIGHT, TOTAL_GROSS_WEIGHT, TOTAL_NET_WEIGHT)"
                + " values (?, ?, ?, ?, 'C0001', 'S100', '供应商甲', '华阳采购公司', 'PO1', ?, ?, 'Resistor 10k', '电阻', 'SUP-R10K', 'R-0603',"
                + " 'ACME', '1000', 'HKD', 0.5, ?, '3', 0.01, 12.5, 11.5)";
        // The placeholders are: line id, order id, order number, line number, PO line, material
        // and delivery quantity.
        jdbc.update(item, "X10L-I1", "X10L-D1", "X10L-DN1", "1", "10", "M-1", 100);
        jdbc.update(item, "X10L-I2", "X10L-D1", "X10L-DN1", "2", "20", "M-2", 200);
        jdbc.update(item, "X10L-I3", "X10L-D2", "X10L-DN2", "1", "30", "M-3", 300);
        String plan = "insert into T_LOADING_PLAN (ID, DELIVERY_ORDER_NO, INVOICE_NO, STORE_NO, IS_ENABLE, LOADING_STATUS,"
                + " ARRIVE_HK_TIME, LOADING_PLAN_TIME) values (?, ?, ?, 'HK01', 1, 0, '2024-05-06', ?)";
        jdbc.update(plan, "X10L-P1", "X10L-DN1", "INV-A", "2024-05-08 09:00:00");
        jdbc.update(plan, "X10L-P2", "X10L-DN2", "INV-B", "2024-05-08 15:30:00");
    }

    /** The purchaser previews a loading order over the two plans; gives it as JSON. */
    public static String preview(MockMvc mvc, MockHttpSession session) throws Exception {
        return preview(mvc, session, "[\"X10L-P1\",\"X10L-P2\"]");
    }

    /** The same over the given plans (a JSON array of their ids). */
    public static String preview(MockMvc mvc, MockHttpSession session, String planIds) throws Exception {
        String answer = call(mvc, session, "/loadingOrder/service/preview", planIds);
        // Keeps only the data node, so it can be posted back unchanged to create.
        return new ObjectMapper().readTree(answer).get("data").toString();
    }

    /** The purchaser creates the previewed loading order; gives its id. */
    public static String create(MockMvc mvc, MockHttpSession session, String previewed) throws Exception {
        // The data of create's answer is the new loading order's id.
        return JsonPath.read(call(mvc, session, "/loadingOrder/service/create", previewed), "$.data");
    }

    /**
     * Fails unless the code is 200, and returns the whole answer body.
     */
    public static String call(MockMvc mvc, MockHttpSession session, String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
    }

    public static void remove(JdbcTemplate jdbc) {
        // Lines come first. Orders are then found through their plans' LOADING_ORDER_ID, so the
        // plans must still exist when the orders are deleted.
        jdbc.update("delete from T_LOADING_ORDER_ITEM where INVOICE_NO like 'X10L%'");
        jdbc.update("delete from T_LOADING_ORDER where ID in (select LOADING_ORDER_ID from T_LOADING_PLAN where ID like 'X10L%')");
        jdbc.update("delete from T_LOADING_PLAN where ID like 'X10L%'");
        jdbc.update("delete from T_DELIVERY_ORDER_ITEM where ID like 'X10L%'");
    }
}
