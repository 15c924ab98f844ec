/*
 * Serves workflow task transfer and task-history lookups on the Activiti engine. transfer reads a
 * listener class name from the running process's variables and passes the open task and the target
 * user to that Spring bean, which carries out the reassignment. findTaskListForProcess builds
 * display rows for one process instance: historic tasks in creation order first, then the live
 * tasks if the process is still running.
 */
package com.selbelor.base.workflow.common.service.impl;

import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.common.service.WorFlowTransferService;
import com.selbelor.base.workflow.listener.WorFlowTransferListener;
import com.selbelor.base.workflow.listener.WorkFlowTransferEvent;
import com.selbelor.base.workflow.utils.WorkFlowTransferEnum;
import com.selbelor.base.workflow.vo.TransferVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class WorFlowTransferServiceImpl implements WorFlowTransferService {

	@Resource
	private TaskService taskService;

	@Resource
	private RuntimeService runtimeService;
	
	@Resource
	private UserMapper userMapper;
	
	@Resource
	private CompanyMapper companyMapper;
	
	@Resource
	protected HistoryService historyService;

	/**
	 * The process and the task are looked up separately, each by its own ID from the request. A
	 * missing process, a blank listener class name or a missing task ends the call with a
	 * CommonException before any listener runs.
	 */
	@Override
	public String transfer(TransferVo transferVo) {
		String processInstanceId = transferVo.getProcessInstanceId();
		String taskId = transferVo.getTaskId();
		String transferUserId = transferVo.getTransferUserId();
		ProcessInstance processInstance = runtimeService.createProcessInstanceQuery()
				.processInstanceId(processInstanceId)
				.includeProcessVariables().singleResult();
		if (processInstance == null) {
			throw new CommonException("未找到流程");
		}
		Map<String, Object> processVariables = processInstance.getProcessVariables();
		// 监听类名称
		String className = (String) processVariables.get(WorkFlowTransferEnum.WorkFlowTransferClass.getName());
		// The name comes from a process variable keyed by WorkFlowTransferEnum, so each process
		// can route transfers to its own listener. Null and whitespace-only values both count as
		// blank.
		if (StringUtils.isBlank(className)) {
			throw new CommonException("未找到转办监听类名");
		}
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
		if (task == null) {
			throw new CommonException("未找到待办任务");
		}
		// 被转人用户
		User assigneeUser = userMapper.selectByPrimaryKey(transferUserId);
		WorkFlowTransferEvent event = new WorkFlowTransferEvent();
		event.setAssigneeUser(assigneeUser);
		event.setTask(task);
		try {
			// The bean is fetched by the class that Class.forName resolves. Only
			// ClassNotFoundException is turned into a CommonException; other failures propagate
			// unchanged.
			WorFlowTransferListener listener = (WorFlowTransferListener) SpringContextHolder.getOneBean(Class.forName(className));
			listener.listen(event);
		} catch (ClassNotFoundException e) {
			throw new CommonException("未找到转办监听类");
		}
		// Nothing here changes the task's assignee; the fixed text is returned once the listener
		// returns.
		return "操作成功";
	}

	@Override
	public List<Director> getAllUser() {
		// Delegates to CompanyMapper with a fixed code argument and returns its list as given.
		return companyMapper.getAllUser("50000000");
	}
	
	@Override
	public List<WorkOrderVo> findTaskListForProcess(String processInstanceId) {
		List<HistoricProcessInstance> pis = historyService
				.createHistoricProcessInstanceQuery()
				.processInstanceId(processInstanceId) // 使用流程实例ID查询
				.includeProcessVariables().list();
		
		// An unknown processInstanceId yields an empty history list, which is reported as an error
		// rather than as an empty result.
		if(CollectionUtils.isEmpty(pis)) {
			throw new CommonException("未找到该模块编码,请检查数据!");
		}
		
		List<WorkOrderVo> workOrderVoList = new ArrayList<WorkOrderVo>();
		for (HistoricProcessInstance hisProcessInstance : pis) { // 查询历史流程信息头
			if (hisProcessInstance != null) {
				Map<String, Object> hisProcessMap = hisProcessInstance.getProcessVariables();
				
				List<HistoricTaskInstance> hisTaskList = findHisTaskByProcessId(hisProcessInstance.getId());
				
				// The isNotEmpty test in the loop condition also guards against a null task list.
				for (int j = 0; CollectionUtils.isNotEmpty(hisTaskList) && j < hisTaskList.size(); j++) { // 查询历史任务列表
					Map hisTaskVarMap = hisTaskList.get(j).getTaskLocalVariables();
					WorkOrderVo workOrderVo = new WorkOrderVo(hisTaskList.get(j), hisProcessInstance, hisProcessMap,hisTaskVarMap);
					String userId = workOrderVo.getAssignee();
					// The assignee ID is replaced by display text: login name and nick name joined
					// by an underscore, so login L1 with nick N1 gives L1_N1. A missing assignee
					// or user record gives a single space.
					if(userId!=null) {
						User user = userMapper.selectByPrimaryKey(userId);
						if(user!=null) {
							String workNoAndUser = user.getLoginName()+"_"+user.getNickName();
							workOrderVo.setAssignee(workNoAndUser);
						}else {
							workOrderVo.setAssignee(" ");
						}
					}else {
						workOrderVo.setAssignee(" ");
					}
					workOrderVoList.add(workOrderVo);
				}
			}
		}
		// 查询最新流程状态信息
		ProcessInstance currentProcess = runtimeService.createProcessInstanceQuery()
				.processInstanceId(processInstanceId).includeProcessVariables().singleResult();
		// A finished process has no runtime instance, so only the historic rows are returned.
		if (currentProcess == null) {
			return workOrderVoList;
		}
		
		Map<String, Object> processMap = currentProcess.getProcessVariables();
		// 最近一次任务节点
		TaskQuery taskQuery = taskService.createTaskQuery().processInstanceId(currentProcess.getId())
				.includeTaskLocalVariables().orderByTaskId().asc();
		List<Task> hisTaskList = taskQuery.list();
		// Open tasks are ordered by task ID and keep the assignee that WorkOrderVo takes from
		// them, without the user-name lookup.
		for (int j = 0; CollectionUtils.isNotEmpty(hisTaskList) && j < hisTaskList.size(); j++) { // 循环存储流程状态
			Map hisTaskVarMap = hisTaskList.get(j).getTaskLocalVariables();
			WorkOrderVo workOrderVo = new WorkOrderVo(hisTaskList.get(j), currentProcess,processMap, hisTaskVarMap);
			workOrderVoList.add(workOrderVo);
		}
		
		return workOrderVoList;
	}
	
	private List<HistoricTaskInstance> findHisTaskByProcessId(String processInstanceId){
		// 历史任务列表
		HistoricTaskInstanceQuery hisTaskQuery = historyService.createHistoricTaskInstanceQuery()
				.processInstanceId(processInstanceId).includeTaskLocalVariables().orderByTaskCreateTime().asc();
		return hisTaskQuery.list();
	}
}
