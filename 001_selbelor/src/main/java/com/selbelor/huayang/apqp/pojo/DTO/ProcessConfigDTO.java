/*
 * A plain bean holding two version strings, processVersion and baseVersion, each set and read
 * through its own setter and getter with no checks, and both null until set.
 */
package com.selbelor.huayang.apqp.pojo.DTO;

/**
 * <p>
 *  对外数据
 * </p>
 *
 */
public class ProcessConfigDTO {

    private String processVersion;

    private String baseVersion;

    /**
     * 流程版本
     */
    public String getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(String processVersion) {
        this.processVersion = processVersion;
    }

    /**
     * 基础版本
     */
    public String getBaseVersion() {
        return baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }
}
