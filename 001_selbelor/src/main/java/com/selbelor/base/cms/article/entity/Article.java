/*
 * Holds one article as a bean with no logic: the ids are Strings and the body is a single String.
 * Each getter returns what its setter stored, and each field is null until set.
 */
package com.selbelor.base.cms.article.entity;

import java.util.Date;

/**
 * An article published to the suppliers.
 */
public class Article {

    private String id;

    private String projectId;

    private String title;

    private String content;

    /**
     * A mutable java.util.Date, returned as the same instance the setter received, so the caller
     * and the article share it.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
