/*
 * Wraps the Activiti engine for approval flows. startProcess stores the business id, a url and a
 * listener class name as process variables, and findTodoTask pages the logged-in user's tasks.
 * completeTask records the decision and ends the process on a rejection. If a listener class was
 * stored at start, it then hands a TaskOperateEvent to that Spring bean.
 */
package com.selbelor.base.workflow.common.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("workFlowService")
public class WorkFlowServiceImpl implements WorkFlowService {

    @Resource
    private RuntimeService runtimeService;

    @Resource
    private TaskService taskService;

    @Resource
    private IdentityService identityService;

    @Resource
    private UserMapper userMapper;

    @Override
    @Transactional
    public ProcessInstance startProcess(ProcessStartVO vo) {
        if (StringUtils.isBlank(vo.getProcessDefinitionKey())) {
            throw new CommonException("流程定义key不能为空");
        }
        // Caller variables are copied first, so the BUSINESS_ID, URL and LISTENER_CLASS entries
        // put after them override same-named caller entries.
        Map<String, Object> variables = new HashMap<String, Object>();
        if (vo.getProcessVariable() != null) {
            variables.putAll(vo.getProcessVariable());
        }
        variables.put(BUSINESS_ID, vo.getBusinessId());
        variables.put(URL, vo.getUrl());
        if (vo.getListenerClass() != null) {
            // Only the class name is stored; completeTask reads it back as a String and resolves
            // it with Class.forName.
            variables.put(LISTENER_CLASS, vo.getListenerClass().getName());
        }
        // the logged-in user is recorded as the process's initiator
        identityService.setAuthenticatedUserId(SpringSecurityUtils.getLoginUserId());
        try {
            return runtimeService.startProcessInstanceByKey(vo.getProcessDefinitionKey(), vo.getBusinessKey(), variables);
        } finally {
            // The engine holds the authenticated user per thread, so it is cleared even when
            // starting fails, keeping it off later calls on the same thread.
            identityService.setAuthenticatedUserId(null);
        }
    }

    @Override
    @Transactional
    public void stopProcess(String processDefinitionKey, String businessKey) {
        // Every running instance with this definition key and business key is deleted with a fixed
        // stop reason; no match does nothing.
        List<ProcessInstance> list = runtimeService.createProcessInstanceQuery().processDefinitionKey(processDefinitionKey)
                .processInstanceBusinessKey(businessKey).list();
        for (ProcessInstance processInstance : list) {
            runtimeService.deleteProcessInstance(processInstance.getId(), "停止审批");
        }
    }

    @Override
    public PageView<WorkOrderVo> findTodoTask(int pageNo, int pageSize, String processDefinitionKey, String businessKey,
            String taskName) {
        // Only tasks assigned to the logged-in user are listed. Each filter is added only when not
        // blank, and the task name matches as a substring via LIKE.
        TaskQuery query = taskService.createTaskQuery().taskAssignee(SpringSecurityUtils.getLoginUserId());
        if (StringUtils.isNotBlank(processDefinitionKey)) {
            query.processDefinitionKey(processDefinitionKey);
        }
        if (StringUtils.isNotBlank(businessKey)) {
            query.processInstanceBusinessKey(businessKey);
        }
        if (StringUtils.isNotBlank(taskName)) {
            query.taskNameLike("%" + taskName + "%");
        }
        PageView<WorkOrderVo> pageView = new PageView<WorkOrderVo>(pageNo, pageSize);
        // The count uses the filters alone, before variables and ordering are added, and the page
        // lists newest tasks first.
        pageView.setRowCount((int) query.count());
        List<Task> tasks = query.includeProcessVariables().includeTaskLocalVariables().orderByTaskCreateTime().desc()
                .listPage(pageView.getStartRowNo(), pageView.getPageSize());
        List<WorkOrderVo> result = new ArrayList<WorkOrderVo>();
        for (Task task : tasks) {
            // Each task costs one extra query for its process instance, so a page of ten tasks
            // issues ten more queries.
            ProcessInstance process = runtimeService.createProcessInstanceQuery()
                    .processInstanceId(task.getProcessInstanceId()).singleResult();
            result.add(new WorkOrderVo(task, process, task.getProcessVariables(), task.getTaskLocalVariables()));
        }
        pageView.setQueryResult(result);
        return pageView;
    }

    @Override
    @Transactional
    public void completeTask(String taskId, boolean pass, String approveDesc) {
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        // A missing task, or one assigned to someone else, throws CommonException before anything
        // changes.
        if (task == null) {
            throw new CommonException("未找到待办任务");
        }
        String userId = SpringSecurityUtils.getLoginUserId();
        if (!StringUtils.equals(userId, task.getAssignee())) {
            throw new CommonException("不是当前用户的待办任务");
        }
        // The process is read before completing, because once it ends or is deleted the runtime
        // query no longer finds it or its variables.
        String processInstanceId = task.getProcessInstanceId();
        // the process as it was before this step, with its variables
        ProcessInstance currentProcess = runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId)
                .includeProcessVariables().singleResult();

        Map<String, Object> local = new HashMap<String, Object>();
        local.put("pass", pass);
        local.put("approveDesc", approveDesc);
        // pass and approveDesc stay on the task as its local record; only pass goes to complete as
        // a process variable.
        taskService.setVariablesLocal(taskId, local);
        Map<String, Object> variables = new HashMap<String, Object>();
        variables.put("pass", pass);
        taskService.complete(taskId, variables);
        // A rejection deletes the process with approveDesc as the reason, unless completing
        // already ended it, which the count check detects.
        if (!pass && runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).count() > 0) {
            runtimeService.deleteProcessInstance(processInstanceId, approveDesc);
        }
        // Example: pass false gives true after the delete; pass true gives false while later tasks
        // remain and true once completing ended the process.
        boolean finished = runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).count() == 0;

        Map<String, Object> processVariables = currentProcess.getProcessVariables();
        String listenerClass = (String) processVariables.get(LISTENER_CLASS);
        // With no listener class stored at start, no event is built.
        if (StringUtils.isBlank(listenerClass)) {
            return;
        }
        TaskOperateEvent event = new TaskOperateEvent();
        event.setBusinessKey(currentProcess.getBusinessKey());
        event.setBusinessId((String) processVariables.get(BUSINESS_ID));
        event.setPass(pass);
        event.setFinished(finished);
        event.setApproveDesc(approveDesc);
        event.setAssigneeUser(userMapper.selectByPrimaryKey(userId));
        event.setCurrentProcess(currentProcess);
        try {
            // The listener is the Spring bean of the stored class, called inside this method's
            // transaction; an unknown class name becomes CommonException.
            ITaskListener listener = (ITaskListener) SpringContextHolder.getOneBean(Class.forName(listenerClass));
            listener.listen(event);
        } catch (ClassNotFoundException e) {
            throw new CommonException("未找到审批监听类");
        }
    }
}
