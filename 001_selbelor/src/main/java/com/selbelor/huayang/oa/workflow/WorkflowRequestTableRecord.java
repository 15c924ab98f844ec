package com.selbelor.huayang.oa.workflow;

/**
 * One record (row) of a table of an OA workflow request: its fields and order number.
 */
public class WorkflowRequestTableRecord {

    private Integer recordOrder;

    private WorkflowRequestTableField[] workflowRequestTableFields;

    public Integer getRecordOrder() {
        return recordOrder;
    }

    public void setRecordOrder(Integer recordOrder) {
        this.recordOrder = recordOrder;
    }

    public WorkflowRequestTableField[] getWorkflowRequestTableFields() {
        return workflowRequestTableFields;
    }

    public void setWorkflowRequestTableFields(WorkflowRequestTableField[] workflowRequestTableFields) {
        this.workflowRequestTableFields = workflowRequestTableFields;
    }
}
