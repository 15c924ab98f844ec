/*
 * Declares import from SAP: fetch raw data for customers, transform one customer's raw object into
 * MaterialPlan records, and import for given customers or all.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.huayang.material.entity.MaterialPlan;

import java.util.List;

public interface MaterialPlanSapService {
	
	public int importSapMaterialPlans(List<Company> Customers) throws CloneNotSupportedException; 

	public void importAllMaterialPlan() throws CloneNotSupportedException;
	
	public Object getDataFormSap(List<Company> customers);
	
	public List<MaterialPlan> transform(Object planListObject,Company customer);
	
}
