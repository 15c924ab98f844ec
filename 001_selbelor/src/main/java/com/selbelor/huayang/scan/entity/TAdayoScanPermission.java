/*
 * Holds one permission as a plain bean. TAdayoScanRelation rows point at its id to grant it to a
 * user, and TAdayoScanPermissionExample finds rows by id or code.
 */
package com.selbelor.huayang.scan.entity;

import java.util.Date;

/**
 * A function of the scanning mini-program that scan users may be given (permissionCode is unique).
 */
public class TAdayoScanPermission {

    private String id;

    /**
     * Nothing here enforces the uniqueness; the setter stores any value, including a code that
     * another row already uses.
     */
    private String permissionCode;

    private String permissionName;

    /**
     * The audit fields hold only what a caller sets; the Date getters return the stored instance,
     * so changes made through them alter the bean.
     */
    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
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
}
