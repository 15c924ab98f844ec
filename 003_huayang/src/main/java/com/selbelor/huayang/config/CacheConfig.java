package com.selbelor.huayang.config;

import com.alibaba.fastjson.JSON;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Caching for @Cacheable/@CacheEvict. The caches live in memory and hold the returned objects as
 * they are (entities and PageViews are not Serializable), created by name on first use.
 */
@Configuration
@EnableCaching
public class CacheConfig {

    @Bean
    public CacheManager cacheManager() {
        return new ConcurrentMapCacheManager();
    }

    /**
     * Key from the target class, the method name and the arguments as JSON, so examples with other
     * criteria or another page give other keys.
     */
    @Bean("redisKeyGenerator")
    public KeyGenerator redisKeyGenerator() {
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
