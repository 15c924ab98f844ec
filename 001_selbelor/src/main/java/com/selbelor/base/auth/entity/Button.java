/*
 * Plain data holder for a button (function) under a menu, with its code, name, sort number and
 * timestamps. This class never sets the authorized flag itself; ButtonService.setAuthDataInMenu
 * places buttons into Menu.buttonList and marks the flag for the target roles.
 */
package com.selbelor.base.auth.entity;

import java.util.Date;

/**
 * 菜单下的按钮（功能）
 */
public class Button {

    private String id;

    /**
     * Id of the Menu the button belongs to; ButtonExample filters by one or a list of these ids,
     * and ButtonService deletes buttons by menu id.
     */
    private String menuId;

    private String btnCode;

    private String btnName;

    /**
     * Integer sort order, kept as given and possibly null.
     */
    private Integer sortNo;

    private Date createTime;

    private Date updateTime;

    /** 目标角色是否已授权该按钮 */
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

    public String getBtnCode() {
        return btnCode;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }
}
