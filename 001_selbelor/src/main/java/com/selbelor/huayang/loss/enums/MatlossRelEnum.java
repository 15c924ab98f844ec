/*
 * Seven bill statuses, each with a String code from "0" to "6" and a display description;
 * matchValue maps a code back to its constant and getMapping lists every code with its
 * description.
 */
package com.selbelor.huayang.loss.enums;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Status of a material-related quality loss bill.
 */
public enum MatlossRelEnum {
    NO_SEND("0", "未发送"),
    IS_SEND("1", "待供方确认"),
    APPEALING("2", "申诉中"),
    TO_VOID("3", "已作废"),
    IS_FINISH("4", "已完结(供方认可)"),
    TAKE_EFFECT("5", "已完结(同意申诉)"),
    REFUSE_APPEAL("6", "已完结(拒绝申诉)");

    private String value;

    private String desc;

    MatlossRelEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The status with this value, or null.
     */
    public static MatlossRelEnum matchValue(String value) {
        // Linear scan of the seven constants; a null or unknown code such as "9" falls through to
        // null, since equals on the stored code does not throw.
        for (MatlossRelEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Value to description of every status.
     */
    public static Map<String, String> getMapping() {
        // A new LinkedHashMap on each call keeps declaration order, "0" through "6", and callers
        // may change it without touching the enum.
        Map<String, String> mapping = new LinkedHashMap<>();
        for (MatlossRelEnum e : values()) {
            mapping.put(e.value, e.desc);
        }
        return mapping;
    }
}
