/*
 * Extends the work order value object with the id of the user the order is transferred to.
 */
package com.selbelor.base.workflow.vo;

import com.selbelor.base.workflow.common.entity.WorkOrderVo;

public class TransferVo extends WorkOrderVo {
    private String transferUserId;

    public String getTransferUserId() {
        return transferUserId;
    }

    public void setTransferUserId(String transferUserId) {
        this.transferUserId = transferUserId;
    }
}
