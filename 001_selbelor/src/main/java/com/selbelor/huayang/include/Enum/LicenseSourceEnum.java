/*
 * Has one constant, LOCK, whose getValue returns the string lock.
 */
package com.selbelor.huayang.include.Enum;

public enum LicenseSourceEnum {
    LOCK("lock");

    private final String value;

    LicenseSourceEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
