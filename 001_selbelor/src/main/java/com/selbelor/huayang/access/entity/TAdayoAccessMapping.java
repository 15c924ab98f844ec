/*
 * Serializable holder with only an id, read and written through one getter and setter.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;

public class TAdayoAccessMapping implements Serializable {

    private String id;    //主键

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
