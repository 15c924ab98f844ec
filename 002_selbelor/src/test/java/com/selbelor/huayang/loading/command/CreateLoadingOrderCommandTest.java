package com.selbelor.huayang.loading.command;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.huayang.loading.LoadingTestInvoices;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The previewed loading order over the plans of two invoices is created with one line per delivery
 * line, takes the plans over, and its lines are listed.
 */
@SpringBootTest
@AutoConfigureMockMvc
class CreateLoadingOrderCommandTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private CompanyService companyService;
    @Resource
    private UserService userService;

    @AfterEach
    void removeRows() {
        LoadingTestInvoices.remove(jdbcTemplate);
    }

    @Test
    void orderFromTwoInvoicesListsItsLines() throws Exception {
        LoadingTestInvoices.insert(jdbcTemplate);
        LoadingOrder previewed = LoadingTestInvoices.preview(invoker, companyService);

        String loadingOrderId = LoadingTestInvoices.create(invoker, userService, previewed);

        assertThat(jdbcTemplate.queryForObject("select LOADING_NO from T_LOADING_ORDER where ID = ?", String.class,
                loadingOrderId)).isEqualTo(previewed.getLoadingNo());
        assertThat(jdbcTemplate.queryForList("select LOADING_ORDER_ID from T_LOADING_PLAN where ID like 'X10L%'", String.class))
                .containsOnly(loadingOrderId);
        mvc.perform(post("/loadingOrderItem/service/findByLoadingOrderId").session(LoginSessions.admin(mvc))
                .param("id", loadingOrderId))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[?(@.invoiceNo == 'X10L-DN2')].invoice").value("INV-B"))
                .andExpect(jsonPath("$.data[?(@.invoiceNo == 'X10L-DN2')].num").value(300.0))
                .andExpect(jsonPath("$.data[?(@.invoiceNo == 'X10L-DN1')].loadingProjectId").value(containsInAnyOrder(1, 2)));
    }
}
