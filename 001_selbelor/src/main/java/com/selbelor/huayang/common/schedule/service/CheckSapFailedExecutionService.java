/*
 * Single no-argument, no-result execute entry point for SAP-related work.
 */
package com.selbelor.huayang.common.schedule.service;

public interface CheckSapFailedExecutionService {
    /**
     * 执行sap后端程序
     */
    public void execute();
}
