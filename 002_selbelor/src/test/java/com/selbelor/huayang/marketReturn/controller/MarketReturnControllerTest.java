/*
 * Tests market returns from both sides. Two returns are created through the front endpoint without
 * a session, one for the supplier code and one for another code. The administrator lists both, and
 * the supplier session lists only its own. The supplier then accepts, an 8D file is uploaded, the
 * administrator finishes, and the supplier's .xls export is read back cell by cell. A second test
 * decodes the ud parameter of the getK3LoginLink answer.
 */
package com.selbelor.huayang.marketReturn.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbelor.huayang.checked.controller.SupplierSessions;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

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
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Market returns: created by the sending system, listed by the purchaser and (its own) by the
 * supplier, moved on by status, given an 8D report that is approved, exported; the K3 link.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MarketReturnControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private ObjectMapper objectMapper;

    /**
     * Random suffixes make both codes unique per test, so row counts and cleanup see only these
     * returns.
     */
    private final String supplier = "W11M" + UUID.randomUUID().toString().substring(0, 8);
    private final String other = "W11O" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_MARKET_RETURN where SRM_CODE in (?, ?)", supplier, other);
        SupplierSessions.remove(jdbcTemplate, supplier);
    }

    /**
     * Every call made through here must answer code 200; the result is returned for further
     * checks.
     */
    private ResultActions call(MockHttpSession session, String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("200"));
    }

    /**
     * Sent without a session; the answer's data field is the new return's ID, read as text.
     */
    private String create(String srmCode) throws Exception {
        String answer = mvc.perform(post("/marketReturn/front/createMarketReturn").contentType(MediaType.APPLICATION_JSON)
                .content("{\"srmCode\":\"" + srmCode + "\",\"content\":\"10 pcs of 10000001 returned\"}"))
                .andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        return objectMapper.readTree(answer).get("data").asText();
    }

    /**
     * Narrows the list to the two test codes with an in condition on a comma-joined list, plus an
     * eq on status with an empty value.
     */
    private String mine() {
        return "{\"queryParams\":[{\"property\":\"srmCode\",\"condition\":\"in\",\"value\":\"" + supplier + "," + other + "\"},"
                + "{\"property\":\"status\",\"condition\":\"eq\",\"value\":\"\"}]}";
    }

    @Test
    void returnsAreListedOnBothSidesMovedOnAndExported() throws Exception {
        String first = create(supplier);
        create(other);
        MockHttpSession pur = LoginSessions.admin(mvc);
        MockHttpSession sup = SupplierSessions.supplier(mvc, jdbcTemplate, supplier, "100001");
        // type=0 lists as purchaser and sees both returns; type=1 with the supplier session sees
        // only the return of its own code.
        call(pur, "/marketReturn/selectByPage?type=0", mine()).andExpect(jsonPath("$.data.rowCount").value(2));
        call(sup, "/marketReturn/selectByPage?type=1", mine()).andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value(first));

        // The reason parameter is what later shows up in DETAIL.
        call(sup, "/marketReturn/updateStatus?type=1&reason=accepted", "{\"id\":\"" + first + "\"}");
        // The upload is tied to the return by the id parameter alone, without a session, and the
        // answer echoes the file name.
        mvc.perform(multipart("/marketReturn/front/upload").file(new MockMultipartFile("file", "8d.pdf", "application/pdf", "8D".getBytes()))
                .param("id", first)).andExpect(jsonPath("$.data.fileName").value("8d.pdf"));
        call(pur, "/marketReturn/finish?type=2", "{\"id\":\"" + first + "\"}");
        // Accept, upload and finish together leave status 2 in the table.
        assertEquals(2, jdbcTemplate.queryForObject("select STATUS from T_ADAYO_MARKET_RETURN where ID = ?", Integer.class, first));
        String detail = jdbcTemplate.queryForObject("select DETAIL from T_ADAYO_MARKET_RETURN where ID = ?", String.class, first);
        assertTrue(detail.contains("原因: accepted") && detail.contains("8d.pdf"), detail);

        // Lists the columns the export writes, in order: SRM code first and status second, as the
        // row loop below expects.
        String colSetting = "[{\"title\":\"SRM编码\",\"modelKey\":\"srmCode\"},{\"title\":\"状态\",\"modelKey\":\"status\"}]";
        byte[] xls = mvc.perform(post("/marketReturn/exportExcel").session(sup).param("type", "1").param("colSetting", colSetting))
                .andReturn().getResponse().getContentAsByteArray();
        // jxl reads the .xls bytes; row 0 holds the titles, so data rows start at 1.
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
        List<String> rows = new ArrayList<>();
        for (int row = 1; row < sheet.getRows(); row++) {
            rows.add(sheet.getCell(0, row).getContents() + "/" + sheet.getCell(1, row).getContents());
        }
        // Exactly one row, the supplier's own return at status 2, shows the export keeps the
        // supplier's filter.
        assertEquals(List.of(supplier + "/2"), rows);
    }

    @Test
    void k3LinkLogsTheCurrentUserIntoTheDataCentreOfTheSettings() throws Exception {
        // The link is the data field of the answer given to the administrator session.
        String link = objectMapper.readTree(call(LoginSessions.admin(mvc), "/marketReturn/getK3LoginLink", "")
                .andReturn().getResponse().getContentAsString()).get("data").asText();
        String prefix = "http://127.0.0.1:18090/k3cloud/html5/index.aspx?ud=";
        assertTrue(link.startsWith(prefix), link);
        // The part after the prefix is URL-decoded, then Base64-decoded, then parsed as JSON; its
        // dbid, username and lcid must read srm, admin and 2052.
        String ud = new String(Base64.getDecoder().decode(URLDecoder.decode(link.substring(prefix.length()), "UTF-8")), StandardCharsets.UTF_8);
        assertEquals("srm/admin/2052", objectMapper.readTree(ud).get("dbid").asText() + "/" + objectMapper.readTree(ud).get("username").asText()
                + "/" + objectMapper.readTree(ud).get("lcid").asText());
    }
}
