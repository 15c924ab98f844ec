/*
 * Holds one document line of an annex as plain fields with getters and setters and no logic. It
 * records the annex it belongs to, its document number and project, its appendage type, the
 * supplier's remarks and reply name, and its sort position.
 */
package com.selbelor.base.quality.annex.entity;

import java.util.Date;

/**
 * A document of an annex that the supplier answers.
 */
public class AnnexItem {

    private String id;

    /**
     * annexId is a String, the same type as Annex's id; nothing in this class checks that such an
     * annex exists.
     */
    private String annexId;

    /**
     * The Date is stored and returned as the same object, so a caller that changes it changes this
     * item too.
     */
    private Date createTime;

    private String documentNumber;

    private String projectId;

    private String appendageType;

    private String itemSupRemarks;

    /**
     * sortNumber is an Integer wrapper, so it may be null, and this class does no ordering by it.
     */
    private Integer sortNumber;

    private String supReplyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnnexId() {
        return annexId;
    }

    public void setAnnexId(String annexId) {
        this.annexId = annexId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAppendageType() {
        return appendageType;
    }

    public void setAppendageType(String appendageType) {
        this.appendageType = appendageType;
    }

    public String getItemSupRemarks() {
        return itemSupRemarks;
    }

    public void setItemSupRemarks(String itemSupRemarks) {
        this.itemSupRemarks = itemSupRemarks;
    }

    public Integer getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(Integer sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getSupReplyName() {
        return supReplyName;
    }

    public void setSupReplyName(String supReplyName) {
        this.supReplyName = supReplyName;
    }
}
