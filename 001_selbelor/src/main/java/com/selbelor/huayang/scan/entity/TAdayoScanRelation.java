/*
 * Links a scan user to a permission by their ids, one pair per row, so a user with three
 * permissions has three rows; the bean itself checks neither id.
 */
package com.selbelor.huayang.scan.entity;

/**
 * A permission given to a scan user.
 */
public class TAdayoScanRelation {

    private String id;

    private String userId;

    private String permissionId;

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

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }
}
