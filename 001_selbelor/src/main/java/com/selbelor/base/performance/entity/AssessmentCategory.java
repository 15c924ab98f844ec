/*
 * Holds one assessment category as a plain bean with a getter and setter per field, and no logic
 * of its own. A category links to its parent through parentId, and it can carry a list of child
 * categories in assessmentCategories. AssessmentCategoryExample queries by parentId, for instance
 * PARENT_ID is null for the top level.
 */
package com.selbelor.base.performance.entity;

import java.util.List;

/**
 * A category of assessment items, a tree by PARENT_ID.
 */
public class AssessmentCategory {

    private String id;

    private String categoryCode;

    /**
     * Null until set; nothing in this class fills it from rows whose parentId equals this id.
     */
    private List<AssessmentCategory> assessmentCategories;

    private String categoryExplain;

    private String categoryName;

    /**
     * A String, not a number, so adding scores up means parsing each one first.
     */
    private String categoryScore;

    private String parentId;

    /**
     * An Integer, so it may be null where a level was never stored.
     */
    private Integer categoryLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<AssessmentCategory> getAssessmentCategories() {
        return assessmentCategories;
    }

    public void setAssessmentCategories(List<AssessmentCategory> assessmentCategories) {
        this.assessmentCategories = assessmentCategories;
    }

    public String getCategoryExplain() {
        return categoryExplain;
    }

    public void setCategoryExplain(String categoryExplain) {
        this.categoryExplain = categoryExplain;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryScore() {
        return categoryScore;
    }

    public void setCategoryScore(String categoryScore) {
        this.categoryScore = categoryScore;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }
}
