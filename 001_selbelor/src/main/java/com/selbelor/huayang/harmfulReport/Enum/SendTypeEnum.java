package com.selbelor.huayang.harmfulReport.Enum;

/**
 * Who a reminder mail goes to: the purchasing users or the supplier company.
 */
public enum SendTypeEnum {
    USER("USER"),
    COMPANY("COMPANY")
    ;

    /**
     * The stored name equals the constant's own name(), so either can be saved.
     */
    SendTypeEnum(String name){
        this.name = name;
    }
    private String name;

    public String getName() {
        return name;
    }
}
