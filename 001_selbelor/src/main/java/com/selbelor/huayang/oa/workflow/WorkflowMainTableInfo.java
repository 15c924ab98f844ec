package com.selbelor.huayang.oa.workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * The main table of a workflow request (one row).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowMainTableInfo {
    /**
     * The wrapper here is requestRecords, unlike the detail tables' workflowRequestTableRecords,
     * though the row element is the same.
     */
    @XmlElementWrapper(name = "requestRecords")
    @XmlElement(name = "WorkflowRequestTableRecord")
    private WorkflowRequestTableRecord[] requestRecords;

    public void setRequestRecords(WorkflowRequestTableRecord[] requestRecords) {
        this.requestRecords = requestRecords;
    }
}
