package com.selbelor.huayang.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * The RestTemplate that the services inject as "restTemplate" for their HTTP calls to the OA and
 * other outside servers (temporary supplier approval, 4M changes, delivery orders).
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate() {
        // No timeouts or request factory are set here, so the RestTemplate defaults apply.
        return new RestTemplate();
    }
}
