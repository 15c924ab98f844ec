/*
 * Carries the data for a workflow-creation request as a plain bean whose setters store the given
 * values and collections without validation.
 */
package com.selbelor.huayang.access.entity;

import java.util.List;
import java.util.Map;

public class DoCreateWorkflowRequest {

    private String creatorId;
    private String isnextflow;
    private String requestLevel;
    private String requestName;
    private String workflowId;

    /**
     * One set of main-table field names mapped to string values.
     */
    private Map<String, String> mainTableInfo;
    /**
     * Three levels deep: the outer list holds detail tables, each table is a list of rows, and
     * each row maps field names to string values.
     */
    private List<List<Map<String, String>>> detailTableInfo;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getIsnextflow() {
        return isnextflow;
    }

    public void setIsnextflow(String isnextflow) {
        this.isnextflow = isnextflow;
    }

    public String getRequestLevel() {
        return requestLevel;
    }

    public void setRequestLevel(String requestLevel) {
        this.requestLevel = requestLevel;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public Map<String, String> getMainTableInfo() {
        return mainTableInfo;
    }

    public void setMainTableInfo(Map<String, String> mainTableInfo) {
        this.mainTableInfo = mainTableInfo;
    }

    public List<List<Map<String, String>>> getDetailTableInfo() {
        return detailTableInfo;
    }

    public void setDetailTableInfo(List<List<Map<String, String>>> detailTableInfo) {
        this.detailTableInfo = detailTableInfo;
    }
}
