package com.selbelor.huayang.config;

import javax.annotation.Resource;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.MethodInvokingRunnable;

/**
 * Starts the program's jobs: each row names the job bean, the method it runs and the property
 * (application.properties) that holds its cron expression.
 */
@Configuration
@EnableScheduling
public class ScheduleConfig implements SchedulingConfigurer {

    private static final String[][] JOBS = {
        // bean, method, cron property
    };

    @Resource
    private ApplicationContext applicationContext;

    @Resource
    private Environment environment;

    @Override
    public void configureTasks(ScheduledTaskRegistrar registrar) {
        for (String[] job : JOBS) {
            MethodInvokingRunnable runnable = new MethodInvokingRunnable();
            runnable.setTargetObject(applicationContext.getBean(job[0]));
            runnable.setTargetMethod(job[1]);
            try {
                runnable.prepare();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("job " + job[0] + "." + job[1], e);
            }
            registrar.addCronTask(runnable, environment.getRequiredProperty(job[2]));
        }
    }
}
