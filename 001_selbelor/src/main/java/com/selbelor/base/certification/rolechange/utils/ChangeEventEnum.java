/*
 * Names the supplier status change events, each with a code and a display name; ELIMINATE is the
 * only one defined.
 */
package com.selbelor.base.certification.rolechange.utils;

/**
 * Events of a supplier status change log.
 */
public enum ChangeEventEnum {
    ELIMINATE("ELIMINATE", "淘汰");

    private final String code;

    private final String name;

    ChangeEventEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
