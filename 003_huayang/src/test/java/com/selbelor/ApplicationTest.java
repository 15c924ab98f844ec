/*
 * Boots the full Spring context against the real database, Redis and RabbitMQ, then checks that
 * the SOAP endpoints are published and the scheduled jobs are registered. If any of these hosts is
 * unreachable, context startup or the connection calls fail the tests.
 */
package com.selbelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.annotation.Resource;

import java.util.stream.Collectors;

import org.apache.cxf.jaxws.EndpointImpl;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.ScheduledTaskHolder;

/** The program starts against its hosts: MariaDB, Redis and RabbitMQ. */
@SpringBootTest
@AutoConfigureMockMvc
class ApplicationTest {

    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private RedisConnectionFactory redisConnectionFactory;
    @Resource
    private CachingConnectionFactory rabbitConnectionFactory;
    @Resource
    private ApplicationContext applicationContext;
    @Resource
    private ScheduledTaskHolder scheduledTaskHolder;

    @Test
    void startsAgainstItsHosts() {
        // A value of 1 means table names are stored in lower case and compared without case. That
        // lets the tests reach T_BASE_SAP_LOG and t_adayo_config alike.
        assertEquals(1, jdbcTemplate.queryForObject("select @@lower_case_table_names", Integer.class));
        // A live Redis answers PING with PONG. A refused connection throws before the assertion
        // runs.
        assertEquals("PONG", redisConnectionFactory.getConnection().ping());
        // opening a connection declares the exchanges and queues of the program, the delayed one too
        assertTrue(rabbitConnectionFactory.createConnection().isOpen());
    }

    /** spring-cxf-2-sap.xml publishes the SOAP endpoints; ScheduleConfig starts every job. */
    @Test
    void publishesEndpointsAndSchedulesJobs() {
        // allMatch is true on an empty stream, so this check alone would pass with no endpoints at
        // all. The next check makes sure at least the delivery order endpoint exists.
        assertTrue(applicationContext.getBeansOfType(EndpointImpl.class).values().stream()
                .allMatch(EndpointImpl::isPublished));
        assertTrue(applicationContext.getBeansOfType(EndpointImpl.class).values().stream()
                .map(EndpointImpl::getAddress).collect(Collectors.toSet()).contains("/deliveryOrderInfoAllPropService"));
        // The count is every task the ScheduledTaskHolder registered. Adding or removing a
        // scheduled job means changing 44.
        assertEquals(44, scheduledTaskHolder.getScheduledTasks().size());
    }
}
