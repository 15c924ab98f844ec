/*
 * Plain data holder that links a role to one granted menu, button or operation; the type string
 * tells which kind of item keyId points to.
 */
package com.selbelor.base.auth.entity;

/**
 * 角色的权限：type 为菜单类型（如 menu）时 keyId 是菜单 id，为 buttons 时是按钮 id，为 operators 时是操作 id
 */
public class RoleRight {

    private String id;

    private String roleId;

    /**
     * Id of a menu, button or operation depending on type; RoleRightExample filters by it together
     * with type.
     */
    private String keyId;

    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
