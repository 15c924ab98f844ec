/*
 * Holds one assessment template row as a plain bean: its id, a parentId link, an edition string
 * and six name slots. It has a getter and setter per field and no logic. AssessmentTemExample
 * selects rows by edition and by a null parentId.
 */
package com.selbelor.base.performance.entity;

/**
 * An assessment template version: the names of its assessments.
 */
public class AssessmentTem {

    private String id;

    /**
     * May be null; AssessmentTemExample.andParentIdIsNull selects the rows where it is.
     */
    private String parentId;

    /**
     * A free String that AssessmentTemExample matches by exact equality.
     */
    private String assessmentEdition;

    /**
     * The names sit in six fixed fields numbered 1 to 6 rather than in a list, so a seventh name
     * would need a new field, getter and setter.
     */
    private String assessmentName1;

    private String assessmentName2;

    private String assessmentName3;

    private String assessmentName4;

    private String assessmentName5;

    private String assessmentName6;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAssessmentEdition() {
        return assessmentEdition;
    }

    public void setAssessmentEdition(String assessmentEdition) {
        this.assessmentEdition = assessmentEdition;
    }

    public String getAssessmentName1() {
        return assessmentName1;
    }

    public void setAssessmentName1(String assessmentName1) {
        this.assessmentName1 = assessmentName1;
    }

    public String getAssessmentName2() {
        return assessmentName2;
    }

    public void setAssessmentName2(String assessmentName2) {
        this.assessmentName2 = assessmentName2;
    }

    public String getAssessmentName3() {
        return assessmentName3;
    }

    public void setAssessmentName3(String assessmentName3) {
        this.assessmentName3 = assessmentName3;
    }

    public String getAssessmentName4() {
        return assessmentName4;
    }

    public void setAssessmentName4(String assessmentName4) {
        this.assessmentName4 = assessmentName4;
    }

    public String getAssessmentName5() {
        return assessmentName5;
    }

    public void setAssessmentName5(String assessmentName5) {
        this.assessmentName5 = assessmentName5;
    }

    public String getAssessmentName6() {
        return assessmentName6;
    }

    public void setAssessmentName6(String assessmentName6) {
        this.assessmentName6 = assessmentName6;
    }
}
