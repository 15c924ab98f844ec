package com.selbelor.huayang.oa.workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The workflow (type) of a request, by its OA id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowBaseInfo {
    /**
     * Written by field access, so this element needs no getter; only a setter exists.
     */
    private String workflowId;

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }
}
