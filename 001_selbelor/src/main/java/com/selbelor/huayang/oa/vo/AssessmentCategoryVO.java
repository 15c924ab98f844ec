package com.selbelor.huayang.oa.vo;

/**
 * An assessment item as the adverse event screens show it: the category path (project, matter,
 * project type) with its score and explanations.
 */
public class AssessmentCategoryVO {

    /**
     * A plain holder: all seven values are strings, and none is checked or defaulted, so any of
     * them may be null.
     */
    private String type;

    private String matter;

    private String projectName;

    private String projectType;

    private String projectTypeName;

    /**
     * scoreExplain and categoryExplain are kept as separate texts.
     */
    private String scoreExplain;

    private String categoryExplain;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getScoreExplain() {
        return scoreExplain;
    }

    public void setScoreExplain(String scoreExplain) {
        this.scoreExplain = scoreExplain;
    }

    public String getCategoryExplain() {
        return categoryExplain;
    }

    public void setCategoryExplain(String categoryExplain) {
        this.categoryExplain = categoryExplain;
    }
}
