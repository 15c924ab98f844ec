/*
 * Calls the task service bean directly, with no HTTP involved, and checks two rules. A batch
 * insert keeps the IDs it is given and generates new ones for null or empty IDs, and a delete with
 * no condition is refused with a RuntimeException. Rows are tagged with a random supplier ID and
 * removed after the test.
 */
package com.selbelor.huayang.task.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.huayang.task.entity.PurTask;
import com.selbelor.huayang.task.entity.PurTaskExample;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** A batch of tasks keeps the ids it has and gets new ones for the others; a delete needs a condition. */
@SpringBootTest
@AutoConfigureMockMvc
class PurTaskServiceImplTest {

    @Resource
    private PurTaskServiceImpl purTaskService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * "W5-" plus a 36-character UUID, so this is 39 characters long.
     */
    private final String supplier = "W5-" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_PUR_TASK where SUP_COMPANY_ID = ?", supplier);
    }

    /**
     * Builds a task tied to this run's supplier with only the fields the test checks.
     */
    private PurTask task(String id, String state, Date createTime) {
        PurTask task = new PurTask();
        task.setId(id);
        task.setSupCompanyId(supplier);
        task.setConfirmState(state);
        task.setCreateTime(createTime);
        return task;
    }

    @Test
    void addAllKeepsGivenIdsAndDeleteNeedsACondition() {
        // Three tasks go in: one with a null ID, one with a given ID and one with an empty ID.
        purTaskService.addAll(Arrays.asList(task(null, "2", new Date(1000)), task(supplier + "-2", "4", new Date(2000)),
                task("", "1", new Date(3000))));
        assertNotNull(purTaskService.queryObjById(supplier + "-2"));
        PurTaskExample bySupplier = new PurTaskExample();
        bySupplier.createCriteria().andSupCompanyIdEqualTo(supplier);
        // Only the null-ID and empty-ID tasks get generated IDs of 32 characters. The given ID is
        // 41 characters (39 + "-2"), so exactly 2 rows match the filter.
        assertEquals(2, purTaskService.queryAllObjByExample(bySupplier).stream().filter(t -> t.getId().length() == 32).count());

        // An example with no criteria must not delete anything, so the call throws instead.
        assertThrows(RuntimeException.class, () -> purTaskService.deleteByExample(new PurTaskExample()));
        purTaskService.deleteByExample(bySupplier);
        assertEquals(0, purTaskService.queryAllObjByExample(bySupplier).size());
    }
}
