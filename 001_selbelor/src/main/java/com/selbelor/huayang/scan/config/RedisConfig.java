/*
 * Builds two Redis clients for the scan module from the same scan.redis.* settings: a Jedis-backed
 * RedisTemplate named scanRedisTemplate and a Redisson client named scanRedissonClient. Both use
 * one host, port, database and password.
 */
package com.selbelor.huayang.scan.config;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.JedisPoolConfig;

@Configuration
public class RedisConfig {

    @Value("${scan.redis.hostname}")
    private String host;

    @Value("${scan.redis.port}")
    private int port;

    @Value("${scan.redis.password}")
    private String password;

    @Value("${scan.redis.database}")
    private int redisDb;

    @Value("${scan.redis.timeout}")
    private int timeout;

    /**
     * 返回RedisTemplate
     */
    @Bean("scanRedisTemplate")
    public RedisTemplate<String,Object> redisTemplate(){
         // The connection factory is created inside this method instead of as its own bean, so
         // Spring does not initialize it. The afterPropertiesSet call below does that step and
         // must run before the template uses the factory.
         RedisTemplate<String,Object> template = new RedisTemplate<>();
         //获取连接工厂
        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory();
        jedisConnectionFactory.setHostName(host);
        jedisConnectionFactory.setPort(port);
        jedisConnectionFactory.setPassword(password);
        jedisConnectionFactory.setDatabase(redisDb);
        jedisConnectionFactory.setTimeout(timeout);
        jedisConnectionFactory.setUsePool(true);
        // A new JedisPoolConfig leaves the pool at the library's default limits.
        JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();
         jedisConnectionFactory.setPoolConfig(jedisPoolConfig);
         jedisConnectionFactory.afterPropertiesSet();
         template.setConnectionFactory(jedisConnectionFactory);

        // 设置key和value的序列化规则
        template.setKeySerializer(new StringRedisSerializer());
        // Keys are stored as plain strings and values use Java serialization, so each stored value
        // must implement Serializable.
        template.setValueSerializer(new JdkSerializationRedisSerializer());

        return template;
    }

    @Bean("scanRedissonClient")
    public RedissonClient redissonClient() {
        Config config = new Config();
        ((SingleServerConfig) config.useSingleServer().setAddress("redis://" + host + ":" + port)
                .setDatabase(redisDb).setPassword(password)).setConnectTimeout(timeout);
        RedissonClient redissonClient = Redisson.create(config);
        return redissonClient;
    }
}
