/*
 * Stored codes for the states of an adverse event, "1" to "3"; read them through getValue when
 * comparing with the text values on entities.
 */
package com.selbelor.base.performance.enums;

/**
 * States of an adverse event.
 */
public enum KpiAdverseEventStatus {
    IS_SEND("1"),
    APPEALING("2"),
    IS_FINISH("3");

    private final String value;

    KpiAdverseEventStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
