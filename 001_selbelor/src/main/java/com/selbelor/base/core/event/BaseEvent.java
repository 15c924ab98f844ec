/*
 * Base Spring application event that adds a project id to the source; the one-argument constructor
 * leaves the project id null.
 */
package com.selbelor.base.core.event;

import org.springframework.context.ApplicationEvent;

/**
 * 事件基类：事件源加所属项目ID
 */
public abstract class BaseEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	private String projectId;

	public BaseEvent(Object source) {
		super(source);
	}

	public BaseEvent(Object source, String projectId) {
		super(source);
		this.projectId = projectId;
	}

	public String getProjectId() {
		return projectId;
	}
}
