/*
 * Carries one approval step from the workflow to the ITaskListener of the process: the bill's
 * business key and id, the decision and its remark, the user who decided, and the process
 * instance. It is a plain bean with no logic, so a listener sees only what the sender filled in.
 */
package com.selbelor.base.workflow.common.event;

import com.selbelor.base.core.entity.user.User;

import org.activiti.engine.runtime.ProcessInstance;

/**
 * One approval step of a process, handed to the process's ITaskListener: who approved, whether
 * the step passed, whether the process has ended, and the process as it was before the step.
 */
public class TaskOperateEvent {

    private String businessKey;

    private String businessId;

    /**
     * finished and pass are primitive booleans. An event whose sender sets neither reads as not
     * finished and not passed, never as unknown.
     */
    private boolean finished;

    private boolean pass;

    private String approveDesc;

    /**
     * A whole User object, not only an id, so the listener does not have to look the user up.
     */
    private User assigneeUser;

    private ProcessInstance currentProcess;

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getApproveDesc() {
        return approveDesc;
    }

    public void setApproveDesc(String approveDesc) {
        this.approveDesc = approveDesc;
    }

    public User getAssigneeUser() {
        return assigneeUser;
    }

    public void setAssigneeUser(User assigneeUser) {
        this.assigneeUser = assigneeUser;
    }

    public ProcessInstance getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(ProcessInstance currentProcess) {
        this.currentProcess = currentProcess;
    }
}
