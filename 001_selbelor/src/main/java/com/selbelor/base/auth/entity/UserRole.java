/*
 * Plain data holder that links one user to one role with a creation time, so a user with several
 * roles has one record for each role.
 */
package com.selbelor.base.auth.entity;

import java.util.Date;

/**
 * 用户的角色
 */
public class UserRole {

    private String id;

    private String userId;

    /**
     * Role id; UserRoleExample filters by it or by user id.
     */
    private String roleId;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
