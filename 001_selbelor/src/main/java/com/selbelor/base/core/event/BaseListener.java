package com.selbelor.base.core.event;

import org.springframework.context.ApplicationListener;

/**
 * 事件监听基接口
 */
public interface BaseListener<E extends BaseEvent> extends ApplicationListener<E> {
}
