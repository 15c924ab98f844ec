/*
 * Adds nothing to BaseService, fixing its types to PurTask, PurTaskExample and String keys.
 */
package com.selbelor.huayang.task.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.task.entity.PurTask;
import com.selbelor.huayang.task.entity.PurTaskExample;

public interface PurTaskService extends BaseService<PurTask, PurTaskExample, String> {
}
