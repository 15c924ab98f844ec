/*
 * Tests the relation endpoints that create print records and boxes, and the QR listings that show
 * them. Before each test, a supplier is created with a material of known weight, a QGP row, and a
 * country present in both the invoice dictionary and the origin table. One test uploads a two-row
 * mixed-packing sheet. Another posts box codes with a registered USB key. A third covers the RID
 * counters, the delivery batch edit and the net weight recalculation. Box weights are checked
 * against pieces times 2.5 g. Cleanup removes the rows in reverse order, deleting the dictionary
 * group only if this test created it.
 */
package com.selbelor.huayang.scan.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.matchesRegex;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.DeliverySupplier;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.lang.time.DateFormatUtils;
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
 * The supplier's mixed-packing sheet makes print records and boxes (inner boxes in an outer box by their
 * common mark), which its box lists show, as do the box codes that a supplier system sends with its
 * registered USB key; the scanning screens' box codes, delivery batch and net weights.
 */
@SpringBootTest
@AutoConfigureMockMvc
class RelationControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;

    /**
     * Gives the codes used throughout (companyId, srmCode, sapCode, material), the login session
     * and the delivery orders. Its companyId also serves as the id of the extra rows seeded here.
     */
    private final DeliverySupplier supplier = new DeliverySupplier();

    /**
     * Includes the srmCode so this test's country name does not clash with any other dictionary
     * entry.
     */
    private final String country = "W16 land " + supplier.srmCode;

    /**
     * Set only when no ste_country group existed and this test created one. removeRows deletes the
     * group in that case alone.
     */
    private String countryGroup;

    @BeforeEach
    void createSupplier() {
        // Runs first because every row below uses the supplier's companyId or material.
        supplier.create(invoker, jdbcTemplate);
        // the material of 2.5 g a piece, kept 12 months (SAP's AGP)
        jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, WEIGHT, IS_ENABLE) values (?, ?, '2.5', 1)", supplier.companyId, supplier.material);
        jdbcTemplate.update("insert into T_QGP_ITEM (ID, MATNR, AGP) values (?, ?, '12')", supplier.companyId, supplier.material);
        // the country of origin as the invoice dictionary (ste_country) and the origin table name it
        List<String> groups = jdbcTemplate.queryForList("select ID from T_DIC_GROUP where CODE = 'ste_country'", String.class);
        // An existing ste_country group is reused. A new one is made, with the companyId as its
        // id, only when none is found.
        if (groups.isEmpty()) {
            countryGroup = supplier.companyId;
            jdbcTemplate.update("insert into T_DIC_GROUP (ID, CODE, NAME) values (?, 'ste_country', 'countries')", countryGroup);
        }
        // The entry's code "W" plus srmCode is also the key of the origin row below, and the
        // country text is both its name and its value.
        jdbcTemplate.update("insert into T_DIC_GROUP_ITEM (ID, GROUP_ID, CODE, NAME, VALUE) values (?, ?, ?, ?, ?)", supplier.companyId,
                groups.isEmpty() ? countryGroup : groups.get(0), "W" + supplier.srmCode, country, country);
        // The sheet sends this country in upper case, yet the print record must show this row's
        // S_CHINESE 测试国, so the lookup has to ignore case.
        jdbcTemplate.update("insert into T_ADAYO_ORIGIN (CODE, S_CHINESE, T_CHINESE, ENGLISH) values (?, '测试国', '測試國', ?)",
                "W" + supplier.srmCode, country);
    }

    @AfterEach
    void removeRows() {
        // Rows made by the imports go first, then the seeded reference rows, and the supplier
        // itself last.
        jdbcTemplate.update("delete from t_adayo_delivery_packing where COMPANY_ID = ?", supplier.companyId);
        jdbcTemplate.update("delete from T_QRCODE_PRINT where COMPANY_ID = ?", supplier.companyId);
        jdbcTemplate.update("delete from T_ADAYO_ORIGIN where CODE = ?", "W" + supplier.srmCode);
        jdbcTemplate.update("delete from T_DIC_GROUP_ITEM where ID = ?", supplier.companyId);
        if (countryGroup != null) {
            jdbcTemplate.update("delete from T_DIC_GROUP where ID = ?", countryGroup);
        }
        jdbcTemplate.update("delete from T_QGP_ITEM where ID = ?", supplier.companyId);
        jdbcTemplate.update("delete from T_MATERIAL where ID = ?", supplier.companyId);
        supplier.remove(jdbcTemplate);
    }

    /**
     * Builds an .xls workbook in memory with jxl: the template's title row, then two data rows.
     * The rows differ only in quantity.
     */
    private byte[] sheet() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook workbook = Workbook.createWorkbook(out);
        WritableSheet sheet = workbook.createSheet("混包导入创建RID模板", 0);
        String[] titles = {"供应商SAP账号", "客户物料号", "数量", "产地", "品牌", "批次号", "生产日期（格式2022-01-31)", "外箱体积（长*宽*高:CM）",
            "外箱毛重(kg)", "混箱无外箱RID共箱标记"};
        for (int col = 0; col < titles.length; col++) {
            sheet.addCell(new Label(col, 0, titles[col]));
        }
        // Rows 1 and 2 share supplier, material, origin, brand, batch, date, volume and weight.
        // This is why the import is expected to make one print record for both.
        for (int row = 1; row <= 2; row++) {
            sheet.addCell(new Label(0, row, supplier.sapCode));
            sheet.addCell(new Label(1, row, supplier.material));
            // Row 1 holds 40 pieces and row 2 holds 60, 100 in all.
            sheet.addCell(new Number(2, row, row == 1 ? 40 : 60));
            sheet.addCell(new Label(3, row, country.toUpperCase()));
            sheet.addCell(new Label(4, row, "W16"));
            sheet.addCell(new Label(5, row, "B16"));
            sheet.addCell(new Label(6, row, "2024-05-06"));
            sheet.addCell(new Label(7, row, "40*30*20"));
            sheet.addCell(new Number(8, row, 1.5));
            // The same common mark on both rows puts both inner boxes into one outer box.
            sheet.addCell(new Label(9, row, "box-1"));
        }
        // write must come before close, and the bytes are read only after close has finished the
        // file.
        workbook.write();
        workbook.close();
        return out.toByteArray();
    }

    @Test
    void mixedPackingSheetMakesBoxesThatAreListed() throws Exception {
        MockHttpSession session = supplier.login(mvc);
        // The upload must answer code 200 with the success text in data.
        mvc.perform(multipart("/relation/importExcel").file(new MockMultipartFile("file", "mixed.xls", "application/vnd.ms-excel", sheet()))
                .session(session))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data").value("操作成功"));

        // RIDs are expected to start with C for outer and A for inner boxes, followed by the sap
        // code and today's yyMMdd.
        String prefix = supplier.sapCode + DateFormatUtils.format(new Date(), "yyMMdd");
        // the two rows of one material, origin, brand and date are one print record of 100 in two inner boxes
        mvc.perform(post("/QRcode/service/findQRcode").session(session).contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].deliveryQuantity").value(100))
                .andExpect(jsonPath("$.data.queryResult[0].innerBoxQuantity").value(2))
                .andExpect(jsonPath("$.data.queryResult[0].origin").value("测试国"));
        // One outer box holding all 100 pieces. 100 × 2.5 g = 250 g, listed as 0.25.
        String outer = mvc.perform(post("/QRcode/service/findPackageDetailedByPage?type=1").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].rid").value(startsWith("C" + prefix)))
                .andExpect(jsonPath("$.data.queryResult[0].totalQuantity").value(100))
                .andExpect(jsonPath("$.data.queryResult[0].netWeight").value(0.25))
                .andReturn().getResponse().getContentAsString();
        // Both inner boxes must carry the outer box's RID, read from the previous response, as
        // outterRid.
        mvc.perform(post("/QRcode/service/findPackageDetailedByPage?type=0").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data.queryResult.length()").value(2))
                .andExpect(jsonPath("$.data.queryResult[*].rid").value(everyItem(startsWith("A" + prefix))))
                .andExpect(jsonPath("$.data.queryResult[*].outterRid").value(everyItem(
                        equalTo(JsonPath.read(outer, "$.data.queryResult[0].rid")))));
    }

    @Test
    void registeredUsbKeyImportsTheBoxCodesOfASupplierSystem() throws Exception {
        // A fixed date, 240506, unlike the sheet import, so the RIDs are fully known in advance.
        String rid = supplier.sapCode + "240506";
        String rows = "";
        // Two inner boxes, 00007 and 00008, of 50 pieces each, both in outer box 00009.
        for (String inner : new String[] {"A" + rid + "00007", "A" + rid + "00008"}) {
            rows += (rows.isEmpty() ? "" : ",") + "{\"sapCode\":\"" + supplier.sapCode + "\",\"inRid\":\"" + inner + "\",\"outRid\":\"C"
                    + rid + "00009\",\"materialNo\":\"" + supplier.material + "\",\"total\":50,\"origin\":\"" + country
                    + "\",\"brand\":\"W16\",\"productBatch\":\"B16\",\"productDate\":\"2024-05-06\",\"volume\":\"40*30*20\"}";
        }
        // Registers the USB key "K" plus companyId for the supplier's sap code; only a matching
        // token is accepted.
        jdbcTemplate.update("insert into T_USB_KEY (USB_KEY, COMPANY_SAP_CODE) values (?, ?)", "K" + supplier.companyId, supplier.sapCode);
        try {
            // An unknown token "X…" is refused with a message naming it, and no box may be stored.
            mvc.perform(post("/relation/front/importQRid").contentType(MediaType.APPLICATION_JSON)
                    .content("{\"token\":\"X" + supplier.companyId + "\",\"data\":[" + rows + "]}"))
                    .andExpect(jsonPath("$.msg").value("未识别Token:X" + supplier.companyId));
            assertEquals(0, jdbcTemplate.queryForObject("select count(*) from t_adayo_delivery_packing where COMPANY_ID = ?",
                    Integer.class, supplier.companyId));
            mvc.perform(post("/relation/front/importQRid").contentType(MediaType.APPLICATION_JSON)
                    .content("{\"token\":\"K" + supplier.companyId + "\",\"data\":[" + rows + "]}"))
                    .andExpect(jsonPath("$.code").value("200"));
        } finally {
            // Runs even if an expectation above fails, so the registered key never outlives the
            // test.
            jdbcTemplate.update("delete from T_USB_KEY where USB_KEY = ?", "K" + supplier.companyId);
        }
        MockHttpSession session = supplier.login(mvc);
        // The outer box adds up its inner boxes: 2 × 50 = 100.
        mvc.perform(post("/QRcode/service/findPackageDetailedByPage?type=1").session(session).contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].rid").value("C" + rid + "00009"))
                .andExpect(jsonPath("$.data.queryResult[0].totalQuantity").value(100));
        // no single weights sent: the outer box weighs its 100 pieces of 2.5 g as stored
        assertEquals(0, new BigDecimal("0.25").compareTo(jdbcTemplate.queryForObject(
                "select NET_WEIGHT from t_adayo_delivery_packing where RID = ?", BigDecimal.class, "C" + rid + "00009")));
        // Both sent inner RIDs appear, in any order, each pointing to outer box 00009.
        mvc.perform(post("/QRcode/service/findPackageDetailedByPage?type=0").session(session).contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data.queryResult[*].rid").value(containsInAnyOrder("A" + rid + "00007", "A" + rid + "00008")))
                .andExpect(jsonPath("$.data.queryResult[*].outterRid").value(everyItem(equalTo("C" + rid + "00009"))));
    }

    @Test
    void boxCodesBatchAndNetWeightOfTheScanningScreens() throws Exception {
        String prefix = supplier.sapCode + DateFormatUtils.format(new Date(), "yyMMdd");
        String codes = "?collectionId=x&srmCode=" + supplier.srmCode + "&sapCode=" + supplier.sapCode;
        // Two calls in a row must give consecutive running numbers for today, 00001 then 00002,
        // for this new supplier.
        String first = JsonPath.read(mvc.perform(post("/relation/front/getRid" + codes)).andReturn().getResponse().getContentAsString(), "$.data");
        String second = JsonPath.read(mvc.perform(post("/relation/front/getRid" + codes)).andReturn().getResponse().getContentAsString(), "$.data");
        assertEquals("A" + prefix + "00001", first);
        assertEquals("A" + prefix + "00002", second);
        // The temporary box code has no letter: the sap code, yyMMdd and five digits.
        mvc.perform(post("/relation/front/getTempBox" + codes)).andExpect(jsonPath("$.data").value(matchesRegex(prefix + "\\d{5}")));

        DeliveryOrder unsent = supplier.deliver(deliveryOrderService, "10", "25");
        DeliveryOrder sent = supplier.deliver(deliveryOrderService, "20", "5");
        // Only the second order is sent, with autoSend set; the first stays unsent.
        NewBatchSendCommand send = new NewBatchSendCommand(Collections.singletonList(sent.getId()));
        send.setAutoSend(true);
        invoker.invoke(send);
        // Editing the batch is allowed only while every order given is unsent: true for the unsent
        // order alone, false once the sent order is added.
        mvc.perform(post("/relation/front/judgeAllowEditPBatch").contentType(MediaType.APPLICATION_JSON).content("[\"" + unsent.getId() + "\"]"))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(post("/relation/front/judgeAllowEditPBatch").contentType(MediaType.APPLICATION_JSON)
                .content("[\"" + unsent.getId() + "\",\"" + sent.getId() + "\"]"))
                .andExpect(jsonPath("$.data").value(false));
        // The edit is refused with code 500 for the sent order, accepted for the unsent one, and
        // the stored P_BATCH becomes B7.
        mvc.perform(post("/relation/front/editPBatch?num=B7").contentType(MediaType.APPLICATION_JSON).content("[\"" + sent.getId() + "\"]"))
                .andExpect(jsonPath("$.code").value("500"));
        mvc.perform(post("/relation/front/editPBatch?num=B7").contentType(MediaType.APPLICATION_JSON).content("[\"" + unsent.getId() + "\"]"))
                .andExpect(jsonPath("$.code").value("200"));
        assertEquals("B7", jdbcTemplate.queryForObject("select P_BATCH from T_DELIVERY_ORDER where ID = ?", String.class, unsent.getId()));

        // boxes collected for the order: an outer box of two inner boxes of 40 and 60 pieces of 2.5 g
        jdbcTemplate.update("update T_DELIVERY_ORDER set COLLECTION_ID = ? where ID = ?", supplier.companyId, unsent.getId());
        // Every box starts with NET_WEIGHT 9, so the values checked below can only come from the
        // recalculation.
        String box = "insert into t_adayo_delivery_packing (ID, PID, COLLECTION_ID, RID, TYPE, MATERIAL_NO, TOTAL_QUANTITY, NET_WEIGHT, COMPANY_ID)"
                + " values (?, ?, ?, ?, ?, ?, ?, 9, ?)";
        // The collection id is the supplier's companyId, the value just written to the unsent
        // order's COLLECTION_ID. This is how the recalculation finds these boxes.
        jdbcTemplate.update(box, "W16O" + supplier.srmCode, null, supplier.companyId, "C1", 1, supplier.material, 100, supplier.companyId);
        jdbcTemplate.update(box, "W16I" + supplier.srmCode, "W16O" + supplier.srmCode, supplier.companyId, "A1", 0, supplier.material, 40, supplier.companyId);
        jdbcTemplate.update(box, "W16J" + supplier.srmCode, "W16O" + supplier.srmCode, supplier.companyId, "A2", 0, supplier.material, 60, supplier.companyId);
        // Asks for a recalculation of the unsent order's boxes, as the logged-in supplier.
        mvc.perform(post("/relation/recalNetWeight").session(supplier.login(mvc)).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + unsent.getId() + "\"}]"))
                .andExpect(jsonPath("$.code").value("200"));
        // Inner box A1: 40 × 2.5 g = 100 g, so 0.1. compareTo ignores scale, so a stored 0.10 also
        // passes.
        assertEquals(0, new BigDecimal("0.1").compareTo(jdbcTemplate.queryForObject(
                "select NET_WEIGHT from t_adayo_delivery_packing where ID = ?", BigDecimal.class, "W16I" + supplier.srmCode)));
        // Outer box C1: its 100 pieces × 2.5 g = 250 g, so 0.25.
        assertEquals(0, new BigDecimal("0.25").compareTo(jdbcTemplate.queryForObject(
                "select NET_WEIGHT from t_adayo_delivery_packing where ID = ?", BigDecimal.class, "W16O" + supplier.srmCode)));
    }
}
