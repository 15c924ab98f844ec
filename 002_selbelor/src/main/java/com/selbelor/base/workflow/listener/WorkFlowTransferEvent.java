/*
 * Plain holder passed from the transfer service to a listener, carrying the task being transferred
 * and the user it should go to.
 */
package com.selbelor.base.workflow.listener;

import com.selbelor.base.core.entity.user.User;

import org.activiti.engine.task.Task;

public class WorkFlowTransferEvent {

	private Task task; // 被转办任务
	
	private User assigneeUser; // 转办后任务对应的分配人

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public User getAssigneeUser() {
		return assigneeUser;
	}

	public void setAssigneeUser(User assigneeUser) {
		this.assigneeUser = assigneeUser;
	}
	
}
