package com.selbelor.huayang.include.service.impl;

import static org.assertj.core.api.Assertions.assertThat;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.vo.DeliveryConfigVo;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The per-supplier delivery switches: an import writes one row per supplier (a second import of
 * the same supplier updates it), and the page shows unset switches as 0 (usable).
 */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeConfigServiceImplTest {

    @Resource
    private IncludeConfigService includeConfigService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_CREATE_DELIVERY_CONFIG where COMPANY_CODE like 'X1T%'");
    }

    private TAdayoCreateDeliveryConfig config(Integer manualDisable) {
        TAdayoCreateDeliveryConfig config = new TAdayoCreateDeliveryConfig();
        config.setCompanyCode("X1T001");
        config.setCompanyName("X1 supplier");
        config.setManualCreateDisable(manualDisable);
        return config;
    }

    @Test
    void importUpdatesTheSupplierRowAndThePageShowsUnsetSwitchesAsUsable() {
        includeConfigService.updateCreateDeliveryConfig(Arrays.asList(config(0)));
        includeConfigService.updateCreateDeliveryConfig(Arrays.asList(config(1)));

        DeliveryConfigVo vo = new DeliveryConfigVo();
        vo.setSrmCodeList("X1T001");
        PageView pageView = includeConfigService.getCreateDeliveryConfigByPage(1, 10, true, vo);
        List<TAdayoCreateDeliveryConfig> rows = pageView.getQueryResult();
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0).getManualCreateDisable()).isEqualTo(1);
        assertThat(rows.get(0).getAutoCreateDisable()).isEqualTo(0);
    }
}
