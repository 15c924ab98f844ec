/*
 * Gives each to-do email role constant two name forms and a Chinese description, exposed through
 * plain getters and setters.
 */
package com.selbelor.huayang.include.Enum;

/**
 * 待办邮件角色枚举类
 */
public enum IncludeEmailEnum {

    /**
     * The property is the lower camelCase form and the column is the constant's own name; for
     * example, RECEIVE_ORDER holds receiveOrder and RECEIVE_ORDER.
     */
    PROJECT("project","PROJECT", "项目"),
    TECHNOLOGY("technology","TECHNOLOGY", "技术"),
    QUOTATION("quotation","QUOTATION", "报价"),
    RECEIVE_ORDER("receiveOrder","RECEIVE_ORDER", "接单"),
    SELL("sell","SELL", "出货"),
    QUALITY("quality","QUALITY", "质量"),
    FINANCE("finance","FINANCE", "财务");



    /** 属性名称 */
    private String property;

    /** 字段名称 */
    private String column;

    /** 描述 */
    private String des;

    IncludeEmailEnum(String property, String column, String des) {
        this.property = property;
        this.column = column;
        this.des = des;
    }

    public String getProperty() {
        return property;
    }

    /**
     * Setters change the shared constant for every caller.
     */
    public void setProperty(String property) {
        this.property = property;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
