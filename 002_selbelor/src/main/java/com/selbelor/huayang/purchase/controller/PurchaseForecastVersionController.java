/*
 * Serves paged purchase-forecast data to two audiences. Suppliers are limited to their own
 * company's SAP code. Purchasers see versions for every supplier in their supply friend groups,
 * and forecast figures for one supplier they name. The two version-list endpoints share one
 * pattern: paging, a supplier filter, caller criteria, and newest-first order. The two horizontal
 * endpoints each work in two passes over one example: a paged query picks a page of material
 * codes, then a second query fetches the history rows of those codes, which
 * PurForecastTransformUtils reshapes into 26-week rows under fixed row labels.
 */
package com.selbelor.huayang.purchase.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.purchase.entity.PurchaseForecastHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastHisExample;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHisExample;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersion;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersionExample;
import com.selbelor.huayang.purchase.service.PurchaseForecastHisService;
import com.selbelor.huayang.purchase.service.PurchaseForecastSupHisService;
import com.selbelor.huayang.purchase.service.PurchaseForecastVersionService;
import com.selbelor.huayang.purchase.utils.PurForecastTransformUtils;
import com.selbelor.huayang.purchase.vo.sap.PurchaseForecastData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("采购预测版本管理")
@Controller
@RequestMapping("purchaseForecastVersion")
public class PurchaseForecastVersionController {

	@Resource
	protected PurchaseForecastVersionService purchaseForecastVersionService;

	/**
	 * Read only in findForPurchase, to find the login user's supply friend groups.
	 */
	@Resource
	protected CompanyPurRefService companyPurRefService;

	@Resource
	protected PurchaseForecastHisService purchaseForecastHisService;
	
	@Resource
	protected PurchaseForecastSupHisService purchaseForecastSupHisService;

	@ApiOperation(httpMethod = "POST", value = "查询采购预测版本(供应商界面)")
	@RequestMapping("service/findForSupplier")
	@ResponseBody
	public ResponseResult<PageView<PurchaseForecastVersion>> findForSupplier(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper queryParams ) {
		Company company = CompanyUtils.currentCompany();
		
		PurchaseForecastVersionExample example = new PurchaseForecastVersionExample();
		example.setPageView(new PageView(pageNo, pageSize));
		PurchaseForecastVersionExample.Criteria cri = example.createCriteria();
		// The supplier view is scoped to the caller's own company, so its SAP code is the only
		// supplier code matched.
		cri.andSupCompanyCodeEqualTo(company.getCompanySapCode());
		// Caller-supplied conditions are appended to the same criteria object after the supplier
		// filter.
		CriteriaUtils.addCriterion(cri, queryParams);
		// Lists the newest versions first.
		example.setOrderByClause("CREATE_TIME DESC");
		PageView<PurchaseForecastVersion> pageData = purchaseForecastVersionService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "查询采购预测版本(采购商界面)")
	@RequestMapping("service/findForPurchase")
	@ResponseBody
	public ResponseResult<PageView<PurchaseForecastVersion>> findForPurchase(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper queryParams) {
		
		// Collects each supplier SAP code once, using a contains check on the list. For example,
		// groups with codes A, B, A yield [A, B]. The null check in the loop condition makes a
		// null group list behave like an empty one.
		List<String> supCompanyCodeList = new ArrayList<String>();
		List<FriendGroup> friendGroups = companyPurRefService.querySupplyFriendGroup(SpringSecurityUtils.getLoginUserId());
		for(int i=0;friendGroups!=null&&i<friendGroups.size();i++){
			String companySapCode = friendGroups.get(i).getCompany().getCompanySapCode();
			if(!supCompanyCodeList.contains(companySapCode)){
				supCompanyCodeList.add(companySapCode);
			}
		}
		// With no suppliers the response is a success carrying null data, not an empty page, so
		// callers must handle a null PageView here.
		if(CollectionUtils.isEmpty(supCompanyCodeList)){
			return ResponseResult.success(null);
		}
		PurchaseForecastVersionExample example = new PurchaseForecastVersionExample();
		example.setPageView(new PageView(pageNo, pageSize));
		PurchaseForecastVersionExample.Criteria cri = example.createCriteria();
		// Matches versions of any supplier found above, rather than a single company code as in
		// findForSupplier.
		cri.andSupCompanyCodeIn(supCompanyCodeList);
		CriteriaUtils.addCriterion(cri, queryParams);
		example.setOrderByClause("CREATE_TIME DESC");
		PageView<PurchaseForecastVersion> pageData = purchaseForecastVersionService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "采购预测(供应商界面，横版)")
	@RequestMapping("service/findForSupplyCompanyHor")
	@ResponseBody
	public ResponseResult<PageView<PurchaseForecastData>> findPlanForSupplyHor(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestParam(required = true) String version) throws CloneNotSupportedException{
		// The first pass pages over material codes, ascending. The second pass reuses this same
		// example, so it keeps the supplier, project and version filters.
		PurchaseForecastSupHisExample example = new PurchaseForecastSupHisExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("MATERIAL_CODE ASC");
		PurchaseForecastSupHisExample.Criteria cri = example.createCriteria();
		cri.andSupCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanySapCode())
		.andProjectIdEqualTo(ProjectUtils.getProjectId())
		.andPlanVersionEqualTo(version);
		PageView<PurchaseForecastSupHis> pageData = purchaseForecastSupHisService.findMaterialCodeListByPage(example);
		List<PurchaseForecastSupHis> pfList=pageData.getQueryResult();
		List<PurchaseForecastData> data = new ArrayList<PurchaseForecastData>();
		// An empty page returns row count 0 and an empty list instead of calling the transform.
		if(CollectionUtils.isEmpty(pfList)){
			PageView<PurchaseForecastData> pageView = new PageView<PurchaseForecastData>(pageNo, pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}
		List<String> materialCodeList =new ArrayList<String>();
		for(PurchaseForecastSupHis pf:pfList){
			materialCodeList.add(pf.getMaterialCode());
		}
		// Narrows the existing filters to this page's codes. If the first pass returned M1 and M2,
		// the second pass fetches every history row of M1 and M2 for the same supplier, project
		// and version.
		cri.andMaterialCodeIn(materialCodeList);
		List<PurchaseForecastSupHis> hisList = purchaseForecastSupHisService.queryAllObjByExample(example);
		// The transform is asked for 26 weeks, with a null start date, and three row labels per
		// material for the supplier view.
		int weeks = 26;
		Date startDate = null;
		String[] numTypes = new String[] { "预测排期", "供应商回复","排期欠料"};
		List<PurchaseForecastData> voList = PurForecastTransformUtils.transform(hisList, startDate, weeks, numTypes);
		PageView<PurchaseForecastData> pageView = new PageView<PurchaseForecastData>(pageNo, pageSize);
		// The total comes from the material-code query, not from hisList, whose size depends on
		// how many history rows each material has.
		pageView.setRowCount(pageData.getRowCount());
		pageView.setQueryResult(voList);
		return ResponseResult.success(pageView);
	}
	
