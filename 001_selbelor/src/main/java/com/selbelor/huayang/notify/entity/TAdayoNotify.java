package com.selbelor.huayang.notify.entity;

import java.util.Date;

/**
 * A notice shown to the users from startDate to endDate (sendType: SendTypeEnum), in seqNum order.
 */
public class TAdayoNotify {

    private String id;

    /**
     * The property is named tittle, as in getTittle and setTittle. Mapping by property name must
     * use that spelling.
     */
    private String tittle;

    private String content;

    private Integer notifyType;

    /**
     * Holds a SendTypeEnum value: 0 for all, 1 for users.
     */
    private Integer sendType;

    private Integer seqNum;

    /**
     * TAdayoNotifyExample selects by START_DATE <= a time and END_DATE >= it. So a notice counts
     * as shown on both its start and its end time.
     */
    private Date startDate;

    private Date endDate;

    private Date createDate;

    private String createUser;

    private Date updateDate;

    private String updateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(Integer notifyType) {
        this.notifyType = notifyType;
    }

    public Integer getSendType() {
        return sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public Integer getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(Integer seqNum) {
        this.seqNum = seqNum;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
