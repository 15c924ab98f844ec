/*
 * Serves the purchase-forecast screens for both sides of a buyer–supplier pair. The buyer edits
 * forecast quantities, sends rows to suppliers, confirms or rejects supplier replies and starts
 * new versions. The supplier edits reply quantities and sends them back. Read endpoints turn the
 * logged-in account into SAP supplier codes through CompanySapRelation, page the forecast by
 * material code, then reload every row for that page's materials and pivot them into 26-week
 * PurchaseForecastData. Write endpoints check that each row belongs to the current company before
 * handing work to the services with the login user id, and several endpoints pull fresh data from
 * SAP through PurForecastSapService.
 */
package com.selbelor.huayang.purchase.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.entity.PurchaseForecastExample;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplier;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplierExample;
import com.selbelor.huayang.purchase.service.PurForecastSapService;
import com.selbelor.huayang.purchase.service.PurchaseForecastService;
import com.selbelor.huayang.purchase.service.PurchaseForecastSupplierService;
import com.selbelor.huayang.purchase.utils.PurForecastTransformUtils;
import com.selbelor.huayang.purchase.vo.sap.PlanNum;
import com.selbelor.huayang.purchase.vo.sap.PurForecastRowIdVO;
import com.selbelor.huayang.purchase.vo.sap.PurchaseForecastData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Instance fields are only injected services and constants, so the current company, project and
 * user come from static helpers on each request.
 */
@Api(value = "采购预测")
@Controller
@RequestMapping("purchaseForecast")
public class PurchaseForecastController {

	//1为是
	public static final Integer YES_INT = 1;

	//0为否
	public static final Integer NO_INT = 0;

	@Resource
	protected CompanyService companyService;

	/**
	 * Maps an SRM company code to one or more SAP supplier codes; the supplier-scoped queries
	 * below go through it.
	 */
	@Resource
	protected CompanySapRelationService companySapRelationService;

	public static final String DATEFORMATE = "yyyy-MM-dd";

	@Resource
	protected PurchaseForecastService purchaseForecastService;

	@Resource
	protected CompanyPurRefService companyPurRefService;
	
	@Resource
	private PurForecastSapService purForecastSapService;

	@Resource
	private PurchaseForecastSupplierService purchaseForecastSupplierService;

