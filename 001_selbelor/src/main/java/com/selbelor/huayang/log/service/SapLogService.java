/*
 * Service for SapLog records; every operation comes from BaseService, keyed by String.
 */
package com.selbelor.huayang.log.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.entity.SapLogExample;

public interface SapLogService extends BaseService<SapLog, SapLogExample, String> {
}
