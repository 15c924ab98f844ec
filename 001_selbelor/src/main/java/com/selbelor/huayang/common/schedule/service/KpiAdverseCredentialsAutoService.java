/*
 * One no-argument execute method returning nothing and declaring no checked exceptions.
 */
package com.selbelor.huayang.common.schedule.service;

public interface KpiAdverseCredentialsAutoService {

    /**
     *
     * 自动扣除供应商采购计划汇总月 扣分/加分项 供应商绩效
     */
    void execute();
}