	@ApiOperation(httpMethod = "POST", value = "采购预测(采购商界面)")
	@RequestMapping("service/findForPurchaseCompanyHor")
	@ResponseBody
	public ResponseResult<PageView<PurchaseForecastData>> findForPurchaseCompanyHor(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestParam(required = true) String version,String supCompanyCode) throws CloneNotSupportedException{
		// Same two-pass scheme as findPlanForSupplyHor. Rows are matched on the current purchasing
		// company's id instead of a supplier SAP code. The supplier code comes from the request,
		// and that parameter is not marked required.
		PurchaseForecastHisExample example = new PurchaseForecastHisExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("MATERIAL_CODE ASC");
		PurchaseForecastHisExample.Criteria criteria = example.createCriteria();
		criteria.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
		.andProjectIdEqualTo(ProjectUtils.getProjectId())
		.andPlanVersionEqualTo(version)
		.andSupCompanyCodeEqualTo(supCompanyCode);
		PageView<PurchaseForecastHis> pageData = purchaseForecastHisService.findMaterialCodeListByPage(example);
		List<PurchaseForecastHis> pfList=pageData.getQueryResult();
		List<PurchaseForecastData> data = new ArrayList<PurchaseForecastData>();
		if(CollectionUtils.isEmpty(pfList)){
			PageView<PurchaseForecastData> pageView = new PageView<PurchaseForecastData>(pageNo, pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}
		List<String> materialCodeList =new ArrayList<String>();
		for(PurchaseForecastHis pf:pfList){
			materialCodeList.add(pf.getMaterialCode());
		}
		criteria.andMaterialCodeIn(materialCodeList);
		List<PurchaseForecastHis> hisList = purchaseForecastHisService.queryAllObjByExample(example);
		int weeks = 26;
		Date startDate = null;
		// The purchaser view gets six row labels: the supplier view's three plus three more.
		String[] numTypes = new String[] { "订单需求", "预测需求", "预测排期", "供应商回复","排期欠料","预测欠料"};
		List<PurchaseForecastData> voList = PurForecastTransformUtils.transform(hisList, startDate, weeks, numTypes);
		PageView<PurchaseForecastData> pageView = new PageView<PurchaseForecastData>(pageNo, pageSize);
		pageView.setRowCount(pageData.getRowCount());
		pageView.setQueryResult(voList);
		return ResponseResult.success(pageView);
	}
	
}
