/*
 * Tests delivery plans for SAP_CODE: versionedPlans imports them and gives them a new version, and
 * each HTTP test starts from it. The tests list and edit a plan number, check that transform keeps
 * a line dated today, export the horizontal sheet and upload it back unchanged, and let a supplier
 * session reply to a sent line. Plan lines are picked as the earliest versioned line per material.
 * Sheet cells are found by title and row type rather than by fixed positions.
 */
package com.selbelor.huayang.material.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.company.entity.Company;
import com.selbelor.huayang.checked.controller.SupplierSessions;
import com.selbelor.huayang.common.vo.sap.zsrmdel.TableOfZsrmDelSch;
import com.selbelor.huayang.common.vo.sap.zsrmdel.ZsrmDelSch2;
import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.material.service.MaterialPlanSapService;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import jxl.Cell;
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

/**
 * Delivery plans of supplier 100003 from SAP (stand-in ZsrmDelSch): imported, put under a new version,
 * listed for the purchaser and a plan number edited; exported as the horizontal sheet and imported again;
 * sent to the supplier, who replies to a line.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MaterialPlanControllerTest {

    private static final String SAP_CODE = "100003";

    /**
     * Used both as the supplier account code and as the ID of the purchase relation row.
     */
    private static final String SUPPLIER = "W20PLAN";

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private MaterialPlanSapService materialPlanSapService;

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"T_MATERIAL_PLAN", "T_MATERIAL_PLAN_HIS", "T_MATERIAL_PLAN_VERSION",
                "T_MATERIAL_PLAN_TEMP", "T_MATERIAL_PLAN_SUPPLIER", "T_MATERIAL_PLAN_SUPPLIER_HIS"}) {
            jdbcTemplate.update("delete from " + table + " where SUP_COMPANY_CODE = ?", SAP_CODE);
        }
        // Only the sheet test inserts this row; deleting a missing row changes nothing for the
        // other tests.
        jdbcTemplate.update("delete from T_COMPANY_PUR_REF where ID = ?", SUPPLIER);
        SupplierSessions.remove(jdbcTemplate, SUPPLIER);
    }

    /** the plans of the supplier from SAP, under a new version */
    private void versionedPlans(MockHttpSession session) throws Exception {
        // The body is a JSON array of supplier codes, here only SAP_CODE.
        mvc.perform(post("/materialPlan/service/testImportFromSap").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("[\"" + SAP_CODE + "\"]"))
            .andExpect(jsonPath("$.code").value("200"));
        // Must follow the import, because firstPlan and the version queries pick only rows whose
        // PLAN_VERSION is set.
        mvc.perform(post("/materialPlan/service/createNewVersion").session(session)
                .param("supCompanyCode", SAP_CODE).param("isJit", "0"))
            .andExpect(jsonPath("$.code").value("200"));
    }

    /**
     * Returns the ID and the plan date as eight digits, year then month then day, which must equal
     * the text of the sheet's day column title; queryForMap throws if no versioned line exists.
     */
    private Map<String, Object> firstPlan(String materialCode) {
        return jdbcTemplate.queryForMap("select ID, date_format(PLAN_DATE, '%Y%m%d') DAY from T_MATERIAL_PLAN where SUP_COMPANY_CODE = ?"
                + " and MATERIAL_CODE = ? and PLAN_VERSION is not null order by PLAN_DATE limit 1", SAP_CODE, materialCode);
    }

    private BigDecimal planNum(Object id) {
        return jdbcTemplate.queryForObject("select PLAN_NUM from T_MATERIAL_PLAN where ID = ?", BigDecimal.class, id);
    }

    @Test
    void importedPlansAreVersionedListedAndEdited() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        versionedPlans(session);
        // Both materials must arrive as IS_JIT 0 lines of purchaser C0001.
        assertEquals(2, jdbcTemplate.queryForObject("select count(distinct MATERIAL_CODE) from T_MATERIAL_PLAN"
                + " where SUP_COMPANY_CODE = ? and IS_JIT = 0 and PUR_COMPANY_ID = 'C0001'", Integer.class, SAP_CODE));
        // rowCount matches the two materials counted above.
        mvc.perform(post("/materialPlan/service/findForPurchaseCompanyHor").session(session)
                .param("supCompanyCode", SAP_CODE))
            .andExpect(jsonPath("$.data.rowCount").value(2));

        String planId = (String) firstPlan("10000001").get("ID");
        mvc.perform(post("/materialPlan/service/editPlanNum").session(session)
                .param("planId", planId).param("planNum", "2000"))
            .andExpect(jsonPath("$.code").value("200"));
        BigDecimal planNum = planNum(planId);
        // Uses compareTo rather than equals, because a value with a scale, such as 2000.00, does
        // not equal 2000; the actual value is the failure message.
        assertTrue(new BigDecimal("2000").compareTo(planNum) == 0, String.valueOf(planNum));
    }

    @Test
    void aPlanFromSapDueTodayIsNotExpired() {
        ZsrmDelSch2 item = new ZsrmDelSch2();
        item.setLifnr("0000" + SAP_CODE);
        // The code is zero-padded to eighteen characters: ten zeros, then 10000001.
        item.setMatnr("000000000010000001");
        // Dated today as yyyy-MM-dd; transform must keep it, so one input line gives one result.
        item.setDat00(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        TableOfZsrmDelSch plans = new TableOfZsrmDelSch();
        plans.getItem().add(item);
        assertEquals(1, materialPlanSapService.transform(plans, new Company()).size());
    }

    /** the text of the sheet's cell in the 交货排期 row of the material and the column of the day */
    private static String cell(Sheet sheet, String materialCode, Object day) {
        // Row 0 holds the titles, and every column is found by its title, so column order does not
        // matter.
        Cell[] titles = sheet.getRow(0);
        int material = indexOf(titles, "物料编码"), type = indexOf(titles, "项目类别"), column = indexOf(titles, day);
        // The first data row with both the material code and type 交货排期 wins; if none matches it
        // returns null, and new BigDecimal then throws.
        for (int row = 1; row < sheet.getRows(); row++) {
            if (sheet.getCell(material, row).getContents().equals(materialCode) && sheet.getCell(type, row).getContents().equals("交货排期")) {
                return sheet.getCell(column, row).getContents();
            }
        }
        return null;
    }

    /**
     * Uses equals, so a String day matches only a title with exactly the same text; if no title
     * matches it throws an AssertionError naming the title.
     */
    private static int indexOf(Cell[] titles, Object title) {
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].getContents().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no column " + title);
    }

    @Test
    void theHorizontalSheetHoldsThePlanNumbersAndImportsBackUnchanged() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // Only the setup done by SupplierSessions.supplier is needed here; the returned session is
        // discarded.
        SupplierSessions.supplier(mvc, jdbcTemplate, SUPPLIER, SAP_CODE);
        // Ties purchaser C0001 and user U0001 to company C- plus SUPPLIER under project 6 before
        // the export runs.
        jdbcTemplate.update("insert into T_COMPANY_PUR_REF (ID, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, USER_ID) values (?, '6', 'C0001', ?, 'U0001')",
                SUPPLIER, "C-" + SUPPLIER);
        versionedPlans(session);
        Map<String, Object> first = firstPlan("10000001"), second = firstPlan("10000002");
        // Different numbers for the two lines let the sheet check tell them apart.
        jdbcTemplate.update("update T_MATERIAL_PLAN set PLAN_NUM = 1200 where ID = ?", first.get("ID"));
        jdbcTemplate.update("update T_MATERIAL_PLAN set PLAN_NUM = 3400 where ID = ?", second.get("ID"));

        // The filter travels as a request parameter holding JSON, not as the body.
        byte[] xls = mvc.perform(post("/materialPlan/service/downloadExcelForPurCompanyHor").session(session)
                .param("queryParams", "{\"queryParams\":[{\"property\":\"supCompanyCode\",\"condition\":\"eq\",\"value\":\"" + SAP_CODE + "\"}]}"))
            .andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
        // Each number is read from the material's 交货排期 row, at the column titled with the line's
        // day.
        assertEquals(0, new BigDecimal("1200").compareTo(new BigDecimal(cell(sheet, "10000001", first.get("DAY")))));
        assertEquals(0, new BigDecimal("3400").compareTo(new BigDecimal(cell(sheet, "10000002", second.get("DAY")))));

        // The exported bytes are uploaded as they are, so the plan numbers must survive the round
        // trip.
        mvc.perform(multipart("/materialPlan/service/uploadExcelForPurCompanyHor")
                .file(new MockMultipartFile("file", "plan.xls", "application/vnd.ms-excel", xls)).session(session))
            .andExpect(jsonPath("$.code").value("200"));
        assertEquals(0, new BigDecimal("1200").compareTo(planNum(first.get("ID"))));
        assertEquals(0, new BigDecimal("3400").compareTo(planNum(second.get("ID"))));
    }

    @Test
    void theSupplierRepliesToALineSentToIt() throws Exception {
        MockHttpSession supplier = SupplierSessions.supplier(mvc, jdbcTemplate, SUPPLIER, SAP_CODE);
        MockHttpSession session = LoginSessions.admin(mvc);
        versionedPlans(session);
        // max over PLAN_VERSION picks the version just created, which is the one sent.
        String version = jdbcTemplate.queryForObject("select max(PLAN_VERSION) from T_MATERIAL_PLAN where SUP_COMPANY_CODE = ?", String.class, SAP_CODE);
        mvc.perform(post("/materialPlan/service/sendAllToSupplyHor").session(session)
                .param("supCompanyCode", SAP_CODE).param("isJit", "0").param("version", version))
            .andExpect(jsonPath("$.code").value("200"));

        Object planId = firstPlan("10000001").get("ID");
        // The reply is sent with the supplier session, not the administrator's.
        mvc.perform(post("/materialPlan/service/editSupplyNum").session(supplier)
                .param("planId", (String) planId).param("supplyNum", "3000"))
            .andExpect(jsonPath("$.code").value("200"));
        // The reply is stored in T_MATERIAL_PLAN_SUPPLIER under the plan line's ID.
        assertEquals(0, new BigDecimal("3000").compareTo(jdbcTemplate.queryForObject(
                "select SUPPLY_NUM from T_MATERIAL_PLAN_SUPPLIER where ID = ?", BigDecimal.class, planId)));
    }
}
