package com.selbelor.base.company.entity;

/**
 * A to-do tip shown on a menu: its name, the menu it links to and the number of open tasks.
 */
public class TaskTip {

    private String name;

    /**
     * Code of the menu the tip links to.
     */
    private String menuCode;

    /**
     * Count of open tasks shown on the tip.
     */
    private Integer number;

    /**
     * Raw JSON text; nothing here parses or checks it.
     */
    private String queryJson;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getQueryJson() {
        return queryJson;
    }

    public void setQueryJson(String queryJson) {
        this.queryJson = queryJson;
    }
}
