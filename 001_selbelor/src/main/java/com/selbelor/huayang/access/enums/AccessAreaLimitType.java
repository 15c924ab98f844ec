/*
 * Dropdown options for area control levels: each constant pairs a string code, 0 through 3 in
 * declaration order, with its display label.
 */
package com.selbelor.huayang.access.enums;

/**
 * 区域控制等级（门禁区域的下拉数据）
 */
public enum AccessAreaLimitType {
    Params1("0", "不控制"),
    Params2("1", "允许进入禁止外出"),
    Params3("2", "允许外出禁止进入"),
    Params4("3", "区域控制");

    private String value;
    private String label;

    AccessAreaLimitType(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
