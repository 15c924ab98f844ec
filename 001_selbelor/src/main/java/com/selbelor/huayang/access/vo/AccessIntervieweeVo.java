/*
 * One person visited in a visit application, tied to it through accessId, with worker number,
 * name, phone, a combined address-and-contact string and the creation time.
 */
package com.selbelor.huayang.access.vo;

import java.util.Date;

/**
 * 被访人
 */
public class AccessIntervieweeVo {

    private String id;    //主键
    private String accessId;    //访问单ID
    /**
     * The worker number is kept as a String, so any leading zeros survive.
     */
    private String workNo;    //工号
    private String name;    //姓名
    private String phone;    //联系方式
    /**
     * totalInfo is stored as given and is not rebuilt from name or phone, so editing those fields
     * leaves it stale.
     */
    private String totalInfo;    //地址与联系人
    /**
     * The getter returns the stored Date object, which is mutable.
     */
    private Date createTime;    //创建时间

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

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalInfo() {
        return totalInfo;
    }

    public void setTotalInfo(String totalInfo) {
        this.totalInfo = totalInfo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
