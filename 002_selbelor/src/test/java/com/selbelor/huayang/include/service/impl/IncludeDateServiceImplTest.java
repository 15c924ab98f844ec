package com.selbelor.huayang.include.service.impl;

import static org.assertj.core.api.Assertions.assertThat;

import com.selbelor.huayang.include.entity.TAdayoIncludeDate;
import com.selbelor.huayang.include.service.IncludeDateService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The license calculation moves dates by working days: a holiday is stepped over, forwards and
 * backwards.
 */
@SpringBootTest
@AutoConfigureMockMvc
class IncludeDateServiceImplTest {

    @Resource
    private IncludeDateService includeDateService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_INCLUDE_DATE where REMARK = 'X1T'");
    }

    @Test
    void aHolidayIsNotCountedAsAWorkingDay() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        TAdayoIncludeDate holiday = new TAdayoIncludeDate();
        holiday.setHolidayDate(day.parse("2031-05-02"));
        holiday.setRemark("X1T");
        includeDateService.addOrUpdateData(Arrays.asList(holiday), 1);

        Date friday = includeDateService.getDateByPreDay(day.parse("2031-05-01"), 1);
        assertThat(day.format(friday)).isEqualTo("2031-05-03");
        Date back = includeDateService.getDateByPreDay(day.parse("2031-05-03"), -1);
        assertThat(day.format(back)).isEqualTo("2031-05-01");
    }
}
