/*
 * Holds one task row as plain properties, which PurTaskExample filters by purchasing company,
 * supplier, ID list and confirmState. The purchasing side is recorded three ways (company ID, SRM
 * code and name) along with the sending buyer's ID and name, while the supplier side is only its
 * company ID. No setter checks or converts anything, so the callers that set these fields manage
 * state changes and counters.
 */
package com.selbelor.huayang.task.entity;

import java.util.Date;

/**
 * 待办任务: a task a buyer sends to a supplier, answered by the supplier and confirmed or refused by the buyer.
 */
public class PurTask {

    private String id;

    private String taskNo;

    /**
     * Kept as a String and matched with CONFIRM_STATE in, so one query can select tasks in several
     * states at once.
     */
    private String confirmState;

    private String purCompanyId;

    private String purCompanySrmCode;

    private String purCompanyName;

    private String purUserId;

    private String purUserName;

    private String supCompanyId;

    /**
     * sendDate, replyStartDate and confirmDate are Strings rather than Dates. Their format is
     * whatever the writer stored, and any ordering on them is by text rather than time. createTime
     * and lastUpdateTime, by contrast, are real Dates.
     */
    private String sendDate;

    private String replyStartDate;

    private String confirmDate;

    private String rejectReason;

    /**
     * A count held as a String, so raising it means parsing and re-formatting it, and null is not
     * the same as zero.
     */
    private String rejectTimes;

    private Date createTime;

    private Date lastUpdateTime;

    /**
     * Nothing here fills this field or lastUpdateTime automatically; the code that updates the row
     * must set both.
     */
    private String lastUpdateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getConfirmState() {
        return confirmState;
    }

    public void setConfirmState(String confirmState) {
        this.confirmState = confirmState;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurUserId() {
        return purUserId;
    }

    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getReplyStartDate() {
        return replyStartDate;
    }

    public void setReplyStartDate(String replyStartDate) {
        this.replyStartDate = replyStartDate;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRejectTimes() {
        return rejectTimes;
    }

    public void setRejectTimes(String rejectTimes) {
        this.rejectTimes = rejectTimes;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }
}
