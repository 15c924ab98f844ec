package com.selbelor.base.workflow.common.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;

import org.activiti.engine.runtime.ProcessInstance;

/**
 * Approval processes: starting and stopping them, the logged-in user's tasks, and approving a
 * task (which tells the process's ITaskListener).
 */
public interface WorkFlowService {

    /** Process variable naming the ITaskListener bean class of the process. */
    String LISTENER_CLASS = "listenerClass";

    /** Process variable holding the id of the bill under approval. */
    String BUSINESS_ID = "businessId";

    /** Process variable holding the page that shows the bill. */
    String URL = "url";

    /**
     * Starts the process of vo's definition key with vo's business key and returns its instance.
     * WorkOrderVo reads BUSINESS_ID and URL back from its variables.
     */
    ProcessInstance startProcess(ProcessStartVO vo);

    /** Ends the running process of this definition key and business key, if there is one. */
    void stopProcess(String processDefinitionKey, String businessKey);

    /** The logged-in user's open tasks, newest first, optionally of one process key or business key. */
    PageView<WorkOrderVo> findTodoTask(int pageNo, int pageSize, String processDefinitionKey, String businessKey,
            String taskName);

    /** Approves (pass) or rejects a task of the logged-in user; a rejection ends the process. */
    void completeTask(String taskId, boolean pass, String approveDesc);
}
