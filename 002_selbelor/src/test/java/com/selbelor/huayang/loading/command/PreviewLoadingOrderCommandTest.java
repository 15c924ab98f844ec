package com.selbelor.huayang.loading.command;

import static org.assertj.core.api.Assertions.assertThat;

import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.huayang.loading.LoadingTestInvoices;
import com.selbelor.huayang.loading.entity.LoadingOrder;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** A loading order previewed over the Hong Kong plans of two invoices takes its number from the code generator. */
@SpringBootTest
@AutoConfigureMockMvc
class PreviewLoadingOrderCommandTest {

    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private CompanyService companyService;

    @AfterEach
    void removeRows() {
        LoadingTestInvoices.remove(jdbcTemplate);
    }

    @Test
    void previewOfTwoInvoicesHasTheNextLoadingNumber() {
        LoadingTestInvoices.insert(jdbcTemplate);
        LoadingOrder previewed = LoadingTestInvoices.preview(invoker, companyService);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertThat(previewed.getLoadingNo()).matches("ZC" + today + "\\d{4}");
        assertThat(previewed.getPurUserCode()).isEqualTo("50000000");
        assertThat(previewed.getLoadingPlanList()).extracting("deliveryOrderNo").containsExactlyInAnyOrder("X10L-DN1", "X10L-DN2");
        assertThat(LoadingTestInvoices.preview(invoker, companyService).getLoadingNo()).isGreaterThan(previewed.getLoadingNo());
    }
}
