/*
 * Single execute entry point that may throw InterruptedException to its caller.
 */
package com.selbelor.huayang.common.schedule.service;

public interface PerformanceQualityMsgService {
    void execute() throws InterruptedException;
}
