/*
 * Pairs a date with a property name. The date is kept as a String, so nothing here checks its
 * format.
 */
package com.selbelor.huayang.include.vo;

import java.io.Serializable;

/**
 * A date and the property it maps to.
 */
public class DateMappingVO implements Serializable {
    private String date;
    private String prop;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }
}
