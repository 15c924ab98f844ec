/*
 * Builds a separate RedisTemplate bean from the include.redis.* properties, using a pooled Jedis
 * connection. Keys are stored as strings and values as Java-serialized bytes.
 */
package com.selbelor.huayang.include.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.JedisPoolConfig;

/**
 * The explicit bean name keeps this configuration apart from any other class also named
 * RedisConfig.
 */
@Configuration("includeRedisConfig")
public class RedisConfig {

    /**
     * Each placeholder has no default, so startup fails if the property is missing, and port,
     * database and timeout must parse as integers.
     */
    @Value(value="${include.redis.hostname}")
    private String host;

    @Value(value="${include.redis.port}")
    private int port;

    @Value(value="${include.redis.password}")
    private String password;

    @Value(value="${include.redis.database}")
    private int redisDb;

    @Value(value="${include.redis.timeout}")
    private int timeout;

    /**
     * Named so that it can coexist with other RedisTemplate beans; callers need to select it by
     * this name.
     */
    @Bean("includeRedisTemplate")
    public RedisTemplate<String, Object> redisTemplate () {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory();
        jedisConnectionFactory.setHostName(host);
        jedisConnectionFactory.setPort(port);
        jedisConnectionFactory.setPassword(password);
        jedisConnectionFactory.setDatabase(redisDb);
        jedisConnectionFactory.setTimeout(timeout);
        jedisConnectionFactory.setUsePool(true);
        JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();
        // A default JedisPoolConfig is used, so pool sizes are the library defaults.
        jedisConnectionFactory.setPoolConfig(jedisPoolConfig);
        // The factory is created here rather than registered as a bean, so Spring does not call
        // its lifecycle methods; this call is what initializes the connection settings and pool
        // before use.
        jedisConnectionFactory.afterPropertiesSet();
        template.setConnectionFactory(jedisConnectionFactory);
        template.setKeySerializer(new StringRedisSerializer());
        // Stored values must implement Serializable and are written as Java-serialized bytes,
        // which clients outside Java cannot read as plain text.
        template.setValueSerializer(new JdkSerializationRedisSerializer());
        return template;
    }
}
