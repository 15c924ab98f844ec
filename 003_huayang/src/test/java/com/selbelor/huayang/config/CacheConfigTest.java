/*
 * Inserts two SapLog rows and queries them one row per page, ordered by ID. It checks that two
 * pages differ and that a repeated page-1 query returns the cached count even after a row is
 * deleted behind the cache.
 */
package com.selbelor.huayang.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.entity.SapLogExample;
import com.selbelor.huayang.log.service.SapLogService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** @Cacheable reads through redisKeyGenerator: a repeated query is served from the cache as a copy, another page is not. */
@SpringBootTest
@AutoConfigureMockMvc
class CacheConfigTest {

    @Resource
    private SapLogService sapLogService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Ids of the rows this test inserted, so that removeLogs deletes only those.
     */
    private final List<String> ids = new ArrayList<>();

    /**
     * Each call builds a new example, so a cache hit must come from the key generator matching
     * equal content, not the same object.
     */
    private static SapLogExample page(int pageNo) {
        SapLogExample example = new SapLogExample();
        example.setPageView(new PageView<SapLog>(pageNo, 1));
        example.setOrderByClause("ID");
        return example;
    }

    @AfterEach
    void removeLogs() {
        ids.forEach(sapLogService::deleteObjById);
    }

    @Test
    void sameQueryHitsCacheAndOtherPageDoesNot() {
        // Two rows make sure pages 1 and 2 both exist at a page size of 1.
        for (int i = 0; i < 2; i++) {
            SapLog log = new SapLog();
            log.setInterfaceName("CacheConfigTest");
            sapLogService.addObj(log);
            ids.add(log.getId());
        }
        PageView<SapLog> first = sapLogService.queryObjByPage(page(1));
        int rows = first.getRowCount();
        PageView<SapLog> second = sapLogService.queryObjByPage(page(2));
        assertNotEquals(first.getQueryResult().get(0).getId(), second.getQueryResult().get(0).getId());

        // a row removed behind the cache is still counted; what a caller changes stays its own
        jdbcTemplate.update("delete from T_BASE_SAP_LOG where ID = ?", ids.get(1));
        // Had the cache returned this same object, the next query would report -1 instead of rows.
        first.setRowCount(-1);
        // This still equals rows even though the table now holds one row fewer, which proves the
        // answer came from the cache.
        assertEquals(rows, sapLogService.queryObjByPage(page(1)).getRowCount());
    }
}
