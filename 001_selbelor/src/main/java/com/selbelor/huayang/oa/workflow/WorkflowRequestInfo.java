package com.selbelor.huayang.oa.workflow;

/**
 * An OA workflow request: id (when it exists), title, level, creator, kind, main and detail
 * tables, and how the OA treats it (remark mandatory, confirmation forced, next step run).
 */
public class WorkflowRequestInfo {

    private String requestId;

    private String requestName;

    private String requestLevel;

    private String creatorId;

    private WorkflowBaseInfo workflowBaseInfo;

    private WorkflowMainTableInfo workflowMainTableInfo;

    private WorkflowDetailTableInfo[] workflowDetailTableInfos;

    private boolean mustInputRemark;

    private boolean needAffirmance;

    private String isnextflow;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestLevel() {
        return requestLevel;
    }

    public void setRequestLevel(String requestLevel) {
        this.requestLevel = requestLevel;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public WorkflowBaseInfo getWorkflowBaseInfo() {
        return workflowBaseInfo;
    }

    public void setWorkflowBaseInfo(WorkflowBaseInfo workflowBaseInfo) {
        this.workflowBaseInfo = workflowBaseInfo;
    }

    public WorkflowMainTableInfo getWorkflowMainTableInfo() {
        return workflowMainTableInfo;
    }

    public void setWorkflowMainTableInfo(WorkflowMainTableInfo workflowMainTableInfo) {
        this.workflowMainTableInfo = workflowMainTableInfo;
    }

    public WorkflowDetailTableInfo[] getWorkflowDetailTableInfos() {
        return workflowDetailTableInfos;
    }

    public void setWorkflowDetailTableInfos(WorkflowDetailTableInfo[] workflowDetailTableInfos) {
        this.workflowDetailTableInfos = workflowDetailTableInfos;
    }

    public boolean isMustInputRemark() {
        return mustInputRemark;
    }

    public void setMustInputRemark(boolean mustInputRemark) {
        this.mustInputRemark = mustInputRemark;
    }

    public boolean isNeedAffirmance() {
        return needAffirmance;
    }

    public void setNeedAffirmance(boolean needAffirmance) {
        this.needAffirmance = needAffirmance;
    }

    public String getIsnextflow() {
        return isnextflow;
    }

    public void setIsnextflow(String isnextflow) {
        this.isnextflow = isnextflow;
    }
}
