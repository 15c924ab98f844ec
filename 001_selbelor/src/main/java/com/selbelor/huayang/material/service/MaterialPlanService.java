/*
 * Extends the generic BaseService for MaterialPlan with plan-specific operations. These cover
 * adding and importing plan lists, changing planned quantities and confirming plans. They also
 * cover sending rows to suppliers with a version number, receiving their replies and creating new
 * versions. The rest update received and returned quantities per material, supplier and date,
 * remove expired plans, and page material codes.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.material.controller.vo.MaterialPlanRowIdVO;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanExample;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface MaterialPlanService extends BaseService<MaterialPlan, MaterialPlanExample, String> {

    public void addList(List<MaterialPlan> planList);

    /**
     * Three overloads find the plan to change by id, by a list of plans, or by material code,
     * supplier code and date; each also takes the user and a remark.
     */
    public void modifyPlanNum(String id, BigDecimal planNum, User user, String remark);

	public void modifyPlanNum(List<MaterialPlan> planList, User user, String remark);

	public void modifyPlanNum(String materialCode, String supCompanyCode, Date date,
			BigDecimal planNum,User user,String remark);

	/**
	 * confirmPlan works on plan ids, while confirmBatchPlan takes row VOs; both take a remark and
	 * a flag.
	 */
	public void confirmPlan(List<String> ids, String remark, boolean receivedBySupCompany);

	public void confirmBatchPlan(List<MaterialPlanRowIdVO> toPurchaseMaterialPlans,
			String remark, boolean b);
	
	public void sendToSupply(List<MaterialPlanRowIdVO> rows, int versionNum,
			String remark, User user, Company currentCompany);
	
	public MaterialPlan queryMaterialPlan(String id,String materialCode,String supCompanyCode);

	public void removeExpiredData(List<String> planIdList);

	public void receiveReplyFromSupply(
			List<MaterialPlanRowIdVO> toPurchaseMaterialPlans);

	public List<MaterialPlan> createNewVersion(List<String> ids, int versionNum, String remark);

	public void editReceiveQuantity(String materialCode,
			String supCompanyCode, BigDecimal receiveQuantity, Date planDate);

	public void editBackQuantity(String materialCode, String supCompanyCode,
			BigDecimal backQuantity, Date planDate);
	public PageView<String> findMaterialCodeListByPage(MaterialPlanExample example);

	/**
	 * Receives one company and material code together with the plans for that pair; ImportTask
	 * calls it once per pair.
	 */
	public void importMaterialPlan(String companyCode, String materialCode, List<MaterialPlan> planList);

	public void importEmptyMaterailPlan(String supplierBudate,
			List<String> materialSapCodes) throws CloneNotSupportedException; 
	
}
