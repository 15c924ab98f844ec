/*
 * Carries a list of TAdayoIncludeApproval records and one taskMsg string as a plain get/set holder
 * with no logic.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;

import java.util.List;

public class AllowOrRejectVo {
    /**
     * The list is kept and returned by reference, with no copy and no null check.
     */
    private List<TAdayoIncludeApproval> approvalList;
    private String taskMsg;

    public List<TAdayoIncludeApproval> getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(List<TAdayoIncludeApproval> approvalList) {
        this.approvalList = approvalList;
    }

    public String getTaskMsg() {
        return taskMsg;
    }

    public void setTaskMsg(String taskMsg) {
        this.taskMsg = taskMsg;
    }
}
