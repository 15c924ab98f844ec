/*
 * Plain serializable holder for a selectable approval role, with only an id, a role name and a
 * description, one getter and setter per field, and no checks.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;

/**
 * 可选的审批角色
 */
public class TAdayoAccessApprovalList implements Serializable {

    private String id;    //主键
    private String name;    //审批角色
    private String description;    //角色描述

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
