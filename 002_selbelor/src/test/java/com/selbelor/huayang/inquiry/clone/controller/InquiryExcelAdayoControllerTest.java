/*
 * Runs the inquiry Excel routes against seeded template configuration and quotation data. Before
 * each test, a main template with four ordered columns is inserted with a detail template. A
 * supplier order with two items follows, each with a detail row holding a layers value. The
 * purchaser's export and the supplier's download are opened with JXL and checked for a title row
 * plus two items. The supplier's file is then rebuilt as text cells with prices, valuation units
 * and brands filled in, and uploaded. The upload must return both items with their prices, an
 * actual unit price derived from price and valuation unit, and each item's detail values. After
 * each test, every seeded row is deleted, children first.
 */
package com.selbelor.huayang.inquiry.clone.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL001;
import com.selbelor.huayang.inquiry.service.impl.OrderItemDetailL001ServiceImpl;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.annotation.Resource;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The inquiry's Excel files: the purchaser exports the quotation order's items as the template lists
 * them; the supplier downloads its items, fills in prices and uploads them, and gets the items back with
 * the quotes and their details (template L001).
 */
@SpringBootTest
@AutoConfigureMockMvc
class InquiryExcelAdayoControllerTest {

    /**
     * Fixed IDs: template, detail template, supplier order and items. The cleanup deletes by
     * these, so a run that stopped before cleanup leaves rows that the next inserts would meet.
     */
    private static final String TPL = "W12-TPL-M001";
    private static final String DETAIL_TPL = "W12-TPL-L001";
    private static final String SUP_ORDER = "W12-SUP-ORDER";
    private static final List<String> ITEMS = Arrays.asList("W12-ITEM-1", "W12-ITEM-2");

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderItemDetailL001ServiceImpl orderItemDetailL001Service;

    @BeforeEach
    void inquiry() {
        // The M001 template enables item details and points them at the L001 template, which is
        // how the upload finds the detail values returned with each item.
        jdbcTemplate.update("insert into T_TEMPLATE_CONF (ID, CODE, IS_ORDER_ITEM_DETAIL_ENABLE, ORDER_ITEM_DETAIL_TPL_ID) values (?, 'M001', 1, ?)",
                TPL, DETAIL_TPL);
        jdbcTemplate.update("insert into T_TEMPLATE_CONF (ID, CODE) values (?, 'L001')", DETAIL_TPL);
        // Each entry is a property code, its column title and its sort number. The titles are what
        // column() looks up in the sheets below.
        String[][] defs = {{"materialDesc", "物料描述", "1"}, {"untaxedUnitPrice", "不含税价", "2"}, {"valuationUnit", "计价单位", "3"},
                {"brand", "品牌", "4"}};
        for (String[] def : defs) {
            // Property rows get IDs of the form template ID, "-", code, such as
            // "W12-TPL-M001-brand".
            jdbcTemplate.update("insert into T_PROPERTY_DEF (ID, TEMPLATE_ID, TPL_TYPE, CODE, DISPLAY_NAME, SORT_NO, READ_TYPE, PUR_READ_TYPE)"
                    + " values (?, ?, 'ORDER_ITEM', ?, ?, ?, 2, 2)", TPL + "-" + def[0], TPL, def[0], def[1], Integer.valueOf(def[2]));
        }
        // The supplier order uses the M001 template with quote status 0, and its quote end date is
        // set ten days after the moment of insertion.
        jdbcTemplate.update("insert into T_INQUIRY_SUP_ORDER (ID, ORDER_NO, TEMPLATE_ID, QUOTE_STATUS, QUOTE_END_DATE)"
                + " values (?, 'W12-INQ-1', ?, 0, date_add(now(), interval 10 day))", SUP_ORDER, TPL);
        for (int i = 0; i < ITEMS.size(); i++) {
            // Items are numbered from 1 in list order, so ITEMS.get(0) gets sort number 1,
            // material W12-MAT-1 and description "W12 board 1".
            jdbcTemplate.update("insert into T_ORDER_ITEM_M001 (ID, ORDER_NO, SUP_ORDER_ID, TEMPLATE_ID, SORT_NO, MATERIAL_CODE, MATERIAL_DESC,"
                    + " QUOTE_TYPE, QUOTATION_STATUS, IS_ENABLE) values (?, 'W12-INQ-1', ?, ?, ?, ?, ?, 0, 0, 1)",
                    ITEMS.get(i), SUP_ORDER, TPL, i + 1, "W12-MAT-" + (i + 1), "W12 board " + (i + 1));
        }
        List<OrderItemDetailL001> details = new ArrayList<>();
        for (String itemId : ITEMS) {
            OrderItemDetailL001 detail = new OrderItemDetailL001();
            detail.setOrderItemId(itemId);
            // The first item gets 4 layers and the second 6; the upload's response must carry
            // these back.
            detail.setPropertyValues(Collections.singletonMap("layers", itemId.endsWith("1") ? "4" : "6"));
            details.add(detail);
        }
        // Details are saved through the service rather than SQL; their property values go to
        // T_PROPERTY_VALUE, keyed by each detail's ID.
        orderItemDetailL001Service.addAll(details);
    }

