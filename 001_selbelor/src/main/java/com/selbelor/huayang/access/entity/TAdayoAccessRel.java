/*
 * Links a row, by its own id, to a combined visit through accessCollectionId, which holds the id
 * of a TAdayoAccessCollection; it carries no other data.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;

/**
 * 一人一车一码的关联
 */
public class TAdayoAccessRel implements Serializable {

    private String id;    //主键
    private String accessCollectionId;    //访问ID

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessCollectionId() {
        return accessCollectionId;
    }

    public void setAccessCollectionId(String accessCollectionId) {
        this.accessCollectionId = accessCollectionId;
    }
}
