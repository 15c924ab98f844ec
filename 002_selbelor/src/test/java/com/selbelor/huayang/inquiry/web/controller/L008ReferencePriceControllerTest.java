/*
 * Checks that the reference-price screen refuses a second price for the same board. The first
 * create of layers 4, thickness 1.6 and a surface treatment unique to the run must succeed. The
 * identical second create must be refused, with a message naming the three values. Cleanup deletes
 * by that surface treatment.
 */
package com.selbelor.huayang.inquiry.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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

/** Circuit-board reference prices: layers, board thickness (a decimal) and surface treatment name one price. */
@SpringBootTest
@AutoConfigureMockMvc
class L008ReferencePriceControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Random per test instance, so the first create never meets a row left by another run, and the
     * cleanup removes only this test's row.
     */
    private final String surface = "H15-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_L008_REFERENCE_PRICE where SURFACE_TREATMENT = ?", surface);
    }

    @Test
    void theSameBoardIsPricedOnce() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // Thickness is sent as the number 1.6 and appears as "1.6" in the refusal message below.
        String price = "{\"layers\":\"4\",\"thickness\":1.6,\"surfaceTreatment\":\"" + surface + "\",\"referencePrice\":120}";
        mvc.perform(post("/l008ReferencePrice/service/create").session(session).contentType(MediaType.APPLICATION_JSON).content(price))
                .andExpect(jsonPath("$.code").value("200"));
        // The same body again; the refusal names layers, thickness and surface treatment, which
        // together identify the board.
        mvc.perform(post("/l008ReferencePrice/service/create").session(session).contentType(MediaType.APPLICATION_JSON).content(price))
                .andExpect(jsonPath("$.msg").value("层数[4],板厚[1.6],表面处理方式[" + surface + "]的数据已经存在"));
    }
}
