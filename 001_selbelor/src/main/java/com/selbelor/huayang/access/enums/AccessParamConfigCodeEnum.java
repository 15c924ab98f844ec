/*
 * Names the keys of visitor access parameter settings. The expiry job passes SQYXQ's code to the
 * parameter mapper to read the configured validity of a visitor application.
 */
package com.selbelor.huayang.access.enums;

public enum AccessParamConfigCodeEnum {

    SQRS("SQRS", "一条来访申请最多可申请的人数"),
    SQCS("SQCS", "一条来访申请最多可申请的车数"),
    BAYXQ("BAYXQ", "访客备案有效期"),
    SQYXQ("SQYXQ", "访客申请默认有效期"),
    ;

    private final String code;
    private final String desc;

    AccessParamConfigCodeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
