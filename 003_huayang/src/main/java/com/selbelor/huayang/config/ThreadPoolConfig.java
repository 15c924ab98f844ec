package com.selbelor.huayang.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The pool that the services inject as "defaultThreadPool" for their background work (plan and
 * forecast imports run one task per supplier and material there).
 */
@Configuration
public class ThreadPoolConfig {

    @Bean("defaultThreadPool")
    public ThreadPoolTaskExecutor defaultThreadPool() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // Threads beyond 10 start only once 10000 tasks are queued, and at most 50 run. Past that,
        // execute throws TaskRejectedException.
        executor.setCorePoolSize(10);
        executor.setMaxPoolSize(50);
        executor.setQueueCapacity(10000);
        executor.setThreadNamePrefix("defaultThreadPool-");
        return executor;
    }
}
