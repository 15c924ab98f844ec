/*
 * Drives the outsourcing issue order endpoints through MockMvc against the real database. In the
 * first case an order is created over the open front route with no session, found by page under an
 * admin session, and printed as a label PDF whose page size and text are checked. In the second
 * case two orders under one number are created for two companies, and a supplier session must see
 * only its own line. Rows are keyed by random order and supplier codes and removed after each
 * test.
 */
package com.selbelor.huayang.assistorder.contorller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.checked.controller.SupplierSessions;
import com.selbelor.huayang.login.controller.LoginSessions;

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

/** Outsourcing issue orders: created through the open route, listed, and printed as a QR label PDF of the size asked for. */
@SpringBootTest
@AutoConfigureMockMvc
class AssistOrderControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Eight random characters keep each run's order number apart from other runs, so the cleanup
     * deletes only this test's rows.
     */
    private final String orderNo = "W10AO" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * Set only once a label file has been printed; the cleanup deletes that file row only when it
     * is set.
     */
    private String fileId;
    private final String supplierCode = "W43S" + UUID.randomUUID().toString().substring(0, 6);

    @AfterEach
    void removeRows() {
        SupplierSessions.remove(jdbcTemplate, supplierCode);
        // Lines go first, since this delete finds them through the head rows; in the second test
        // both heads share the order number, so both sets of lines and heads are removed.
        jdbcTemplate.update("delete from T_ASSIST_ORDER_BODY where HEAD_ID in (select ID from T_ASSIST_ORDER_HEAD where ORDER_NO = ?)", orderNo);
        jdbcTemplate.update("delete from T_ASSIST_ORDER_HEAD where ORDER_NO = ?", orderNo);
        if (fileId != null) {
            jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", fileId);
        }
    }

    @Test
    void createdListedAndPrinted() throws Exception {
        // No session is attached: the front create route takes a JSON array of heads, each with
        // its lines.
        mvc.perform(post("/AssistOrder/front/service/create").contentType(MediaType.APPLICATION_JSON)
                        .content("[{\"orderNo\":\"" + orderNo + "\",\"companyId\":\"C0001\",\"companyCode\":\"50000000\","
                                + "\"assistOrderBody\":[{\"materialCode\":\"M1\",\"quantity\":5}]}]"))
                .andExpect(jsonPath("$.code").value("200"));

        MockHttpSession session = LoginSessions.admin(mvc);
        // Filtering by the unique order number must give exactly one row, whose id then links the
        // check on the line table.
        String page = mvc.perform(post("/AssistOrder/service/findByPage").session(session).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"queryParams\":[{\"property\":\"orderNo\",\"condition\":\"eq\",\"value\":\"" + orderNo + "\"}]}"))
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(page, "$.data.queryResult[0].id");
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_ASSIST_ORDER_BODY where HEAD_ID = ?", Integer.class, id));

        // The size is width*height in millimetres.
        String printed = mvc.perform(post("/AssistOrder/service/printQRcode").param("size", "70*45").session(session)
                        .contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + id + "\"}]"))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
        // The response's data is an array of file records, and the first is the PDF.
        FileData fileData = new ObjectMapper().readerFor(FileData.class).readValue(new ObjectMapper().readTree(printed).get("data").get(0));
        fileId = fileData.getId();
        PdfReader pdf = new PdfReader(fileData.toFile().getPath());
        assertEquals(1, pdf.getNumberOfPages());
        // A millimetre is 72/25.4 points, so 70 mm is about 198.4 pt and 45 mm about 127.6 pt;
        // half a point is allowed for rounding.
        assertEquals(70 * 72 / 25.4f, pdf.getPageSize(1).getWidth(), 0.5f);
        assertEquals(45 * 72 / 25.4f, pdf.getPageSize(1).getHeight(), 0.5f);
        // The order number is printed as a text line as well as in the QR code, so it can be found
        // in the extracted text.
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains(orderNo));
    }

    @Test
    void aSupplierSeesTheLinesOfItsOwnOrdersOnly() throws Exception {
        String material = "M-" + orderNo;
        // Both heads carry the same order number and material, and only the second belongs to the
        // test supplier. Its quantity is 3 against 5, so the quantity shows whose line came back.
        mvc.perform(post("/AssistOrder/front/service/create").contentType(MediaType.APPLICATION_JSON)
                        .content("[{\"orderNo\":\"" + orderNo + "\",\"companyId\":\"C0001\",\"companyCode\":\"50000000\","
                                + "\"assistOrderBody\":[{\"materialCode\":\"" + material + "\",\"quantity\":5}]},"
                                + "{\"orderNo\":\"" + orderNo + "\",\"companyId\":\"C-" + supplierCode + "\",\"companyCode\":\"" + supplierCode + "\","
                                + "\"assistOrderBody\":[{\"materialCode\":\"" + material + "\",\"quantity\":3}]}]"))
                .andExpect(jsonPath("$.code").value("200"));

        // The query below filters only by material, so any limit to the supplier's own lines comes
        // from this session.
        MockHttpSession supplier = SupplierSessions.supplier(mvc, jdbcTemplate, supplierCode, "S" + supplierCode);
        mvc.perform(post("/AssistOrder/service/findAssistOrderBody").session(supplier).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"queryParams\":[{\"property\":\"materialCode\",\"condition\":\"eq\",\"value\":\"" + material + "\"}]}"))
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].quantity").value(3));
    }
}
