/*
 * Records which platform a visit request was assigned for its interviewee. accessId links the row
 * to the visit request, and the interviewee is identified by address code, name and job number.
 * createdDate and updatedDate are plain fields that no setter fills on its own. The class is
 * Serializable with no declared serialVersionUID, so changing its fields changes the serialized
 * form's ID.
 */
package com.selbelor.huayang.visitor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 访客被访人平台分配
 */
public class PlatformAllocation implements Serializable {

    private String id;    //id
    /**
     * Several rows may share one accessId; nothing here prevents that.
     */
    private String accessId;    //访问单ID
    private String intervieweeAddressCode;    //被访人地址编号
    private String intervieweeName;    //被访人
    private String intervieweeJobNo;    //被访人工号
    /**
     * Free text; no list of allowed platforms is checked here.
     */
    private String platform;    //分配平台
    private Date createdDate;    //创建日期
    private Date updatedDate;    //更新日期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getIntervieweeAddressCode() {
        return intervieweeAddressCode;
    }

    public void setIntervieweeAddressCode(String intervieweeAddressCode) {
        this.intervieweeAddressCode = intervieweeAddressCode;
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public void setIntervieweeName(String intervieweeName) {
        this.intervieweeName = intervieweeName;
    }

    public String getIntervieweeJobNo() {
        return intervieweeJobNo;
    }

    public void setIntervieweeJobNo(String intervieweeJobNo) {
        this.intervieweeJobNo = intervieweeJobNo;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
