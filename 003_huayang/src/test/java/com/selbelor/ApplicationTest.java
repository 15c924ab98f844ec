package com.selbelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;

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

    @Test
    void startsAgainstItsHosts() {
        assertEquals(1, jdbcTemplate.queryForObject("select @@lower_case_table_names", Integer.class));
        assertEquals("PONG", redisConnectionFactory.getConnection().ping());
        // opening a connection declares the exchanges and queues of the program, the delayed one too
        assertTrue(rabbitConnectionFactory.createConnection().isOpen());
    }
}
