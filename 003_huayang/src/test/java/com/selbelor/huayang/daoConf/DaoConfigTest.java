/*
 * Writes the divideByInvoiceNo row and reads it through DaoConfig. The divideByInvoiceNo cache is
 * cleared around it, so the flag comes from the table and not from an earlier cached value.
 */
package com.selbelor.huayang.daoConf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.CacheManager;
import org.springframework.jdbc.core.JdbcTemplate;

/** A switch in t_adayo_config is read through the DaoConfig bean. */
@SpringBootTest
@AutoConfigureMockMvc
class DaoConfigTest {

    @Resource
    private DaoConfig daoConfig;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private CacheManager cacheManager;

    @AfterEach
    void removeRow() {
        jdbcTemplate.update("delete from t_adayo_config where `KEY` = 'divideByInvoiceNo'");
        // Removing the row and clearing the cache keeps a cached true from reaching later tests.
        cacheManager.getCache("divideByInvoiceNo").clear();
    }

    @Test
    void readsAFlagFromTheConfigTable() {
        // replace into overwrites a row that clashes on a unique key and otherwise inserts one.
        jdbcTemplate.update("replace into t_adayo_config (`KEY`, `VALUE`) values ('divideByInvoiceNo', '1')");
        cacheManager.getCache("divideByInvoiceNo").clear();
        assertTrue(daoConfig.getDivideByInvoiceNo());
    }
}
