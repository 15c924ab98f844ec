/*
 * Saves one head with two body lines through addAllObj, counts the lines under the head's id, then
 * deletes through deleteObjByAllId and checks that the head and its lines are all gone. The class
 * has no cleanup step, so the final delete is also what removes its rows.
 */
package com.selbelor.huayang.assistorder.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DTO.AssistOrderHeadDTO;
import com.selbelor.huayang.assistorder.service.AssistOrderHeadService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** An outsourcing issue order is saved with its lines under the new head id and deleted with them. */
@SpringBootTest
@AutoConfigureMockMvc
class AssistOrderHeadServiceImplTest {

    @Resource
    private AssistOrderHeadService assistOrderHeadService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private int lines(String headId) {
        return jdbcTemplate.queryForObject("select count(*) from T_ASSIST_ORDER_BODY where HEAD_ID = ?", Integer.class, headId);
    }

    @Test
    void savedWithLinesAndDeletedWithThem() {
        AssistOrderBodyDo first = new AssistOrderBodyDo();
        first.setMaterialCode("M1");
        first.setQuantity(BigDecimal.ONE);
        AssistOrderBodyDo second = new AssistOrderBodyDo();
        // The second line has no quantity, so the save must accept a line without one.
        second.setMaterialCode("M2");
        AssistOrderHeadDTO head = new AssistOrderHeadDTO();
        // System.nanoTime keeps the order number different between runs.
        head.setOrderNo("W11A" + System.nanoTime());
        head.setAssistOrderBody(Arrays.asList(first, second));
        assistOrderHeadService.addAllObj(Collections.singletonList(head));

        // head.getId() is read after the save, so addAllObj must write the new head id back into
        // the DTO it was passed.
        assertEquals(2, lines(head.getId()));
        assistOrderHeadService.deleteObjByAllId(Collections.singletonList(head.getId()));
        assertEquals(0, lines(head.getId()));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_ASSIST_ORDER_HEAD where ID = ?", Integer.class, head.getId()));
    }
}
