/*
 * Exposes the to-do list and the approve-or-reject action of WorkFlowService as web endpoints
 * under workFlow/service, wrapping each result in ResponseResult.success.
 */
package com.selbelor.base.workflow.common.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("workFlow")
public class WorkFlowController {

    @Resource
    private WorkFlowService workFlowService;

    /**
     * 待办任务
     */
    @RequestMapping("service/findTodoTask")
    public ResponseResult<PageView<WorkOrderVo>> findTodoTask(@RequestParam(defaultValue = "1") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestParam(required = false) String processDefinitionKey,
            @RequestParam(required = false) String businessKey, @RequestParam(required = false) String taskName) {
        // Page 1 with 10 rows is used when the paging parameters are absent; the service ignores
        // blank filters.
        return ResponseResult.success(workFlowService.findTodoTask(pageNo, pageSize, processDefinitionKey, businessKey, taskName));
    }

    /**
     * 审批任务：通过或驳回
     */
    @RequestMapping("service/completeTask")
    public ResponseResult<String> completeTask(@RequestParam String taskId, @RequestParam boolean pass,
            @RequestParam(required = false) String approveDesc) {
        // Service errors, such as a task of another user, are not caught here. The success
        // response with its fixed message is returned only when completion returns normally.
        workFlowService.completeTask(taskId, pass, approveDesc);
        return ResponseResult.success("操作成功");
    }
}
