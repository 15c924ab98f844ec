/*
 * Lists the area check modes, such as by sight, IC card, unique code and face device, each with
 * the same value and label. It also exposes a value-to-label lookup map built from them.
 */
package com.selbelor.huayang.access.enums;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("javadoc")
public enum AccessAreaModelType {
    Params1("肉眼", "肉眼"),
    Params2("IC卡", "IC卡"),
    Params3("唯一码", "唯一码"),
    Params4("头像仪", "头像仪"),
    Params5("头像仪加身份证", "头像仪加身份证");

    private String value;
    private String label;
    /**
     * Filled once when the class is initialised. Values or labels changed later through the
     * setters are not reflected here, and the map itself is public and mutable.
     */
    public static Map<String, String> MAPPING = new HashMap<String, String>();

    static {

        for (AccessAreaModelType item : AccessAreaModelType.values()) {
            MAPPING.put(item.getValue(), item.getLabel());
        }
    }

    AccessAreaModelType(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
