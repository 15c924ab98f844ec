/*
 * Event whose source is the created User; the one-argument constructor is used, so getProjectId
 * returns null.
 */
package com.selbelor.base.core.event.user;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.event.BaseEvent;

/**
 * 用户创建事件，事件源为新建的用户
 */
public class UserCreatedEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;

	public UserCreatedEvent(User user) {
		super(user);
	}
}
