/*
 * Holds one harmful report head: its id, report name, BOM count, project name and creating user,
 * with plain getters and setters and no other logic.
 */
package com.selbelor.huayang.harmfulReport.entity;

public class TAdayoHarmfulReportHead {

    private String id;

    private String reportName;

    /**
     * A boxed Long, so it is null until set, and unboxing it into a long without a check would
     * throw NullPointerException.
     */
    private Long bomNum;

    private String projectName;

    private String createUser;

    private String createUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public Long getBomNum() {
        return bomNum;
    }

    public void setBomNum(Long bomNum) {
        this.bomNum = bomNum;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
