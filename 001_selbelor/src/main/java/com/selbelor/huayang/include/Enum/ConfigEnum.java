/*
 * Enumerates configuration keys, each pairing a code with a Chinese description. matchValue scans
 * values() in declaration order and returns the first constant whose code equals the argument, or
 * null when none does, which includes a null code.
 */
package com.selbelor.huayang.include.Enum;

public enum  ConfigEnum {

    JHSDYXQ("JHSDYXQ", "计划锁定有效期"),
    PARAMSC("PARAMSC", "参数C"),
    PARAMSB("PARAMSB", "参数B"),
    PARAMSA("PARAMSA", "参数A"),
    ;

    private String code;

    private String desc;

    ConfigEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    public static ConfigEnum matchValue(String code) {
        for (ConfigEnum flow : ConfigEnum.values()) {
            if (flow.getCode().equals(code)) {
                return flow;
            }
        }
        return null;
    }


    public String getCode() {
        return code;
    }

    /**
     * Changes the single shared constant for the whole application, so later matchValue lookups
     * compare against the new code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
