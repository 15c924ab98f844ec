package com.selbelor.huayang.oa.workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * One detail table of a workflow request, with its rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowDetailTableInfo {
    /**
     * Rows are written inside a workflowRequestTableRecords wrapper, one
     * WorkflowRequestTableRecord element each. A null array leaves the wrapper out.
     */
    @XmlElementWrapper(name = "workflowRequestTableRecords")
    @XmlElement(name = "WorkflowRequestTableRecord")
    private WorkflowRequestTableRecord[] workflowRequestTableRecords;

    public void setWorkflowRequestTableRecords(WorkflowRequestTableRecord[] workflowRequestTableRecords) {
        this.workflowRequestTableRecords = workflowRequestTableRecords;
    }
}
