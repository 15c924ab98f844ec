package com.selbelor.base.certification.rolechange.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.rolechange.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.rolechange.entity.CompanyStatusChangeLogExample;

/**
 * CompanyStatusChangeLog
 */
public interface CompanyStatusChangeLogService extends BaseService<CompanyStatusChangeLog, CompanyStatusChangeLogExample, String> {
}
