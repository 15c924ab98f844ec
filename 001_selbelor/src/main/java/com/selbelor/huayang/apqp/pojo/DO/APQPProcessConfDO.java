/*
 * Describes one process step within a process version: its name, its position processIndex, an
 * enable flag, and audit fields. APQPConfDO carries the same processVersion and processName fields
 * alongside the outputs it configures.
 */
package com.selbelor.huayang.apqp.pojo.DO;

import java.util.Date;

public class APQPProcessConfDO {

    private String id;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    private String processVersion;

    private String processName;

    /**
     * A boxed Long that may be null, and nothing in this class keeps it unique within one
     * processVersion.
     */
    private Long processIndex;

    private Short isEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(String processVersion) {
        this.processVersion = processVersion;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Long getProcessIndex() {
        return processIndex;
    }

    public void setProcessIndex(Long processIndex) {
        this.processIndex = processIndex;
    }

    public Short getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Short isEnable) {
        this.isEnable = isEnable;
    }
}
