package com.selbelor.base.workflow.common.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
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

    @Override
    @Transactional
    public ProcessInstance startProcess(ProcessStartVO vo) {
        if (StringUtils.isBlank(vo.getProcessDefinitionKey())) {
            throw new CommonException("流程定义key不能为空");
        }
        Map<String, Object> variables = new HashMap<String, Object>();
        if (vo.getProcessVariable() != null) {
            variables.putAll(vo.getProcessVariable());
        }
        variables.put(BUSINESS_ID, vo.getBusinessId());
        variables.put(URL, vo.getUrl());
        if (vo.getListenerClass() != null) {
            variables.put(LISTENER_CLASS, vo.getListenerClass().getName());
        }
        // the logged-in user is recorded as the process's initiator
        identityService.setAuthenticatedUserId(SpringSecurityUtils.getLoginUserId());
        try {
            return runtimeService.startProcessInstanceByKey(vo.getProcessDefinitionKey(), vo.getBusinessKey(), variables);
        } finally {
            identityService.setAuthenticatedUserId(null);
        }
    }

    @Override
    @Transactional
    public void stopProcess(String processDefinitionKey, String businessKey) {
        List<ProcessInstance> list = runtimeService.createProcessInstanceQuery().processDefinitionKey(processDefinitionKey)
                .processInstanceBusinessKey(businessKey).list();
        for (ProcessInstance processInstance : list) {
            runtimeService.deleteProcessInstance(processInstance.getId(), "停止审批");
        }
    }

    @Override
    public PageView<WorkOrderVo> findTodoTask(int pageNo, int pageSize, String processDefinitionKey, String businessKey,
            String taskName) {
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
        pageView.setRowCount((int) query.count());
        List<Task> tasks = query.includeProcessVariables().includeTaskLocalVariables().orderByTaskCreateTime().desc()
                .listPage(pageView.getStartRowNo(), pageView.getPageSize());
        List<WorkOrderVo> result = new ArrayList<WorkOrderVo>();
        for (Task task : tasks) {
            ProcessInstance process = runtimeService.createProcessInstanceQuery()
                    .processInstanceId(task.getProcessInstanceId()).singleResult();
            result.add(new WorkOrderVo(task, process, task.getProcessVariables(), task.getTaskLocalVariables()));
        }
        pageView.setQueryResult(result);
        return pageView;
    }
}
