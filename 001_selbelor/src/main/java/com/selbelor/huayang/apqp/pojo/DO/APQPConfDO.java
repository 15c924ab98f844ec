/*
 * Describes one configured output of a process within a process version: the process it belongs
 * to, its position outIndex, its name and explanation, and three Short flags. It has no head,
 * upload or send fields. All of its other fields except processVersion share name and type with
 * APQPBodyDO, which lets a same-name property copy turn a list of these into body rows.
 */
package com.selbelor.huayang.apqp.pojo.DO;

import java.util.Date;

public class APQPConfDO {

    private String id;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    private String processId;

    /**
     * processVersion appears here and on APQPProcessConfDO but not on APQPBodyDO, so it is dropped
     * when configuration rows are copied to body rows; APQPConfDOExample can filter by it.
     */
    private String processVersion;

    private String processName;

    /**
     * A boxed Long that may be null, so code comparing or sorting by it has to handle a missing
     * value.
     */
    private Long outIndex;

    private String outName;

    private String outExplain;

    /**
     * isDelable, operatorable and isEnable are carried over unchanged by such a copy, so a new
     * body row starts with the configured flag values.
     */
    private Short isDelable;

    private Short operatorable;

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

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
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

    public Long getOutIndex() {
        return outIndex;
    }

    public void setOutIndex(Long outIndex) {
        this.outIndex = outIndex;
    }

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    public String getOutExplain() {
        return outExplain;
    }

    public void setOutExplain(String outExplain) {
        this.outExplain = outExplain;
    }

    public Short getIsDelable() {
        return isDelable;
    }

    public void setIsDelable(Short isDelable) {
        this.isDelable = isDelable;
    }

    public Short getOperatorable() {
        return operatorable;
    }

    public void setOperatorable(Short operatorable) {
        this.operatorable = operatorable;
    }

    public Short getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Short isEnable) {
        this.isEnable = isEnable;
    }
}
