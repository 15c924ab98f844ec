/*
 * Exercises the outsourcing barcode save and print path against the real database, with an admin
 * user in the security context. One test builds an assist order and turns it into a print item. It
 * saves that item into inner and outer packing rows, prints them to a PDF, and reads the outer
 * boxes back over HTTP. The other test runs two saves for the same supplier on two threads to show
 * that the second is refused while the first's transaction is open. Every row a test writes is
 * recorded so the after-each hook can delete it.
 */
package com.selbelor.huayang.qrcode.service.impl;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.itextpdf.text.pdf.PdfReader;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DTO.AssistOrderHeadDTO;
import com.selbelor.huayang.assistorder.service.AssistOrderHeadService;
import com.selbelor.huayang.login.controller.LoginSessions;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.service.DeliveryPackingService;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The outsourcing barcode rows as QRcodeController's create2 and createBySelf2 save and print them: each
 * inner box and each outer box gets a RID from the supplier's serial, which starts again at 1 on a new day, and
 * its net weight from the material's weight (the outer box what its inner boxes weigh), which the box list shows; a
 * second save of the supplier's boxes while the first is not committed yet is refused.
 */
@SpringBootTest
@AutoConfigureMockMvc
class QrcodePrintServiceImplTest {

    /**
     * SAP goes into each generated RID. SRM is the supplier code under which the serial row in
     * T_RID_CODE is written and read back.
     */
    private static final String SAP = "7654321";
    private static final String SRM = "50000000";

    @Resource
    private QrcodePrintService qrcodePrintService;
    @Resource
    private DeliveryPackingService deliveryPackingService;
    @Resource
    private AssistOrderHeadService assistOrderHeadService;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private MockMvc mvc;
    @Resource
    private PlatformTransactionManager transactionManager;

    private final String orderNo = "W10QR" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * Holds the ids of every print item a test saves, so its packing and print rows can be deleted
     * afterwards.
     */
    private final List<String> printIds = new ArrayList<>();
    /**
     * Only the print test sets this; null means there is no file row to delete.
     */
    private String fileId;

    @BeforeEach
    void login() {
        User user = new User();
        user.setId("U0001");
        user.setLoginName("admin");
        // The services read the current user from the security context, which is held per thread.
        // That is why the concurrent test sets it again on its worker thread.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null));
        // Each test starts with no serial row for the supplier, so the row the test inserts is the
        // only one.
        jdbcTemplate.update("delete from T_RID_CODE where COMPANY_SRM_CODE = ?", SRM);
    }

    @AfterEach
    void removeRows() {
        // Clears the user so it does not carry over to the next test run on this thread.
        SecurityContextHolder.clearContext();
        for (String id : printIds) {
            jdbcTemplate.update("delete from t_adayo_delivery_packing where QRID = ?", id);
            jdbcTemplate.update("delete from T_QRCODE_PRINT where ID = ?", id);
        }
        jdbcTemplate.update("delete from T_RID_CODE where COMPANY_SRM_CODE = ?", SRM);
        jdbcTemplate.update("delete from T_MATERIAL where ID = ?", orderNo);
        // Body rows are found through their head's order number, so they must go before the head
        // row.
        jdbcTemplate.update("delete from T_ASSIST_ORDER_BODY where HEAD_ID in (select ID from T_ASSIST_ORDER_HEAD where ORDER_NO = ?)", orderNo);
        jdbcTemplate.update("delete from T_ASSIST_ORDER_HEAD where ORDER_NO = ?", orderNo);
        if (fileId != null) {
            jdbcTemplate.update("delete from T_FILE_DATA where ID = ?", fileId);
        }
    }

