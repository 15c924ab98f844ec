/*
 * Wires Activiti into Spring: one configuration bean built from the application's data source and
 * transaction manager, a factory bean that builds the ProcessEngine from it, and five service
 * beans taken from that engine for injection elsewhere. Since each service bean takes the engine
 * as a parameter, Spring builds the engine, and with it the schema and deployments, before any of
 * them.
 */
package com.selbelor.huayang.config;

import java.io.IOException;

import javax.sql.DataSource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.image.HMProcessDiagramGenerator;
import org.activiti.spring.ProcessEngineFactoryBean;
import org.activiti.spring.SpringProcessEngineConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The Activiti process engine over the program's data source: it creates or updates its ACT_
 * tables at start, joins Spring's transactions and draws diagrams with HMProcessDiagramGenerator.
 * The processes of fixed keys (processes/*.bpmn20.xml) are deployed at start (again only when
 * changed); those of the include approvals are deployed by IncludeApprovalServiceImpl itself.
 */
@Configuration
public class ActivitiConfig {

    @Bean
    public SpringProcessEngineConfiguration processEngineConfiguration(DataSource dataSource,
            PlatformTransactionManager transactionManager) throws IOException {
        SpringProcessEngineConfiguration configuration = new SpringProcessEngineConfiguration();
        configuration.setDataSource(dataSource);
        configuration.setTransactionManager(transactionManager);
        configuration.setDatabaseType("mysql");
        // Passed as the string "true", Activiti's setting for creating missing tables and updating
        // old ones.
        configuration.setDatabaseSchemaUpdate("true");
        // With both executors off this engine does not pick up timer jobs or asynchronous steps.
        configuration.setJobExecutorActivate(false);
        configuration.setAsyncExecutorActivate(false);
        configuration.setProcessDiagramGenerator(new HMProcessDiagramGenerator());
        // The same font for activity, label and annotation text in generated diagrams.
        configuration.setActivityFontName("宋体");
        configuration.setLabelFontName("宋体");
        configuration.setAnnotationFontName("宋体");
        // classpath*: searches every classpath root, jars included; with no matching file the
        // array is empty and nothing is deployed.
        configuration.setDeploymentResources(
                new PathMatchingResourcePatternResolver().getResources("classpath*:processes/*.bpmn20.xml"));
        return configuration;
    }

    @Bean
    public ProcessEngineFactoryBean processEngine(SpringProcessEngineConfiguration processEngineConfiguration) {
        ProcessEngineFactoryBean factoryBean = new ProcessEngineFactoryBean();
        factoryBean.setProcessEngineConfiguration(processEngineConfiguration);
        return factoryBean;
    }

    @Bean
    public RepositoryService repositoryService(ProcessEngine processEngine) {
        return processEngine.getRepositoryService();
    }

    @Bean
    public RuntimeService runtimeService(ProcessEngine processEngine) {
        return processEngine.getRuntimeService();
    }

    @Bean
    public TaskService taskService(ProcessEngine processEngine) {
        return processEngine.getTaskService();
    }

    @Bean
    public HistoryService historyService(ProcessEngine processEngine) {
        return processEngine.getHistoryService();
    }

    @Bean
    public IdentityService identityService(ProcessEngine processEngine) {
        return processEngine.getIdentityService();
    }
}
