package com.selbelor.huayang.oa.workflow;

/**
 * The kind of an OA workflow request: its workflow (flow definition) id.
 */
public class WorkflowBaseInfo {

    private String workflowId;

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }
}
