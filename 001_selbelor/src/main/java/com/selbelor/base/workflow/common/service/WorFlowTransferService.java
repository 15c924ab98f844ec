/*
 * Declares workflow operations: dispatching a work order to another user with a String result,
 * listing all users as Director records, and finding work orders for a process code.
 */
package com.selbelor.base.workflow.common.service;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.vo.TransferVo;

import java.util.List;

public interface WorFlowTransferService {
    /**
     * 功能描述: 派单
     */
    String transfer(TransferVo transferVo);

    /**
    @Description: 所有用户
    **/
    List<Director> getAllUser();


    List<WorkOrderVo> findTaskListForProcess(String processCode);

}
