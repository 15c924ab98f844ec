/*
 * Holds one approval configuration row: an id, the approval role name, its description, and who
 * created it and when. The class comment says approval levels follow the order rows are saved, so
 * insertion order matters to whoever reads these rows.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 备案审批配置（按保存顺序为审批级别）
 */
public class TAdayoAccessApprovalConfig implements Serializable {

    private String id;    //主键
    /**
     * Stored as plain text, so nothing here checks that it names a member of the listed enum.
     */
    private String name;    //审批角色 AccessApprovalRoleEnum
    private String description;    //角色描述
    private Date createTime;    //创建时间
    private String createWorkNo;    //创建人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateWorkNo() {
        return createWorkNo;
    }

    public void setCreateWorkNo(String createWorkNo) {
        this.createWorkNo = createWorkNo;
    }
}
