package com.selbelor.huayang.oa.workflow;

/**
 * The main table of an OA workflow request: its records.
 */
public class WorkflowMainTableInfo {

    private WorkflowRequestTableRecord[] requestRecords;

    public WorkflowRequestTableRecord[] getRequestRecords() {
        return requestRecords;
    }

    public void setRequestRecords(WorkflowRequestTableRecord[] requestRecords) {
        this.requestRecords = requestRecords;
    }
}
