package com.selbelor.huayang.code.Enum;

/**
 * Reset strategies of business codes; the value plus "_CodeStrategy" names the strategy bean.
 */
public enum CodeStrategyEnum {

    /**
     * The bean for DAY is named "day_CodeStrategy".
     */
    DAY("day");

    private final String value;

    CodeStrategyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