    @Test
    void boxCodesTakeTheDailySerialAndArePrinted() throws Exception {
        // This serial row stands at 42 and was last touched yesterday. The save must therefore
        // restart the day at 1 instead of continuing from 42.
        jdbcTemplate.update("insert into T_RID_CODE (ID, COMPANY_SRM_CODE, SUFFIXINDEX, UPDATE_TIME) values (?, ?, 42, ?)",
                UUID.randomUUID().toString(), SRM, DateUtils.addDays(new Date(), -1));
        // the material of 2 g a piece
        jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, WEIGHT, IS_ENABLE) values (?, 'M-W10', '2', 1)", orderNo);
        AssistOrderBodyDo line = new AssistOrderBodyDo();
        line.setMaterialCode("M-W10");
        line.setQuantity(new BigDecimal("25"));
        AssistOrderHeadDTO head = new AssistOrderHeadDTO();
        head.setOrderNo(orderNo);
        head.setCompanyId("C0001");
        head.setAssistOrderBody(Collections.singletonList(line));
        // createQrcodeItem is called with head.getId() after this save, so the save must have
        // given the head its id.
        assistOrderHeadService.addAllObj(Collections.singletonList(head));

        List<QrcodePrint> items = qrcodePrintService.createQrcodeItem(head.getId());
        assertEquals(1, items.size());
        QrcodePrint item = items.get(0);
        item.setCompanySapCode(SAP);
        // Inner boxes hold 10 and outer boxes hold 20. The 25 pieces therefore split into an outer
        // box of 20 holding two inners of 10, plus an outer box of 5 holding one inner of 5.
        item.setInnerPackageQuantity("10");
        item.setOutterPackageQuantity(new BigDecimal("20"));
        qrcodePrintService.addItemAll(items);
        printIds.add(item.getId());

        // Each RID is A for an inner box or C for an outer box, then the SAP code, the day as
        // yyMMdd and a five-digit serial.
        String day = DateFormatUtils.format(new Date(), "yyMMdd");
        List<Map<String, Object>> boxes = jdbcTemplate.queryForList(
                "select RID, TYPE, TOTAL_QUANTITY, NET_WEIGHT from t_adayo_delivery_packing where QRID = ? order by RID", item.getId());
        // Serials go to each outer box first, then its inners. C00001 is the 20, A00002 and A00003
        // are its tens, C00004 is the 5 and A00005 is its inner. Sorting by RID puts the A codes
        // first.
        assertEquals(Arrays.asList("A" + SAP + day + "00002", "A" + SAP + day + "00003", "A" + SAP + day + "00005",
                "C" + SAP + day + "00001", "C" + SAP + day + "00004"), boxes.stream().map(b -> b.get("RID")).collect(Collectors.toList()));
        assertEquals(Arrays.asList(0, 0, 0, 1, 1), boxes.stream().map(b -> ((Number) b.get("TYPE")).intValue()).collect(Collectors.toList()));
        assertEquals(Arrays.asList(10, 10, 5, 20, 5), boxes.stream().map(b -> ((Number) b.get("TOTAL_QUANTITY")).intValue()).collect(Collectors.toList()));
        // Net weight is the box's pieces times the material weight of 2, kept to three decimals.
        // Ten pieces give 0.020, five give 0.010 and the outer box of 20 gives 0.040.
        assertEquals(Arrays.asList("0.020", "0.020", "0.010", "0.040", "0.010"), boxes.stream()
                .map(b -> ((BigDecimal) b.get("NET_WEIGHT")).setScale(3).toPlainString()).collect(Collectors.toList()));
        // Five serials were used starting from 1, so the row now holds 6, the next one to hand
        // out.
        assertEquals(6, jdbcTemplate.queryForObject("select SUFFIXINDEX from T_RID_CODE where COMPANY_SRM_CODE = ?", Integer.class, SRM));

        DeliveryPackingExample example = new DeliveryPackingExample();
        example.createCriteria().andQridEqualTo(item.getId());
        List<DeliveryPacking> packings = deliveryPackingService.queryAllObjByExample(example);
        List<FileData> printed = qrcodePrintService.printQrCodeAll(packings, "80*80", false, "1");
        fileId = printed.get(0).getId();
        // The PDF has one page per packing row, so five boxes give five pages.
        assertEquals(5, new PdfReader(printed.get(0).toFile().getPath()).getNumberOfPages());

