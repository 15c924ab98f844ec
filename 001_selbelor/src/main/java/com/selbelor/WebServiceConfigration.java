/*
 * Loads the CXF bean definitions from spring-cxf-2-sap.xml on the classpath and publishes a
 * "sysConfig" Properties bean copied from the environment's resource.location.
 */
package com.selbelor;

import java.util.Properties;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.core.env.Environment;

/**
 * webService 配置类
 */
@Configuration
@ImportResource({"classpath:spring-cxf-2-sap.xml"})
public class WebServiceConfigration {

    @Resource
    Environment environment;

    @Bean("sysConfig")
    public Properties getProps(Environment environment){
        Properties properties = new Properties();
        // Properties rejects null values, so startup fails with a NullPointerException if
        // resource.location is not set.
        properties.setProperty("resource.location", environment.getProperty("resource.location"));
        return properties;
    }

}
