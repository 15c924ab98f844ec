/*
 * Builds a RedisTemplate bean named temporarySupRedisTemplate from the temporarySup.redis.*
 * properties, backed by a pooled Jedis connection factory. Keys are written as plain strings and
 * values go through JDK serialization. Stored values must therefore be Serializable, and any
 * reader must use the same two serializers to decode them.
 */
package com.selbelor.huayang.supplier.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.JedisPoolConfig;

/**
 * @description     Redis配置类
 */
public class RedisConfig {

    //Redis服务器地址
    @Value("${temporarySup.redis.hostname}")
    private String host;
    //Redis服务器连接端口
    @Value("${temporarySup.redis.port}")
    private int port;
    //Redis服务的密码
    @Value("${temporarySup.redis.password}")
    private String password;
    //Redis数据库索引
    @Value("${temporarySup.redis.database}")
    private int redisDb;
    //获取连接超时时间
    @Value("${temporarySup.redis.timeout}")
    private int timeout;

    /**
     * 利用Jedis初始化RedisTemplate
     * @return RedisTemplate
     */
    @Bean(value = "temporarySupRedisTemplate")
    public RedisTemplate<String, Object> redisTemplate(){
        RedisTemplate<String,Object> template = new RedisTemplate<>();
        //链接池初始化
        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory();
        jedisConnectionFactory.setHostName(host);
        jedisConnectionFactory.setPort(port);
        jedisConnectionFactory.setPassword(password);
        jedisConnectionFactory.setDatabase(redisDb);
        jedisConnectionFactory.setTimeout(timeout);
        jedisConnectionFactory.setUsePool(true);
        // A default JedisPoolConfig is used, so pool size, idle limits and wait behaviour all come
        // from the Jedis defaults.
        JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();
        jedisConnectionFactory.setPoolConfig(jedisPoolConfig);
        //使用默认参数加载redis模板
        jedisConnectionFactory.afterPropertiesSet();
        template.setConnectionFactory(jedisConnectionFactory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new JdkSerializationRedisSerializer());
        return template;
    }

}
