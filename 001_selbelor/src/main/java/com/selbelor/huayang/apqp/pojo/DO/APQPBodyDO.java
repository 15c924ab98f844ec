/*
 * Holds one body row of an APQP document, linked to its head by headId and to a configuration row
 * by confId. Its process, output and flag fields share names and types with APQPConfDO, so a
 * same-name property copy such as POJOConverter.copyList can build these rows from configuration
 * rows. Fields found only here, such as the upload, send and log fields, then stay null until set.
 */
package com.selbelor.huayang.apqp.pojo.DO;

import java.util.Date;

public class APQPBodyDO {

    /**
     * id and the five audit fields also match APQPConfDO by name, so a same-name copy carries the
     * configuration row's values into them unless they are overwritten afterwards.
     */
    private String id;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    /**
     * APQPBodyDOExample.andHeadIdEqualTo filters on this column to fetch all rows of one head.
     */
    private String headId;

    /**
     * APQPConfDO has no confId, so a same-name copy from a configuration row leaves it null and it
     * has to be set separately.
     */
    private String confId;

    private String processId;

    private String processName;

    private Long outIndex;

    private String outName;

    private String outExplain;

    /**
     * uploadFile, isSend, optlog and finishPlanDate likewise exist only on this class, so they are
     * null right after such a copy.
     */
    private String uploadFile;

    /**
     * The flags are boxed Short and may be null, while the criteria in APQPBodyDOExample compare
     * them with primitive short values.
     */
    private Short isSend;

    private Short isDelable;

    private Short operatorable;

    private Short isEnable;

    private String optlog;

    private Date finishPlanDate;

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

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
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

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Short getIsSend() {
        return isSend;
    }

    public void setIsSend(Short isSend) {
        this.isSend = isSend;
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

    public String getOptlog() {
        return optlog;
    }

    public void setOptlog(String optlog) {
        this.optlog = optlog;
    }

    public Date getFinishPlanDate() {
        return finishPlanDate;
    }

    public void setFinishPlanDate(Date finishPlanDate) {
        this.finishPlanDate = finishPlanDate;
    }
}
