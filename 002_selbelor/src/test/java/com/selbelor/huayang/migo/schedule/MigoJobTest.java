/*
 * Runs the receipt job once over rows written straight into the delivery and receipt tables, then
 * reads the results back as slash-joined text. Each test builds delivery orders whose lines are
 * 100 units in status 2, and receipt rows with both flags at 0. After the job it checks each
 * line's status and quantities, and each order's status and receipt flags. Every row id starts
 * with a per-instance key, so the cleanup after each test removes only these rows.
 */
package com.selbelor.huayang.migo.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The goods receipts that SAP posts (T_ADAYO_QUARTZ_MIGO) are worked off: each delivery line takes
 * its received quantity, and a delivery order is received once all its lines are.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MigoJobTest {

    @Resource
    private MigoJob migoJob;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * The prefix of every id written here: W13 and eight characters of a random UUID, so rows from
     * other runs do not match.
     */
    private final String key = "W13" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // No transaction rolls these rows back, so they are deleted by their key prefix after each
        // test.
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where ID like ?", key + "%");
        jdbcTemplate.update("delete from T_DELIVERY_ORDER_ITEM where ID like ?", key + "%");
        jdbcTemplate.update("delete from T_ADAYO_QUARTZ_MIGO where ID like ?", key + "%");
    }

    private void delivery(String dno, String... lines) {
        // The order's id and number are both key plus the order letter; the receipts point at the
        // order through that number.
        jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, DELIVERY_STATUS) values (?, ?, 2)", key + dno, key + dno);
        for (String line : lines) {
            // The line id is key plus order letter plus line number, e.g. key + "A10"; the line
            // number also serves as the purchase order item.
            jdbcTemplate.update("insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_NO, DELIVERY_ORDER_ITEM_NO, PUR_ORDER_NO, PUR_ORDER_ITEM_NO,"
                    + " MATERIAL_NO, DELIVERY_QUANTITY, DELIVERY_STATUS) values (?, ?, ?, ?, ?, '10000001', 100, 2)",
                    key + dno + line, key + dno, line, key + "PO", line);
        }
    }

    /** SAP's receipt of a delivery line. */
    private void receipt(String dno, String line, int quantity) {
        // The receipt id is key + "M" + order + line, e.g. key + "MB10", which the second test
        // looks up to clear that receipt's quantity.
        jdbcTemplate.update("insert into T_ADAYO_QUARTZ_MIGO (ID, DELIVERY_NO, ORDER_NO, ORDER_ITEM_NO, MATERIAL_NO, QUANTITY, HANDLE_FLAG, FINISH_FLAG)"
                + " values (?, ?, ?, ?, '10000001', ?, 0, 0)", key + "M" + dno + line, key + dno, key + "PO", line, quantity);
    }

    private String line(String dno, String line) {
        // Reads a line as status/delivery quantity/receipt quantity/old delivery quantity, with
        // "-" for null; adding 0E0 turns the decimals into floating values so 100 prints as 100.
        // After the job, A10 reads 3/98/98/100: it is received, its delivery quantity is cut to
        // the 98 received, and the 100 is kept as the old quantity.
        return jdbcTemplate.queryForObject("select concat(DELIVERY_STATUS, '/', DELIVERY_QUANTITY + 0E0, '/', IFNULL(RECEIPT_QUANTITY + 0E0, '-'), '/',"
                + " IFNULL(DELIVERY_QUANTITY_OLD + 0E0, '-')) from T_DELIVERY_ORDER_ITEM where ID = ?", String.class, key + dno + line);
    }

    private String order(String dno) {
        // The join gives one row per receipt of the order, and grouping folds them back to one. A
        // flag's min is 1 only when every receipt of the order has it; an order with no receipts
        // yields no row, and queryForObject then throws.
        return jdbcTemplate.queryForObject("select concat(o.DELIVERY_STATUS, '/', min(m.HANDLE_FLAG), '/', min(m.FINISH_FLAG))"
                + " from T_DELIVERY_ORDER o join T_ADAYO_QUARTZ_MIGO m on m.DELIVERY_NO = o.DELIVERY_ORDER_NO where o.ID = ?"
                + " group by o.DELIVERY_STATUS", String.class, key + dno);
    }

    @Test
    void receiptsFromSapAreWorkedOff() {
        delivery("A", "10", "20");
        delivery("B", "10", "20");
        receipt("A", "10", 98);
        receipt("A", "20", 100);
        receipt("B", "10", 60);

        migoJob.execute();

        assertEquals("3/98/98/100", line("A", "10"));
        assertEquals("3/100/100/100", line("A", "20"));
        // Both of A's lines are received, so A is in status 3 and all its receipts are handled and
        // finished.
        assertEquals("3/1/1", order("A"));
        // one line of B is still on its way: B waits for it
        assertEquals("3/60/60/100", line("B", "10"));
        assertEquals("2/100/-/-", line("B", "20"));
        // B's only receipt is handled but not finished, and B stays at 2.
        assertEquals("2/1/0", order("B"));
    }

    @Test
    void aReceiptWithoutQuantityStopsNoOther() {
        delivery("A", "10");
        delivery("B", "10");
        receipt("A", "10", 98);
        receipt("B", "10", 60);
        // A receipt with no quantity. A's receipt beside it must still be worked off, while B's
        // line stays at 2/100/-/-.
        jdbcTemplate.update("update T_ADAYO_QUARTZ_MIGO set QUANTITY = NULL where ID = ?", key + "MB10");

        migoJob.execute();

        assertEquals("3/98/98/100", line("A", "10"));
        assertEquals("2/100/-/-", line("B", "10"));
    }
}
