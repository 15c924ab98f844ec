/*
 * Plain data holder for a menu node that also carries the tree built around it: its child menus,
 * the buttons and operations under it, whether the target roles hold it, and a tip text. parentId
 * links each menu to its parent. MenuService returns these trees, ButtonService and
 * OperatorService fill buttonList and operatorList, MenuComparator orders menus by sortNo, and
 * IMenuTipGenerator produces the tip.
 */
package com.selbelor.base.auth.entity;

import java.util.List;

/**
 * 菜单：parentId 为 "1" 的是一级菜单
 */
public class Menu {

    private String id;

    /**
     * Parent menu id; MenuExample filters by it to fetch the children of one menu.
     */
    private String parentId;

    private String menuCode;

    private String menuName;

    /** 菜单类型，如 menu */
    private String menuType;

    private String menuUrl;

    /**
     * MenuComparator sorts on this value in ascending order and places a null sort number after
     * all numbered menus.
     */
    private Integer sortNo;

    /** 子菜单 */
    private List<Menu> children;

    /** 菜单下有权限的按钮 */
    private List<Button> buttonList;

    /** 菜单下有权限的操作 */
    private List<Operator> operatorList;

    /** 目标角色是否已授权该菜单 */
    private Boolean authorized;

    /** 菜单提示 */
    private String tip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this menu's tree; it is null
     * until set.
     */
    public List<Menu> getChildren() {
        return children;
    }

    public void setChildren(List<Menu> children) {
        this.children = children;
    }

    public List<Button> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<Button> buttonList) {
        this.buttonList = buttonList;
    }

    public List<Operator> getOperatorList() {
        return operatorList;
    }

    public void setOperatorList(List<Operator> operatorList) {
        this.operatorList = operatorList;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
