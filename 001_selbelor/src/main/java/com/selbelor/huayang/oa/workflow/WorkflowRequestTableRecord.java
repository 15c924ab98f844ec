package com.selbelor.huayang.oa.workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * One row of a workflow request table: its fields and its order among the rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowRequestTableRecord {
    /**
     * Fields are written inside a workflowRequestTableFields wrapper.
     */
    @XmlElementWrapper(name = "workflowRequestTableFields")
    @XmlElement(name = "WorkflowRequestTableField")
    private WorkflowRequestTableField[] workflowRequestTableFields;
    /**
     * An Integer, so an unset order is left out of the XML rather than sent as 0.
     */
    private Integer recordOrder;

    public void setWorkflowRequestTableFields(WorkflowRequestTableField[] workflowRequestTableFields) {
        this.workflowRequestTableFields = workflowRequestTableFields;
    }

    public void setRecordOrder(Integer recordOrder) {
        this.recordOrder = recordOrder;
    }
}