	/**
	 * Reads only stored forecast rows and never calls purForecastSapService; SAP refreshes happen
	 * in the import and createNewVersion endpoints.
	 */
	@ApiOperation(httpMethod = "POST", value = "进入采购预测(采购商)调用接口,访问sap获取最新数据,返回26周计划数据")
	@RequestMapping(value = "service/getSapPurForecasetedData")
	@ResponseBody
	public ResponseResult<PageView<PurchaseForecastData>>getSapPurForecasetedData(@RequestParam String supCompanyCode,
			@ApiParam(value = "所在页", defaultValue = "0")
			@RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {
		// isEmpty rejects null and "" but lets a whitespace-only code through to the relation
		// lookup.
		if(StringUtils.isEmpty(supCompanyCode)){
			throw new CommonException("参数异常", "base_param_error","供应商账号不能为空");
		}
		CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
		companySapRelationExample.createCriteria().andCompanyCodeEqualTo(supCompanyCode);
			List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
		// An account with no SAP link gets an empty page with rowCount 0 rather than an error,
		// unlike createNewVersion, which throws for the same case.
		if(CollectionUtils.isEmpty(result)){
			List<PurchaseForecastData> data = new ArrayList<PurchaseForecastData>();
			PageView<PurchaseForecastData>pageView = new PageView<PurchaseForecastData>(pageNo,pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}
		// One SRM account can map to several SAP supplier codes, so the filter below uses IN over
		// all of them.
		List<String> supCompanyCodeList = new ArrayList<>();
		for(CompanySapRelation c:result){
			supCompanyCodeList.add(c.getSapSupplierCode());
		}

		PurchaseForecastExample example = new PurchaseForecastExample();
		example.setPageView(new PageView<PurchaseForecast> (pageNo,pageSize));
		// Sorting by material code keeps page boundaries stable between requests, so the same
		// codes land on the same page.
		example.setOrderByClause("MATERIAL_CODE ASC");
		PurchaseForecastExample.Criteria criteria = example.createCriteria();
		// Restricts rows to the logged-in buyer company, the current project, the linked supplier
		// codes and rows that carry a plan version.
		criteria.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
				.andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andSupCompanyCodeIn(supCompanyCodeList)
				.andPlanVersionIsNotNull();
		CriteriaUtils.addCriterion(criteria, queryParams);
		// This paged query decides which material codes appear on the page, and its row count
		// becomes the total reported to the client.
		PageView<PurchaseForecast> pageData = purchaseForecastService.findMaterialCodeListByPage(example);

		List<PurchaseForecast> pfList = pageData.getQueryResult();
		if(CollectionUtils.isEmpty(pfList)){
			List<PurchaseForecastData> data = new ArrayList<PurchaseForecastData>();
			PageView<PurchaseForecastData>pageView = new PageView<PurchaseForecastData>(pageNo,pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}

		List<String> materialCodeList = new ArrayList<String>();
		for(PurchaseForecast pf:pfList){
			materialCodeList.add(pf.getMaterialCode());
		}
		// The material-code filter is added to the same criteria, so the detail query keeps every
		// earlier filter and only narrows to this page's codes. For example, if page 0 holds codes
		// A and B, the next query returns all matching rows for A and B.
		criteria.andMaterialCodeIn(materialCodeList);
		
		// Runs on the same example, which still carries the PageView set earlier.
		List<PurchaseForecast> purForecastList = this.purchaseForecastService.queryAllObjByExample(example);

		// startDate stays null and is passed unchanged to the transform, together with a fixed
		// horizon of 26 weeks.
		int weeks = 26;
		Date startDate = null;
		
		// Six row labels for the buyer view, passed in this order; the supplier view passes a
		// three-label subset.
		String [] numTypes = new String[]{"订单需求","预测需求","预测排期","供应商回复","排期欠料","预测欠料"};
		List<PurchaseForecastData> voList = PurForecastTransformUtils.transform(purForecastList, startDate, weeks,numTypes);
		
		PageView<PurchaseForecastData>pageView = new PageView<PurchaseForecastData>(pageNo,pageSize);
		// The total comes from the paged material query, not from the size of voList.
		pageView.setRowCount(pageData.getRowCount());
		pageView.setQueryResult(voList);

		return ResponseResult.success(pageView);
	}
	
	/**
	 * Loads every company (a null example) and runs the SAP import for all of them, returning an
	 * empty success.
	 */
	@RequestMapping(value = "/debug",method = RequestMethod.GET)
	@ResponseBody
	public ResponseResult<String> debug(){
		List<Company> company = companyService.queryAllObjByExample(null);
		purForecastSapService.getSapPurForecasetedData(company);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "测试导入功能")
	@RequestMapping(value = "service/testImportPurForecastDataFromSap")
	@ResponseBody
	public ResponseResult<String>testImportPurForecastDataFromSap(String[] company) {
		List<Company> list = new ArrayList<>();
		for(String c : company){
			Company comp = new Company();
			comp.setCompanySapCode(c);
			list.add(comp);
		}
		this.purForecastSapService.getSapPurForecasetedData(list);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购方，修改采购预测的预测排期数量")
	@RequestMapping(value="service/editPurNum")
	@ResponseBody
	public ResponseResult<String> editPurNum(String id,BigDecimal purNum,String purRemark) {
		if(StringUtils.isBlank(id)){
			throw new CommonException("采购预测id不能为空");
		}
		PurchaseForecast pf = purchaseForecastService.queryObjById(id);
		if(pf == null){
			throw new CommonException("该采购预测数据不存在");
		}
		if(!pf.getPurCompanyId().equals(CompanyUtils.currentCompanyId())){
			throw new CommonException("该采购需求数据并不属于贵公司，无法操作");
		}
		// A new object holding only id and purNum is sent instead of the loaded row, and it is
		// wrapped in a one-element list so single and batch edits share modifyPurNum.
		PurchaseForecast p = new PurchaseForecast();
		p.setId(id);
		p.setPurNum(purNum);
		List<PurchaseForecast> pfList = new ArrayList<PurchaseForecast>();
		pfList.add(p);
		String userId = SpringSecurityUtils.getLoginUserId();
		this.purchaseForecastService.modifyPurNum(pfList,userId,purRemark);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购方，修改采购预测的预测排期数量")
	@RequestMapping(value="service/editMultiPurNum")
	@ResponseBody
	public ResponseResult<String> editPurNum(@RequestBody List<PlanNum> nums,String purRemark) throws CloneNotSupportedException, ParseException {
		if(CollectionUtils.isEmpty(nums)){
			throw new CommonException("请选择要保存数据");
		}
		List<PurchaseForecast>purForeList = new ArrayList<PurchaseForecast>();
		String currentCompanyId = CompanyUtils.currentCompanyId();
		for(PlanNum num :nums){
			if(StringUtils.isBlank(num.getId())){
				throw new CommonException("采购预测id不能为空");
			}
			PurchaseForecast old = purchaseForecastService.queryObjById(num.getId());
			if(old == null){
				throw new CommonException("该采购预测数据不存在");
			}
			// Comparing from currentCompanyId means a row with a null buyer id fails the check
			// instead of throwing.
			if(!currentCompanyId.equals(old.getPurCompanyId())){
				throw new CommonException("该采购需求数据并不属于贵公司，无法操作");
			}
			PurchaseForecast pf = new PurchaseForecast();
			pf.setId(num.getId());
			pf.setPurNum(num.getNum());
			purForeList.add(pf);
		}
		this.purchaseForecastService.modifyPurNum(purForeList, SpringSecurityUtils.getLoginUserId(),purRemark);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "把采购预测数据发送到供应商")
	@RequestMapping(value="service/sendToSupplyHor")
	@ResponseBody
	public ResponseResult<String> sendToSupply(@RequestBody List<PurForecastRowIdVO> rowIdList){
		if(CollectionUtils.isEmpty(rowIdList)){
			throw new CommonException("请选择要操作的记录!");
		}
		
		this.purchaseForecastService.sendToSupply(rowIdList,CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUser());
		
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "把采购预测数据全部发送到供应商")
	@RequestMapping(value="service/sendAllToSupplyHor")
	@ResponseBody
	public ResponseResult<String> sendAllToSupplyHor(String supCompanyCode){
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andSupCompanyCodeEqualTo(supCompanyCode).andPlanVersionIsNotNull();
		List<PurchaseForecast> pfList = this.purchaseForecastService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(pfList)){
			// An empty match is an error here, while the read endpoints return an empty page.
			throw new CommonException("没有采购预测数据,无法全部发送");
		}
		List<PurForecastRowIdVO> rowIdList = new ArrayList<>();
		for(PurchaseForecast pf: pfList){
			PurForecastRowIdVO rowIdVo = new PurForecastRowIdVO();
			rowIdVo.setMaterialCode(pf.getMaterialCode());
			rowIdVo.setSupCompanyCode(pf.getSupCompanyCode());
			rowIdList.add(rowIdVo);
		}

		this.purchaseForecastService.sendToSupply(rowIdList,CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUser());

		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "把采购预测数据全部发送到采购商")
	@RequestMapping(value="service/sendAllToPurchaseHor")
	@ResponseBody
	public ResponseResult<String> sendAllToPurchaseHor(){

		PurchaseForecastSupplierExample example = new PurchaseForecastSupplierExample();
		example.createCriteria().andSupCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanySapCode())
								.andPlanVersionIsNotNull();
		List<PurchaseForecastSupplier> pfList = this.purchaseForecastSupplierService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(pfList)){
			throw new CommonException("没有采购预测数据,无法全部发送");
		}
		List<PurForecastRowIdVO> rowIdList = new ArrayList<>();
		// The loop variable is PurchaseForecast over a PurchaseForecastSupplier list, which
		// compiles only because PurchaseForecastSupplier is a subtype of PurchaseForecast.
		for(PurchaseForecast pf: pfList){
			PurForecastRowIdVO rowIdVo = new PurForecastRowIdVO();
			rowIdVo.setMaterialCode(pf.getMaterialCode());
			rowIdVo.setSupCompanyCode(pf.getSupCompanyCode());
			rowIdList.add(rowIdVo);
		}

		// Unlike sendToSupply, sendToPurchase receives no company or user, only the row pairs.
		purchaseForecastSupplierService.sendToPurchase(rowIdList);

		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "把采购预测数据发送到采购商")
	@RequestMapping(value="service/sendToPurchaseHor")
	@ResponseBody
	public ResponseResult<String> sendToPurchaseHor(@RequestBody List<PurForecastRowIdVO> rowIdList){
		if(CollectionUtils.isEmpty(rowIdList)){
			throw new CommonException("请选择要操作的记录!");
		}

		purchaseForecastSupplierService.sendToPurchase(rowIdList);

		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "单个确认(或拒绝)供应商的回复数量(采购方界面)")
	@RequestMapping(value="service/setIsConfirmForSingle")
	@ResponseBody
	public ResponseResult<String> setIsConfirmForSingle(@ApiParam("采购数据id") @RequestBody List<String> purForeIds,  
			@ApiParam("是否确认，1为确认，0为驳回") int isConfirm){
		if(CollectionUtils.isEmpty(purForeIds)){
			throw new CommonException("提交的采购数据为空");
		}
		String userId = SpringSecurityUtils.getLoginUserId();
		this.purchaseForecastService.isConfirm(purForeIds, userId,isConfirm == 1);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "批量确认(或拒绝)供应商的回复数量(采购方界面)")
	@RequestMapping(value="service/setIsConfirm")
	@ResponseBody
	public ResponseResult<String> setIsConfirm(@ApiParam("采购数据id") @RequestBody List<PurForecastRowIdVO> rowIdList, 
			@ApiParam("是否确认，1为确认，0为驳回") int isConfirm){
		if(CollectionUtils.isEmpty(rowIdList)){
			throw new CommonException("提交的采购数据为空");
		}
		String userId = SpringSecurityUtils.getLoginUserId();
		this.purchaseForecastService.confirmBatchPurForecast(rowIdList, userId,isConfirm == 1);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购预测(供应商界面，横版)")
	@RequestMapping(value = "service/findForSupplyCompanyHor")
	@ResponseBody
	public ResponseResult<PageView<PurchaseForecastData>> findForSupplyHor(@ApiParam(value = "所在页", defaultValue = "0")
						@RequestParam(defaultValue = "0") int pageNo,
						@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
						@RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {
		// The supplier is the logged-in company itself, so its SRM code is resolved to SAP codes
		// here instead of being taken from a parameter.
		Company company = CompanyUtils.currentCompany();
		CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
		companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
		List<CompanySapRelation> r = companySapRelationService.queryAllObjByExample(companySapRelationExample);
		List<String> supCompanyCodeList = new ArrayList<>();
		if(!CollectionUtils.isEmpty(r)){
			for(CompanySapRelation c:r){
				supCompanyCodeList.add(c.getSapSupplierCode());
			}
		}else {
			//sap编码为空,返回空结果集
			supCompanyCodeList.add("");
		}

		PurchaseForecastSupplierExample example = new PurchaseForecastSupplierExample();
		example.setPageView(new PageView<PurchaseForecastSupplier> (pageNo,pageSize));
		example.setOrderByClause("MATERIAL_CODE ASC");
		PurchaseForecastSupplierExample.Criteria cri = example.createCriteria();
		cri.andSupCompanyCodeIn(supCompanyCodeList)
				.andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andPlanVersionIsNotNull();
		CriteriaUtils.addCriterion(cri, queryParams);

		// The page of material codes comes from this query, and its row count becomes the response
		// total.
		PageView<PurchaseForecastSupplier> pageData = purchaseForecastSupplierService.findMaterialCodeListByPage(example);

		List<PurchaseForecastSupplier> pfList = pageData.getQueryResult();
		if(CollectionUtils.isEmpty(pfList)){
			List<PurchaseForecastData> data = new ArrayList<PurchaseForecastData>();
			PageView<PurchaseForecastData> pageView = new PageView<PurchaseForecastData>(pageNo,pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}
		List<String> materialCodeList = new ArrayList<String>();
		for(PurchaseForecast pf:pfList){
			materialCodeList.add(pf.getMaterialCode());
		}
		// Narrows the same criteria to this page's material codes, so the detail query keeps the
		// supplier, project and plan-version filters.
		cri.andMaterialCodeIn(materialCodeList);
		List<PurchaseForecastSupplier> purForecastList = this.purchaseForecastSupplierService.queryAllObjByExample(example);

		int weeks = 26;
		Date startDate = null;
		// Three labels, a subset of the six used by the buyer view.
		String [] numTypes = new String[]{"预测排期","供应商回复","排期欠料"};
		List<PurchaseForecastData> voList = PurForecastTransformUtils.transform(purForecastList, startDate, weeks,numTypes);

		PageView<PurchaseForecastData> pageView = new PageView<PurchaseForecastData>(pageNo,pageSize);
		pageView.setRowCount(pageData.getRowCount());
		pageView.setQueryResult(voList);

		return ResponseResult.success(pageView);
	}

	@ApiOperation(httpMethod = "POST", value = "供应商，回复并修改计划的交货数量")
	@RequestMapping(value="service/editSupplyNum")
	@ResponseBody
	public ResponseResult<String> editSupplyNum(String id,BigDecimal supplyNum,String supRemark){
		if(StringUtils.isBlank(id)){
			throw new CommonException("预测需求,id不能为空","id_is_blank");
		}
		PurchaseForecast old = purchaseForecastService.queryObjById(id);
		if(old == null){
			throw new CommonException("该预测需求数据不存在");
		}
		// Only the supplier company attached to the row may reply; a buyer calling this endpoint
		// gets the no_rela error.
		if(!old.getSupCompanyId().equals(CompanyUtils.currentCompanyId())){
			throw new CommonException("该需求计划并不属于贵公司，无法操作","no_rela");
		}
		String userId = SpringSecurityUtils.getLoginUserId();
		this.purchaseForecastSupplierService.modifySupplyNum(id, supplyNum,userId,supRemark);

		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "供应商，编写计划的采购数量")
	@RequestMapping(value="service/editMultiSupplyNum")
	@ResponseBody
	public ResponseResult<String> editSupplyNum(@RequestBody List<PlanNum> nums,String purRemark) throws CloneNotSupportedException, ParseException {
		if(CollectionUtils.isEmpty(nums)){
			throw new CommonException("请选择要保存数据");
		}
		List<PurchaseForecastSupplier>planList = new ArrayList<PurchaseForecastSupplier>();
		String currentCompanyId = CompanyUtils.currentCompanyId();
		for(PlanNum num :nums){
			if(StringUtils.isBlank(num.getId())){
				throw new CommonException("预测需求,id不能为空","id_is_blank");
			}
			PurchaseForecast old = purchaseForecastService.queryObjById(num.getId());
			if(old == null){
				throw new CommonException("该预测需求数据不存在");
			}
			if(!currentCompanyId.equals(old.getSupCompanyId())){
				throw new CommonException("该需求计划并不属于贵公司，无法操作","no_rela");
			}
			// Only id and supplyNum are set, so the service receives just the changed quantity for
			// each row.
			PurchaseForecastSupplier pfs = new PurchaseForecastSupplier();
			pfs.setId(num.getId());
			pfs.setSupplyNum(num.getNum());
			planList.add(pfs);
		}
		this.purchaseForecastSupplierService.modifySupplyNum(planList, SpringSecurityUtils.getLoginUserId(),purRemark);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "从SAP导入数据")
	@RequestMapping(value = "service/importPurForecastDataFromSap")
	@ResponseBody
	public ResponseResult<String> importPurForecastDataFromSap(String supCompanyCode){
		List<Company> supCompanyList = new ArrayList<Company>();
		Company c = new Company();
		c.setCompanySapCode(supCompanyCode);
		supCompanyList.add(c);
		this.purForecastSapService.getSapPurForecasetedData(supCompanyList);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "创建新版本")
	@RequestMapping(value = "service/createNewVersion")
	@ResponseBody
	public ResponseResult<String> createNewVersion(String supCompanyCode){
		if(StringUtils.isEmpty(supCompanyCode)){
			throw new CommonException("参数异常", "base_param_error","供应商账号不能为空");
		}
		CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
		companySapRelationExample.createCriteria().andCompanyCodeEqualTo(supCompanyCode);
		List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
		if(CollectionUtils.isEmpty(result)){
			throw new CommonException("该srm账户下没有关联的sap编码,无法创建版本");
		}
		List<String> supCompanyCodeList = new ArrayList<>();
		List<Company> companyList = new ArrayList<>();
		// Each relation row contributes its SAP code twice: to the version list and, wrapped in a
		// Company, to the SAP import list.
		for(CompanySapRelation c:result){
			supCompanyCodeList.add(c.getSapSupplierCode());
			Company com1 = new Company();
			com1.setCompanySapCode(c.getSapSupplierCode());
			companyList.add(com1);
		}
		if(supCompanyCodeList.size() <= 0){
			throw new CommonException("传递供应商编码为空,无法创建版本");
		}
		//根据公司列表,访问sap重新生成数据
		try {
			this.purForecastSapService.getSapPurForecasetedData(companyList);
		} catch (Exception e) {
			throw new CommonException("同步sap数据失败");
		}

		// Receives SAP supplier codes rather than the SRM account code passed in by the client.
		this.purchaseForecastService.createNewVersion(supCompanyCodeList);
		
		return ResponseResult.success();
	}
}
