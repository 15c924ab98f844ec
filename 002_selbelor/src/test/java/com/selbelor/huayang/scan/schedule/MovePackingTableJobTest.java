/*
 * Seeds delivery collections and runs the packing-move job directly, then counts rows in the live
 * and history tables. Each collection gets one packing row and one delivery order per status
 * passed in. A collection moves only when every one of its orders has status 3. Collection "a" (3,
 * 3) is expected to move, while collection "b" (3, 2) is expected to stay. All ids begin with a
 * random key, so cleanup can match them with like.
 */
package com.selbelor.huayang.scan.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The box codes of collections whose delivery orders are all received move to the history table. */
@SpringBootTest
@AutoConfigureMockMvc
class MovePackingTableJobTest {

    @Resource
    private MovePackingTableJob movePackingTableJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String key = "W5" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Orders and packing rows are deleted before the collection rows that they refer to.
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where DELIVERY_ORDER_NO like ?", key + "%");
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_PACKING where COLLECTION_ID like ?", key + "%");
        jdbcTemplate.update("delete from T_ADAYO_PACKING_HISTORY where COLLECTION_ID like ?", key + "%");
        jdbcTemplate.update("delete from T_ADAYO_DELIVERY_COLLECTION where ID like ?", key + "%");
    }

    /**
     * Each order's id and number are the collection id plus its index. For example, key + "a" with
     * statuses 3, 3 yields orders key + "a0" and key + "a1".
     */
    private void collection(String id, int... statuses) {
        jdbcTemplate.update("insert into T_ADAYO_DELIVERY_COLLECTION (ID, COLLECTION_NUM) values (?, 1)", id);
        jdbcTemplate.update("insert into T_ADAYO_DELIVERY_PACKING (ID, COLLECTION_ID, RID, TYPE) values (?, ?, ?, 1)", id + "-box", id, id + "-rid");
        for (int i = 0; i < statuses.length; i++) {
            jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, COLLECTION_ID, DELIVERY_STATUS) values (?, ?, ?, ?)",
                    id + i, id + i, id, statuses[i]);
        }
    }

    @Test
    void movesOnlyCollectionsWhoseOrdersAreAllReceived() {
        collection(key + "a", 3, 3);
        collection(key + "b", 3, 2);
        movePackingTableJob.execute();
        // Collection a's packing row must leave the live table, appear once in history, and a must
        // get a HISTORY_DATE. Collection b keeps its row because one of its orders has status 2.
        assertEquals(0, count("T_ADAYO_DELIVERY_PACKING", key + "a"));
        assertEquals(1, count("T_ADAYO_PACKING_HISTORY", key + "a"));
        assertEquals(1, count("T_ADAYO_DELIVERY_PACKING", key + "b"));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_DELIVERY_COLLECTION where ID = ? and HISTORY_DATE is not null",
                Integer.class, key + "a"));
    }

    /**
     * The table name is concatenated into the SQL, so only the fixed table names used in this
     * class are passed in.
     */
    private int count(String table, String collectionId) {
        return jdbcTemplate.queryForObject("select count(*) from " + table + " where COLLECTION_ID = ?", Integer.class, collectionId);
    }
}
