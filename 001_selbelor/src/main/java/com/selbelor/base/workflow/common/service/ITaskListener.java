package com.selbelor.base.workflow.common.service;

import com.selbelor.base.workflow.common.event.TaskOperateEvent;

/**
 * A bean that hears of each approval step of the processes it started.
 */
public interface ITaskListener {

    /**
     * Called for each approved or rejected step; isFinished tells whether the process ended with
     * it.
     */
    void listen(TaskOperateEvent event);
}
