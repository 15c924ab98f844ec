package com.selbelor.huayang.config;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;

import java.io.IOException;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCache;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Caching for @Cacheable/@CacheEvict. The caches live in memory, created by name on first use, and
 * hold each value serialized (as a Redis cache would), so every caller gets its own copy and what a
 * caller changes in it stays out of the cache. The values are written field by field as JSON with
 * their classes, since most entities are not Serializable.
 */
@Configuration
@EnableCaching
public class CacheConfig {

    /**
     * Only fields are read and written, never getters or setters, so a value comes back with
     * exactly the fields it was stored with. NON_FINAL typing writes the class of each non-final
     * value, which lets readValue(..., Object.class) rebuild the original type.
     */
    private static final ObjectMapper VALUES = new ObjectMapper().findAndRegisterModules()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.NON_FINAL);

    @Bean
    public CacheManager cacheManager() {
        // Built without cache names, so each cache is created the first time its name is used.
        return new ConcurrentMapCacheManager() {
            @Override
            protected Cache createConcurrentMapCache(String name) {
                return new ConcurrentMapCache(name, isAllowNullValues()) {
                    @Override
                    protected Object toStoreValue(Object userValue) {
                        try {
                            // A null goes to the base class, which stores its null marker when
                            // null values are allowed. Every other value is stored as JSON bytes.
                            return userValue == null ? super.toStoreValue(null) : VALUES.writeValueAsBytes(userValue);
                        } catch (IOException e) {
                            throw new IllegalArgumentException("缓存值无法序列化:" + userValue, e);
                        }
                    }

                    @Override
                    protected Object fromStoreValue(Object storeValue) {
                        try {
                            // Only values written by toStoreValue are byte arrays; anything else,
                            // such as the null marker, goes back through the base class. Each read
                            // parses again, so every caller gets a new object.
                            return storeValue instanceof byte[] ? VALUES.readValue((byte[]) storeValue, Object.class)
                                    : super.fromStoreValue(storeValue);
                        } catch (IOException e) {
                            throw new IllegalArgumentException("缓存值无法读出", e);
                        }
                    }
                };
            }
        };
    }

    /**
     * Key from the target class, the method name and the arguments as JSON, so examples with other
     * criteria or another page give other keys.
     */
    @Bean("redisKeyGenerator")
    public KeyGenerator redisKeyGenerator() {
        // Keys look like "ClassName:methodName:json1:json2", one JSON part per argument. A method
        // without arguments gives just "ClassName:methodName".
        return (target, method, params) -> {
            StringBuilder key = new StringBuilder();
            key.append(target.getClass().getName()).append(':').append(method.getName());
            for (Object param : params) {
                key.append(':').append(JSON.toJSONString(param));
            }
            return key.toString();
        };
    }
}
