/*
 * Tests the QR code service against one seeded packing. The packing is a collection, a delivery
 * order bound to it, one print record of 30 pieces, and three packing rows: one outer box and two
 * inner boxes of 15 on one pallet. All ids share a random key. Each test logs in as admin, then
 * lists records or boxes through JSON queries or asks for labels. Every print call must return
 * exactly one file record, whose PDF page count is checked. The ids of these files are kept, so
 * cleanup removes them along with the seeded rows.
 */
package com.selbelor.huayang.qrcode.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.itextpdf.text.pdf.PdfReader;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The QR records of a delivery order's packing (one outer box on a pallet holding two inner boxes of one
 * print record) are read, and their box and pallet labels printed as PDF.
 */
@SpringBootTest
@AutoConfigureMockMvc
class QRcodeControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Used only to turn the response's data node into FileData objects.
     */
    private final ObjectMapper json = new ObjectMapper();

    /**
     * One random key namespaces every seeded id (collection, print record, material, pallet,
     * boxes), so the queries and deletes below touch only this test's rows.
     */
    private final String key = UUID.randomUUID().toString().substring(0, 8);

    private final String collectionId = "W16C" + key;

    private final String printId = "W16Q" + key;

    private final String material = "W16M" + key;

    private final String pallet = "P16" + key;

    /**
     * Filled by pages as each print call returns its file, and emptied from T_FILE_DATA in
     * removeRows.
     */
    private final List<String> files = new ArrayList<>();

    private MockHttpSession session;

    /**
     * Seeds rows parent before child: the collection, then a delivery order pointing to it, then
     * the print record, then the three packing rows that reference both.
     */
    @BeforeEach
    void packing() throws Exception {
        jdbcTemplate.update("insert into T_ADAYO_DELIVERY_COLLECTION (ID, COMPANY_ID, COLLECTION_NUM) values (?, 'C0001', 1)", collectionId);
        jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, DELIVERY_STATUS, COLLECTION_ID) values (?, ?, 1, ?)",
                "W16D" + key, "W16D" + key, collectionId);
        jdbcTemplate.update("insert into T_QRCODE_PRINT (ID, COMPANY_ID, COMPANY_SAP_CODE, MATERIAL, MATERIAL_DESC, BRAND, ORIGIN, PRODUCT_BATCH,"
                + " PRODUCT_DATE, DELIVERY_QUANTITY, INNER_PACKAGE_QUANTITY, CREATE_TIME) values (?, 'C0001', '1234567', ?, 'W16 part', 'W16',"
                + " '中国', 'B16', '2024-05-06', 30, '15', NOW())", printId, material);
        // Every box gets the same product date, the same company and CREATE_TIME NOW(). The
        // remaining columns are bound per row below.
        String box = "insert into t_adayo_delivery_packing (ID, PID, QRID, COLLECTION_ID, RID, TYPE, PALLET_NUMBER, MATERIAL_NO, TOTAL_QUANTITY,"
                + " NET_WEIGHT, PRODUCT_DATE, COMPANY_ID, CREATE_TIME) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '2024-05-06', 'C0001', NOW())";
        // Outer box: TYPE 1, no parent, 30 pieces, no net weight of its own. The outer-box listing
        // later reports 0.2, the sum of the two inner boxes' 0.1.
        jdbcTemplate.update(box, "W16O" + key, null, printId, collectionId, "C1234567240506" + key.substring(0, 5), 1, pallet, material, 30, null);
        // The inner boxes have TYPE 0 and point to the outer box through PID. Their RIDs start
        // with A, the outer box's with C, then sap code 1234567 and date 240506.
        jdbcTemplate.update(box, "W16I" + key, "W16O" + key, printId, collectionId, "A1234567240506" + key.substring(0, 5), 0, pallet, material, 15, 0.1);
        // This box takes key characters 3 to 8, where the one above takes 0 to 5, so the two inner
        // RIDs differ within the run.
        jdbcTemplate.update(box, "W16J" + key, "W16O" + key, printId, collectionId, "A1234567240506" + key.substring(3, 8), 0, pallet, material, 15, 0.1);
        session = LoginSessions.admin(mvc);
    }

    @AfterEach
    void removeRows() {
        // Cleanup reverses the seeding: generated files, then boxes, the print record, the
        // delivery order and last the collection.
        for (String id : files) {
            jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", id);
        }
        jdbcTemplate.update("delete from t_adayo_delivery_packing where COLLECTION_ID = ?", collectionId);
        jdbcTemplate.update("delete from T_QRCODE_PRINT where ID = ?", printId);
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where ID = ?", "W16D" + key);
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_COLLECTION where ID = ?", collectionId);
    }

    /**
     * Posts a JSON body with the admin session. The path may carry query parameters such as type
     * or collectionId.
     */
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Requires code 200, reads data as a FileData list, demands exactly one file and records its
     * id for cleanup. It then returns the PDF's page count; for example, labels for three boxes
     * give 3.
     */
    private int pages(ResultActions result) throws Exception {
        String response = result.andExpect(jsonPath("$.code").value("200")).andReturn().getResponse().getContentAsString();
        List<FileData> fileData = json.readerForListOf(FileData.class).readValue(json.readTree(response).get("data"));
        assertEquals(1, fileData.size());
        files.add(fileData.get(0).getId());
        return new PdfReader(fileData.get(0).toFile().getPath()).getNumberOfPages();
    }

    @Test
    void recordsAreReadAndTheirLabelsPrinted() throws Exception {
        // The material filter matches only the seeded print record, so exactly one row comes back,
        // with its delivery quantity of 30.
        call("/QRcode/service/findQRcode", "{\"queryParams\":[{\"property\":\"material\",\"condition\":\"eq\",\"value\":\"" + material + "\"}]}")
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value(printId))
                .andExpect(jsonPath("$.data.queryResult[0].deliveryQuantity").value(30));
        // the delivery order's outer boxes, with the net weight of what they hold
        call("/QRcode/service/findPackageDetailedByPage?collectionId=" + collectionId, "{}")
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].id").value("W16O" + key))
                .andExpect(jsonPath("$.data.queryResult[0].netWeight").value(0.2));

        // The same three box ids go to each print call. The expected counts show which boxes get a
        // page: type=2 gives one per box (3), type=0 one per inner box (2).
        String boxes = "[{\"id\":\"W16O" + key + "\"},{\"id\":\"W16I" + key + "\"},{\"id\":\"W16J" + key + "\"}]";
        assertEquals(3, pages(call("/QRcode/service/printQrcode?type=2&collectionId=" + collectionId, boxes)));
        assertEquals(2, pages(call("/QRcode/service/printQrcode?type=0&collectionId=" + collectionId, boxes)));
        // one label for the pallet of the three boxes; new pallet numbers for two more pallets
        assertEquals(1, pages(call("/QRcode/service/printPalletNumberCode", boxes)));
        // count=2 with an empty body asks for two new pallet numbers, and one page is expected for
        // each.
        assertEquals(2, pages(call("/QRcode/service/createPalletNumberCode?count=2", "")));
    }

    @Test
    void theInnerBoxesOfADeliveryOrderAreItsOwn() throws Exception {
        // type=0 lists only inner boxes, so rowCount is 2. The first row must carry its outer
        // box's RID as outterRid, resolved through PID.
        call("/QRcode/service/findPackageDetailedByPage?type=0&collectionId=" + collectionId, "{}")
                .andExpect(jsonPath("$.data.rowCount").value(2))
                .andExpect(jsonPath("$.data.queryResult[0].outterRid").value("C1234567240506" + key.substring(0, 5)));
    }

    @Test
    void aListedBoxWithoutDimensionsIsSavedBack() throws Exception {
        // Fetches one inner box exactly as the list shows it, with no dimension fields ever set.
        // It then posts that box back unchanged inside an array, and the save must still answer
        // 200.
        String page = call("/QRcode/service/findPackageByPage",
                "{\"queryParams\":[{\"property\":\"id\",\"condition\":\"eq\",\"value\":\"W16I" + key + "\"}]}")
                .andExpect(jsonPath("$.data.queryResult.length()").value(1))
                .andReturn().getResponse().getContentAsString();
        String box = json.readTree(page).get("data").get("queryResult").get(0).toString();
        call("/QRcode/service/editDetailedPacking", "[" + box + "]").andExpect(jsonPath("$.code").value("200"));
    }
}
