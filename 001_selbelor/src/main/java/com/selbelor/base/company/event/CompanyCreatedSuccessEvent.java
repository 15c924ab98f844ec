/*
 * Event whose source is the new company, passing that company's project id to the BaseEvent
 * constructor.
 */
package com.selbelor.base.company.event;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.event.BaseEvent;

/**
 * 企业创建成功事件，事件源为新建的企业
 */
public class CompanyCreatedSuccessEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;

	public CompanyCreatedSuccessEvent(Company company) {
		super(company, company.getProjectId());
	}
}
