/*
 * Plain data holder for an operation under a menu, with its code and name;
 * OperatorService.setAuthDataInMenu puts operators into Menu.operatorList and sets their
 * authorized flag for the target roles.
 */
package com.selbelor.base.auth.entity;

/**
 * 菜单下的操作
 */
public class Operator {

    private String id;

    /**
     * Id of the owning Menu; OperatorExample filters by one or a list of these ids.
     */
    private String menuId;

    private String operatorCode;

    private String operatorName;

    /** 目标角色是否已授权该操作 */
    private Boolean authorized;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }
}
