/*
 * Extends BaseService for MaterialPlanSupplier with supplier-side operations. It receives rows
 * from purchasing, with a separate variant used when a new version is created. It also changes
 * supply quantities, sends rows back to purchasing with a version number, and moves old-version
 * supply ids to a new version. Finally it pages material codes and adds a supplier remark to one
 * row.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.material.controller.vo.MaterialPlanRowIdVO;
import com.selbelor.huayang.material.entity.MaterialPlanSupplier;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierExample;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface MaterialPlanSupplierService extends BaseService<MaterialPlanSupplier, MaterialPlanSupplierExample, String> {

	public void receiveFromPurchase(
			List<MaterialPlanRowIdVO> toPurchaseMaterialPlans);

	/**
	 * 创建新版本时使用
	 * @param toPurchaseMaterialPlans
	 */
	public void receiveFromPurchaseForCreateVersion(
			List<MaterialPlanRowIdVO> toPurchaseMaterialPlans);

	/**
	 * Three overloads pick records by id, by material code, supplier code and plan date, or by a
	 * list; each takes the user and a remark.
	 */
	public void modifySupplyNum(String id, BigDecimal supplyNum, User user,
			String remark);

	public void modifySupplyNum(String materialCode, String supCompanyCode, Date planDate,
			BigDecimal supplyNum, User user,String remark);

	public void modifySupplyNum(List<MaterialPlanSupplier> plans, User user,
			String remark);

	public void sendToPurchase(List<MaterialPlanRowIdVO> toSupplierMaterialPlanRowIdVOs,
			int versionNum, String remark, User user, Company currentCompany);

	public void updateToNewVersion(List<String> oldVersionOfSupplyIds,
			List<MaterialPlanRowIdVO> toSupplierMaterialPlans, String remark,int versionNum);
	
	public PageView<MaterialPlanSupplier> findMaterialCodeListByPage(MaterialPlanSupplierExample example);

	public void addSupRemark(MaterialPlanRowIdVO obj);
}
