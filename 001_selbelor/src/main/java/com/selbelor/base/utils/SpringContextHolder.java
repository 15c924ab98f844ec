/*
 * Spring hands the context to setApplicationContext when it creates this component, and the static
 * helpers all read that one stored context; before that point the field is null and every helper
 * throws NullPointerException.
 */
package com.selbelor.base.utils;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the running application context so that code outside Spring beans can reach beans,
 * settings and events.
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {

    /**
     * Static, so a second context creating this bean replaces the first for all callers.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        // The cast to T is unchecked, so a wrong type fails with ClassCastException only where the
        // result is used.
        return (T) applicationContext.getBean(name);
    }

    public static <T> T getOneBean(Class<T> clazz) {
        return applicationContext.getBean(clazz);
    }

    public static <T> Map<String, T> getBeans(Class<T> clazz) {
        return applicationContext.getBeansOfType(clazz);
    }

    public static String getProperty(String key) {
        return applicationContext.getEnvironment().getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return applicationContext.getEnvironment().getProperty(key, defaultValue);
    }
}
