/*
 * Holds four text values for one approval entry: completion time, approving user, task message and
 * status, with plain accessors.
 */
package com.selbelor.huayang.include.vo;

public class ApprovalDetail {
    /**
     * Kept as a String, so no date format is parsed or enforced here. Whatever text is set comes
     * back unchanged.
     */
    private String completeTime;
    private String approvalUser;
    private String taskMsg;
    /**
     * Free text, with no fixed set of values checked in this class.
     */
    private String approvalStatus;

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getApprovalUser() {
        return approvalUser;
    }

    public void setApprovalUser(String approvalUser) {
        this.approvalUser = approvalUser;
    }

    public String getTaskMsg() {
        return taskMsg;
    }

    public void setTaskMsg(String taskMsg) {
        this.taskMsg = taskMsg;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
