package com.selbelor.huayang.oa.workflow;

/**
 * A detail table of an OA workflow request: its records.
 */
public class WorkflowDetailTableInfo {

    private WorkflowRequestTableRecord[] workflowRequestTableRecords;

    public WorkflowRequestTableRecord[] getWorkflowRequestTableRecords() {
        return workflowRequestTableRecords;
    }

    public void setWorkflowRequestTableRecords(WorkflowRequestTableRecord[] workflowRequestTableRecords) {
        this.workflowRequestTableRecords = workflowRequestTableRecords;
    }
}