        // the supplier's outer boxes as its box list shows them
        SecurityContextHolder.getContext().setAuthentication(null);
        // The request runs under the admin session's login, since the test's own context was
        // emptied just above. type=1 keeps only the two outer boxes, weighing 0.04 and 0.01.
        mvc.perform(post("/QRcode/service/findPackageDetailedByPage?type=1").session(LoginSessions.admin(mvc)).contentType(MediaType.APPLICATION_JSON)
                .content("{\"queryParams\":[{\"property\":\"qrid\",\"condition\":\"eq\",\"value\":\"" + item.getId() + "\"}]}"))
                .andExpect(jsonPath("$.data.queryResult[*].netWeight").value(containsInAnyOrder(0.04, 0.01)));
    }

    /**
     * Builds a fresh one-item list for a save of 20 pieces in inner boxes of 10. It records the
     * item's id for cleanup and returns a modifiable list.
     */
    private List<QrcodePrint> print() {
        QrcodePrint item = new QrcodePrint();
        item.setId(UUID.randomUUID().toString().replace("-", ""));
        item.setCompanySapCode(SAP);
        item.setMaterial("M-W10");
        item.setDeliveryQuantity(new BigDecimal("20"));
        item.setInnerPackageQuantity("10");
        printIds.add(item.getId());
        return new ArrayList<>(Collections.singletonList(item));
    }

    @Test
    void aSecondSaveOfTheSupplierIsRefusedUntilTheFirstIsCommitted() throws Exception {
        // This serial row is already at 7 and was touched today. The day does not restart, so the
        // first save takes serials 7 and 8.
        jdbcTemplate.update("insert into T_RID_CODE (ID, COMPANY_SRM_CODE, SUFFIXINDEX, UPDATE_TIME) values (?, ?, 7, ?)",
                UUID.randomUUID().toString(), SRM, new Date());
        List<QrcodePrint> first = print();
        List<QrcodePrint> second = print();
        // Captured here because the worker thread starts with its own empty security context.
        Authentication admin = SecurityContextHolder.getContext().getAuthentication();
        ExecutorService other = Executors.newSingleThreadExecutor();
        // The first save runs inside this transaction, which stays open until the callback
        // returns. The second save on the other thread therefore meets a serial that is not yet
        // committed.
        Future<?> secondSave = new TransactionTemplate(transactionManager).execute(status -> {
            qrcodePrintService.addItemAll(first);
            Future<?> save = other.submit(() -> {
                SecurityContextHolder.getContext().setAuthentication(admin);
                qrcodePrintService.addItemAll(second);
                return null;
            });
            try {
                // Waits at most three seconds. A refusal surfaces as ExecutionException and a save
                // still blocked surfaces as TimeoutException. Both are swallowed so the
                // transaction can commit and the future can be checked afterwards.
                save.get(3, TimeUnit.SECONDS);
            } catch (Exception e) {
                // refused, or waiting for the first save's commit
            }
            return save;
        });
        // Once the first save has committed, the second save must have ended with the refusal
        // rather than a success.
        ExecutionException refused = assertThrows(ExecutionException.class, secondSave::get);
        other.shutdown();
        assertEquals("RID流水号正在生成，请稍后再试", refused.getCause().getMessage());
        // Only the first save's two inner boxes exist; the refused second save left no packing
        // rows.
        List<String> rids = jdbcTemplate.queryForList("select RID from t_adayo_delivery_packing where QRID in (?, ?) order by RID",
                String.class, first.get(0).getId(), second.get(0).getId());
        String day = DateFormatUtils.format(new Date(), "yyMMdd");
        assertEquals(Arrays.asList("A" + SAP + day + "00007", "A" + SAP + day + "00008"), rids);
    }
}
