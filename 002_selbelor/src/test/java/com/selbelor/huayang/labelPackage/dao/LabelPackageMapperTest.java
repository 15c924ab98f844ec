/*
 * Checks that selectPackageByDeliveryNo returns null before any box line carries a delivery number
 * and returns that number once rows carry it, even when two rows share it. Each test instance
 * builds its own random delivery number, and the afterEach delete removes exactly the rows with
 * that number.
 */
package com.selbelor.huayang.labelPackage.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selbelor.huayang.delivery.entity.LabelPackage;

import java.math.BigDecimal;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The box lines of a packing list are found by their delivery number, which tells whether they were saved. */
@SpringBootTest
@AutoConfigureMockMvc
class LabelPackageMapperTest {

    @Resource
    private LabelPackageMapper labelPackageMapper;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * 'W5' plus the first eight characters of a random UUID, so the number is unlikely to clash
     * with existing rows or with other runs.
     */
    private final String deliveryNo = "W5" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_LABEL_PACKAGE where DELIVERY_NO = ?", deliveryNo);
    }

    @Test
    void aSavedDeliveryNumberIsFoundOnce() {
        assertNull(labelPackageMapper.selectPackageByDeliveryNo(deliveryNo));
        // Two rows get the same delivery number, so the lookup is exercised with a duplicate; the
        // assertion still expects the number itself back.
        for (int i = 0; i < 2; i++) {
            LabelPackage labelPackage = new LabelPackage();
            labelPackage.setDeliveryNo(deliveryNo);
            labelPackage.setTotalQuantity(new BigDecimal("12"));
            labelPackageMapper.insertSelective(labelPackage);
        }
        assertEquals(deliveryNo, labelPackageMapper.selectPackageByDeliveryNo(deliveryNo));
    }
}
