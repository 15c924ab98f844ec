package com.selbelor.huayang.loss.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRel;
import com.selbelor.huayang.loss.enums.MatlossRelEnum;
import com.selbelor.huayang.loss.service.MatlossRelService;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/** A loss bill: created unsent with its number, then only a sent bill may be finished. */
@SpringBootTest
@AutoConfigureMockMvc
class MatlossRelServiceImplTest {

    @Resource
    private MatlossRelService matlossRelService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String reason = "W11 test " + UUID.randomUUID();

    @BeforeEach
    void login() {
        User user = new User();
        user.setLoginName("admin");
        user.setNickName("Admin");
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null));
    }

    @AfterEach
    void removeRows() {
        SecurityContextHolder.clearContext();
        jdbcTemplate.update("delete from T_ADAYO_MATLOSS_REL where REASON = ?", reason);
    }

    private TAdayoMatlossRel change(String id, MatlossRelEnum status) {
        TAdayoMatlossRel rel = new TAdayoMatlossRel();
        rel.setId(id);
        rel.setStatus(status.getValue());
        return rel;
    }

    @Test
    void createdUnsentThenFinishedOnlyOnceSent() {
        TAdayoMatlossRel rel = new TAdayoMatlossRel();
        rel.setCompanyName("Supplier");
        rel.setCompanySrmCode("50000000");
        rel.setComponentNo("ABC-1");
        rel.setComponentName("Component");
        rel.setCreateDate(new Date());
        rel.setReason(reason);
        rel.setLossAmount(new BigDecimal("12.5"));
        matlossRelService.addOrUpdateData(Collections.singletonList(rel), 1);

        Map<String, Object> row = jdbcTemplate.queryForMap("select * from T_ADAYO_MATLOSS_REL where REASON = ?", reason);
        assertEquals(MatlossRelEnum.NO_SEND.getValue(), row.get("STATUS"));
        assertEquals("C0001", row.get("COMPANY_ID"));
        assertTrue(((String) row.get("BILL_NO")).matches("LDSS\\d{8}\\d{4,}"));
        String id = (String) row.get("ID");

        assertThrows(CommonException.class,
                () -> matlossRelService.addOrUpdateData(Collections.singletonList(change(id, MatlossRelEnum.IS_FINISH)), 2));
        matlossRelService.addOrUpdateData(Collections.singletonList(change(id, MatlossRelEnum.IS_SEND)), 2);
        matlossRelService.addOrUpdateData(Collections.singletonList(change(id, MatlossRelEnum.IS_FINISH)), 2);

        row = jdbcTemplate.queryForMap("select STATUS, DETAIL from T_ADAYO_MATLOSS_REL where ID = ?", id);
        assertEquals(MatlossRelEnum.IS_FINISH.getValue(), row.get("STATUS"));
        assertTrue(((String) row.get("DETAIL")).contains("完结单据（供方认可）"));
    }
}