    @AfterEach
    void removeRows() {
        // Property values are removed first, since the subquery finds them through the detail rows
        // that the next step deletes.
        jdbcTemplate.update("delete from T_PROPERTY_VALUE where TARGET_ID in (select ID from T_ORDER_ITEM_DETAIL_L001 where ORDER_ITEM_ID like 'W12-ITEM-%')");
        orderItemDetailL001Service.deleteByOrderItemIds(ITEMS);
        jdbcTemplate.update("delete from T_ORDER_ITEM_M001 where SUP_ORDER_ID = ?", SUP_ORDER);
        jdbcTemplate.update("delete from T_INQUIRY_SUP_ORDER where ID = ?", SUP_ORDER);
        jdbcTemplate.update("delete from T_PROPERTY_DEF where TEMPLATE_ID = ?", TPL);
        jdbcTemplate.update("delete from T_TEMPLATE_CONF where ID in (?, ?)", TPL, DETAIL_TPL);
    }

    /**
     * Reads the path and stored name of the written file from the response body and turns them
     * into a File that JXL can open.
     */
    private File file(String body) {
        FileData fileData = new FileData();
        fileData.setLocalRelatPath(JsonPath.read(body, "$.data.localRelatPath"));
        fileData.setFileRename(JsonPath.read(body, "$.data.fileRename"));
        return fileData.toFile();
    }

    private String postJson(MockHttpSession session, String path, String json) throws Exception {
        // Every JSON call here must answer code "200". Unlike IncludeScreen, it adds a CSRF token
        // to each request.
        return mvc.perform(post(path).session(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
    }

    private static int column(Sheet sheet, String title) {
        // Locates a column by its title in row 0. The title must be present, or no cell is found
        // to take the column from.
        return sheet.findCell(title).getColumn();
    }

    @Test
    void purchaserExportsTheItemsAndSupplierUploadsItsQuotes() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);

        String exported = postJson(session, "/inquiryExcelAdayo/service/downloadExcelByPur", "[{\"id\":\"" + ITEMS.get(0)
                + "\",\"templateId\":\"" + TPL + "\"},{\"id\":\"" + ITEMS.get(1) + "\",\"templateId\":\"" + TPL + "\"}]");
        // Three rows: the title row and one per exported item.
        Sheet purSheet = Workbook.getWorkbook(file(exported)).getSheet(0);
        assertEquals(3, purSheet.getRows());
        // Column lookup by title keeps the checks independent of where the export puts each
        // column.
        assertEquals("未报价", purSheet.getCell(column(purSheet, "状态"), 1).getContents());
        int desc = column(purSheet, "物料描述");
        // Both descriptions are compared as sets, so the test passes whichever order the two rows
        // come out in.
        assertEquals(new TreeSet<>(Arrays.asList("W12 board 1", "W12 board 2")),
                new TreeSet<>(Arrays.asList(purSheet.getCell(desc, 1).getContents(), purSheet.getCell(desc, 2).getContents())));

        // The supplier downloads by its order ID alone, and the file must again hold a title row
        // plus both items.
        String downloaded = postJson(session, "/inquiryExcelAdayo/service/downloadExcelBySup", "[\"" + SUP_ORDER + "\"]");
        Sheet supSheet = Workbook.getWorkbook(file(downloaded)).getSheet(0);
        assertEquals(3, supSheet.getRows());
        // the supplier's file as it saves it: the downloaded cells and its prices
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        WritableWorkbook copy = Workbook.createWorkbook(filled);
        WritableSheet sheet = copy.createSheet("quotes", 0);
        // Every cell, title row included, is copied as text, so the upload reads the same layout
        // the supplier downloaded.
        for (int row = 0; row < supSheet.getRows(); row++) {
            for (int col = 0; col < supSheet.getColumns(); col++) {
                sheet.addCell(new Label(col, row, supSheet.getCell(col, row).getContents()));
            }
        }
        // Price, valuation unit and brand for the first and second data rows in turn.
        String[][] quotes = {{"12.50", "1000", "Brand A"}, {"8.25", "100", "Brand B"}};
        for (int row = 1; row <= 2; row++) {
            // Columns are found by title in the copy, whose row 0 holds the downloaded titles.
            sheet.addCell(new Label(column(sheet, "不含税价"), row, quotes[row - 1][0]));
            sheet.addCell(new Label(column(sheet, "计价单位"), row, quotes[row - 1][1]));
            sheet.addCell(new Label(column(sheet, "品牌"), row, quotes[row - 1][2]));
        }
        copy.write();
        copy.close();

        // The upload names the supplier order as a parameter. The first item's actual unit price
        // is 12.50 / 1000 = 0.0125, its untaxed price over its valuation unit. The layers values
        // come from the details seeded before the test.
        mvc.perform(multipart("/inquiryExcelAdayo/service/uploadMaterialExcelBySup")
                .file(new MockMultipartFile("file", "quotes.xls", "application/vnd.ms-excel", filled.toByteArray()))
                .param("supOrderId", SUP_ORDER).session(session).with(csrf()))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].id").value(ITEMS.get(0)))
                .andExpect(jsonPath("$.data[0].untaxedUnitPrice").value(12.50))
                .andExpect(jsonPath("$.data[0].actualUnitPrice").value(0.0125))
                .andExpect(jsonPath("$.data[0].brand").value("Brand A"))
                .andExpect(jsonPath("$.data[0].orderItemDetail.propertyValues.layers").value("4"))
                .andExpect(jsonPath("$.data[1].untaxedUnitPrice").value(8.25))
                .andExpect(jsonPath("$.data[1].orderItemDetail.propertyValues.layers").value("6"));
    }
}
