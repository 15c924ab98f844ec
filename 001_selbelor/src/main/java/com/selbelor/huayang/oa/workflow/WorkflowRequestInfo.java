package com.selbelor.huayang.oa.workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * A workflow request as the OA workflow service takes it: the request (id unset for a new one),
 * its title, level and creator, its workflow, main table and detail tables, and how it is to be
 * submitted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowRequestInfo {
    /**
     * JAXB reads the fields directly, so there are no getters. A null requestId, as for a new
     * request, is left out of the XML.
     */
    private String requestId;
    private String requestName;
    private String requestLevel;
    private String creatorId;
    private WorkflowBaseInfo workflowBaseInfo;
    private WorkflowMainTableInfo workflowMainTableInfo;
    /**
     * With a null array, the workflowDetailTableInfos wrapper is left out.
     */
    @XmlElementWrapper(name = "workflowDetailTableInfos")
    @XmlElement(name = "WorkflowDetailTableInfo")
    private WorkflowDetailTableInfo[] workflowDetailTableInfos;
    /**
     * Primitive booleans are always written, as false when not set.
     */
    private boolean mustInputRemark;
    private boolean needAffirmance;
    /**
     * A string, not a boolean; it is sent exactly as given.
     */
    private String isnextflow;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public void setRequestLevel(String requestLevel) {
        this.requestLevel = requestLevel;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setWorkflowBaseInfo(WorkflowBaseInfo workflowBaseInfo) {
        this.workflowBaseInfo = workflowBaseInfo;
    }

    public void setWorkflowMainTableInfo(WorkflowMainTableInfo workflowMainTableInfo) {
        this.workflowMainTableInfo = workflowMainTableInfo;
    }

    public void setWorkflowDetailTableInfos(WorkflowDetailTableInfo[] workflowDetailTableInfos) {
        this.workflowDetailTableInfos = workflowDetailTableInfos;
    }

    public void setMustInputRemark(boolean mustInputRemark) {
        this.mustInputRemark = mustInputRemark;
    }

    public void setNeedAffirmance(boolean needAffirmance) {
        this.needAffirmance = needAffirmance;
    }

    public void setIsnextflow(String isnextflow) {
        this.isnextflow = isnextflow;
    }
}
