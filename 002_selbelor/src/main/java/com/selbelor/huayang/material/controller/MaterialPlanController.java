/*
 * Serves the delivery-plan endpoints under "materialPlan" for two sides of a supply relationship.
 * Purchaser endpoints read and write MaterialPlan rows through materialPlanService, filtered by
 * the current company id and project. Supplier endpoints read and write MaterialPlanSupplier rows
 * through materialPlanSupplierService, filtered by the current company's SAP code. Quantity edits,
 * confirmations, sends and version creation are checked here and then handed to the services. The
 * paged horizontal views page over material codes first, then load every row of those codes and
 * pivot them with PlanToVOConverter2. The Excel import and export endpoints share the column lists
 * from createExcelHeaderVer and createExcelHeader, so a sheet exported in one layout can be read
 * back in the same layout.
 */
package com.selbelor.huayang.material.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.jit.service.JitPlanSapService;
import com.selbelor.huayang.material.controller.vo.MaterialPlanData;
import com.selbelor.huayang.material.controller.vo.MaterialPlanRowIdVO;
import com.selbelor.huayang.material.controller.vo.MaterialPlanVO;
import com.selbelor.huayang.material.controller.vo.PlanNum;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanExample;
import com.selbelor.huayang.material.entity.MaterialPlanSupplier;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierExample;
import com.selbelor.huayang.material.service.MaterialPlanSapService;
import com.selbelor.huayang.material.service.MaterialPlanService;
import com.selbelor.huayang.material.service.MaterialPlanSupplierService;
import com.selbelor.huayang.material.utils.IsJitConverter;
import com.selbelor.huayang.material.utils.MaterialPlanConstant;
import com.selbelor.huayang.material.utils.MaterialPlanImportUtils;
import com.selbelor.huayang.material.utils.PlanOwnNumConverter;
import com.selbelor.huayang.material.utils.PlanToVOConverter;
import com.selbelor.huayang.material.utils.PlanToVOConverter2;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.qqt.utils.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Colour;
import jxl.write.WritableCellFormat;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 交货计划的相关操作
 */
@Api(value="交货计划")
@Controller
@RequestMapping("materialPlan")
public class MaterialPlanController {

	/**
	 * Purchaser-side store: every query here on MaterialPlan filters by the current company as
	 * purchaser (purCompanyId).
	 */
	@Resource
	protected MaterialPlanService materialPlanService;

	@Resource
	protected JitPlanSapService jitPlanSapService;

	/**
	 * Supplier-side store: queries here on MaterialPlanSupplier filter by the current company's
	 * SAP code as supCompanyCode.
	 */
	@Resource
	protected MaterialPlanSupplierService materialPlanSupplierService;

	/**
	 * Pulls plan data from SAP for a list of Company objects, of which only the SAP code is filled
	 * in this controller.
	 */
	@Resource
	protected MaterialPlanSapService materialPlanSapService;

	/**
	 * Supplies the friend groups of the logged-in user; findPlanByForPurCompanyHor2 uses them to
	 * decide which suppliers a purchaser may see.
	 */
	@Resource
	protected CompanyPurRefService companyPurRefService;

	@Resource
	protected CompanyService companyService;
	
    /**
     * Only a null body is rejected here; which rows receive the remark, and with what text, is
     * decided by materialPlanSupplierService.addSupRemark.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商，添加供应商的备注")
    @RequestMapping("service/addSupRemark")
    @ResponseBody
    public ResponseResult<String> addSupRemark(
    		@RequestBody MaterialPlanRowIdVO rowIdList
    ){
    	if(rowIdList==null) {
    		throw new CommonException("请选择需操作的交货计划", "material_plan_no_selected", new Object[]{"请选择需操作的交货计划"});
    	}
    	materialPlanSupplierService.addSupRemark(rowIdList);
    	return ResponseResult.success();
    }
	
	/**
	 * Bulk purchaser edit, mapped to editMultiPlanNum. It shares its Java name with the single-row
	 * overload below, but the two have different request paths and parameters.
	 */
	@ApiOperation(httpMethod = "POST", value = "采购方，编写计划的采购数量")
	@RequestMapping("service/editMultiPlanNum")
	@ResponseBody
	public ResponseResult<String> editPlanNum(
			@RequestBody List<PlanNum> nums,
			String purRemark) throws CloneNotSupportedException, ParseException {
		// An empty or missing list means the page sent no changes, so the request fails with a
		// "nothing to save" message instead of calling the service.
		if (CollectionUtils.isEmpty(nums)) {
			throw new CommonException("数据无变化,无需保存!");
		}
		// Each PlanNum becomes a new MaterialPlan holding only the id and the new planNum. No MOQ
		// or ownership check runs on this path, unlike the single-row edit.
		List<MaterialPlan> planList = new ArrayList<MaterialPlan>();
		for (PlanNum num : nums) {
			MaterialPlan plan = new MaterialPlan();
			plan.setId(num.getId());
			plan.setPlanNum(num.getNum());
			planList.add(plan);
		}
		// The logged-in user and the purchaser remark go to the service along with the list; the
		// same service call is used by both Excel purchaser imports.
		materialPlanService.modifyPlanNum(planList,
				SpringSecurityUtils.getLoginUser(), purRemark);
		return ResponseResult.success();
	}

	/**
	 * 单个编辑
	 */
	@ApiOperation(httpMethod = "POST", value = "采购方，编写计划的采购数量")
	@RequestMapping("service/editPlanNum")
	@ResponseBody
	public ResponseResult<String> editPlanNum(
			@RequestParam(required = true) String planId,
			String planNum,
			String purRemark) throws CloneNotSupportedException, ParseException {
		// planId is a required request parameter, but a blank string still passes Spring's check,
		// so it is tested here.
		if(StringUtils.isBlank(planId)) {
			throw new CommonException("交货计划id不能为空", "id_is_blank");
		}
		// The stored row is loaded so that its owner and MOQ can be checked before anything is
		// written.
		MaterialPlan old = materialPlanService.queryObjById(planId);
		if (old == null) {
			throw new CommonException("该交货计划不存在");
		}
		// Only the purchasing company that owns the row may change its plan quantity; any other
		// company gets a not_belong_to error.
		if (!old.getPurCompanyId().equals(CompanyUtils.currentCompanyId())) {
			throw new CommonException("该交货计划并不属于贵公司，无法操作", "not_belong_to", new Object[] {"该交货计划", "贵公司"});
		}
		// When the row has a mob value, the quantity must be a whole multiple of it. For example,
		// with mob 50, "150" leaves remainder 0 and passes, while "120" leaves 20 and is rejected.
		// BigDecimal.equals also compares scale, so "150.0" leaves 0.0 and is rejected as well.
		if(old.getMob()!=null) {
			if(!new BigDecimal(planNum).remainder(new BigDecimal(old.getMob().intValue())).equals(new BigDecimal(0))) {
				throw new CommonException("计划数量应该是MOQ的整数","material_plan_invaild_plan");
			}
		}
		// The change is wrapped as a one-item list so it goes through the same modifyPlanNum path
		// as the bulk edit.
		MaterialPlan plan = new MaterialPlan();
		plan.setId(planId);
		plan.setPlanNum(new BigDecimal(planNum));
		List<MaterialPlan> planList = new ArrayList<MaterialPlan>();
		planList.add(plan);
		materialPlanService.modifyPlanNum(planList,
				SpringSecurityUtils.getLoginUser(), purRemark);
		return ResponseResult.success();
	}

	/**
	 * Supplier counterpart of editMultiPlanNum: it builds MaterialPlanSupplier objects holding
	 * only the id and supplyNum, with no MOQ or ownership check. The remark parameter is named
	 * purRemark here, but it is passed as the supplier's remark text.
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商，编写计划的采购数量")
	@RequestMapping("service/editMultiSupplyNum")
	@ResponseBody
	public ResponseResult<String> editSupplyNum(
			@RequestBody List<PlanNum> nums,
			String purRemark) throws CloneNotSupportedException, ParseException {
		// An empty list is rejected as "no changes", the same as in the purchaser bulk edit.
		if (CollectionUtils.isEmpty(nums)) {
			throw new CommonException("数据无变化,无需保存!");
		}
		List<MaterialPlanSupplier> planList = new ArrayList<MaterialPlanSupplier>();
		for (PlanNum num : nums) {
			MaterialPlanSupplier plan = new MaterialPlanSupplier();
			plan.setId(num.getId());
			plan.setSupplyNum(num.getNum());
			planList.add(plan);
		}
		// The same list-based modifySupplyNum is used by both supplier Excel imports, with a fixed
		// remark in those cases.
		materialPlanSupplierService.modifySupplyNum(planList,
				SpringSecurityUtils.getLoginUser(), purRemark);
		return ResponseResult.success();
	}

	/**
	 * 供应商单个回复交货数量
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商，回复并修改计划的交货数量")
	@RequestMapping("service/editSupplyNum")
	@ResponseBody
	public ResponseResult<String> editSupplyNum(
			String planId,
			String supplyNum,
			String supRemark) {
		// Single-row supplier reply. The plan is looked up in the purchaser-side MaterialPlan
		// table, and ownership is checked there by supCompanyId.
		if(StringUtils.isBlank(planId)) {
			throw new CommonException("交货计划id不能为空", "id_is_blank");
		}
		MaterialPlan old = materialPlanService.queryObjById(planId);
		if (old == null) {
			throw new CommonException("该交货计划不存在");
		}
		// Here the current company must be the row's supplier, not its purchaser, for the reply to
		// be accepted.
		if (!old.getSupCompanyId().equals(CompanyUtils.currentCompanyId())) {
			throw new CommonException("该交货计划并不属于贵公司，无法操作", "not_belong_to", new Object[] {"该交货计划", "贵公司"});
		}

		// The quantity is parsed once and reused for both the MOQ check and the update.
		BigDecimal supplyBd = new BigDecimal(supplyNum);
		// Uses the same MOQ rule as the purchaser edit. For example, with mob 20, "60" passes and
		// "50" is rejected.
		if (old.getMob() != null) {
			if (!supplyBd.remainder(new BigDecimal(old.getMob().intValue())).equals(new BigDecimal(0))) {
				throw new CommonException("计划数量应该是MOQ的整数","material_plan_invaild_plan");
			}
		}
		// Unlike the bulk path, this calls the overload of modifySupplyNum that takes a single
		// planId and amount.
		materialPlanSupplierService.modifySupplyNum(planId, supplyBd,
				SpringSecurityUtils.getLoginUser(), supRemark);
		return ResponseResult.success();
	}

	/**
	 * Purchaser confirms or rejects supplier replies in bulk, with rows named by material and
	 * supplier code rather than by id.
	 */
	@ApiOperation(httpMethod = "POST", value = "批量确认(或拒绝)供应商的计划交货数量(采购方界面)")
	@RequestMapping("service/setIsConfirm")
	@ResponseBody
	public ResponseResult<String> setIsConfirm(
			@ApiParam("交货计划id") @RequestBody List<MaterialPlanRowIdVO> rowIdList,
			@ApiParam("是否确认，1为确认，0为驳回") int isConfirm) {
		// An empty selection fails before any user lookup or service call.
		if (CollectionUtils.isEmpty(rowIdList)) {
			throw new CommonException("请选择需操作的交货计划", "material_plan_no_selected", new Object[] {"请选择需操作的交货计划"});
		}

		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();
		for (MaterialPlanRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			if (!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(vo.getSupCompanyCode());
			}
			materialCodeList.add(vo.getMaterialCode());
		}
		String userId = SpringSecurityUtils.getLoginUserId();
		// Only isConfirm == 1 counts as confirm. Any other int, not just 0, is passed on as a
		// rejection (false).
		materialPlanService.confirmBatchPlan(rowIdList, userId, isConfirm == 1);
		return ResponseResult.success();
	}
	//单个确认，传交货计划id
	@ApiOperation(httpMethod = "POST", value = "单个确认(或拒绝)供应商的计划交货数量(采购方界面)")
	@RequestMapping("service/setIsConfirmForSingle")
	@ResponseBody
	public ResponseResult<String> setIsConfirmForSingle(
			@ApiParam("交货计划id") @RequestBody List<String> planIds,
			@ApiParam("是否确认，1为确认，0为驳回") int isConfirm) {
		// Same confirm/reject flow as setIsConfirm, but the rows are named directly by plan id and
		// sent to confirmPlan.
		if (CollectionUtils.isEmpty(planIds)) {
			throw new CommonException("请选择需操作的交货计划", "material_plan_no_selected", new Object[] {"请选择需操作的交货计划"});
		}
		
		String userId = SpringSecurityUtils.getLoginUserId();
		// As in the batch version, any isConfirm value other than 1 is treated as a rejection.
		materialPlanService.confirmPlan(planIds, userId, isConfirm == 1);
		return ResponseResult.success();
	}
	/**
	 * Refreshes one supplier's plans from SAP and then builds a new plan version for that supplier
	 * and JIT flag.
	 */
	@ApiOperation(httpMethod = "POST", value = "创建新版本")
	@RequestMapping("service/createNewVersion")
	@ResponseBody
	public ResponseResult<String> createNewVersion(String supCompanyCode, int isJit) {
		// isJit is checked by hand because it is a plain int; any value other than 0 or 1 is
		// refused before SAP is contacted.
		if (isJit != 0 && isJit != 1) {
			throw new CommonException("参数异常，isJit只能是1或0", "base_param_error", new Object[] {"isJit只能是1或0"});
		}
		List<String> supCompanyCodeList = new ArrayList<>();
		supCompanyCodeList.add(supCompanyCode);
		//同步Sap数据
		List<Company> companyList = new ArrayList<Company>();
		// A Company holding only the SAP code is enough for importSapMaterialPlans to find the
		// supplier's data.
		Company company = new Company();
		company.setCompanySapCode(supCompanyCode);
		companyList.add(company);
		if(supCompanyCodeList.size() <=0 ){
			throw new CommonException("传递供应商编码为空,无法创建版本");
		}
		// The SAP sync runs before version creation. If it throws CloneNotSupportedException, the
		// request fails with a sync error and createNewVersion is never reached.
		try {
			materialPlanSapService.importSapMaterialPlans(companyList);
		} catch (CloneNotSupportedException e) {
			throw new CommonException("同步sap数据失败");
		}
		// The supplier code is passed both as a one-item list and on its own.
		materialPlanService.createNewVersion(supCompanyCodeList, isJit,supCompanyCode);
		return ResponseResult.success();
	}

	/**
	 * Sends the selected purchaser-side rows to their suppliers for a given JIT flag and version.
	 * The acting user and company go along for the service to record or check.
	 */
	@ApiOperation(httpMethod = "POST", value = "把交货计划发送到供应商")
	@RequestMapping("service/sendToSupplyHor")
	@ResponseBody
	public ResponseResult<String> sendToSupply(
			@RequestBody List<MaterialPlanRowIdVO> rowIdList,
			int isJit,
			String version) {
		// An empty selection fails fast with the shared "no plan selected" error.
		if (CollectionUtils.isEmpty(rowIdList)) {
			throw new CommonException("请选择需操作的交货计划", "material_plan_no_selected", new Object[] {"请选择需操作的交货计划"});
		}
		materialPlanService.sendToSupply(rowIdList, isJit, version,
				SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
		return ResponseResult.success();
	}
	/**
	 * The "send all" variant: instead of taking a selection, it gathers every versioned row for
	 * one supplier and JIT flag and sends them through the same sendToSupply call.
	 */
	@ApiOperation(httpMethod = "POST", value = "把交货计划全部发送到供应商")
	@RequestMapping("service/sendAllToSupplyHor")
	@ResponseBody
	public ResponseResult<String> sendAllToSupplyHor(
			String supCompanyCode,
			int isJit,String version) {
		// Only rows with a non-null planVersion are collected, so rows that were never given a
		// version are left out.
		MaterialPlanExample example = new MaterialPlanExample();
		example.createCriteria()
			.andSupCompanyCodeEqualTo(supCompanyCode)
			.andIsJitEqualTo(isJit)
			.andPlanVersionIsNotNull();
		// If nothing matches, the request fails instead of sending an empty list.
		List<MaterialPlan> materilaPlanList = materialPlanService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(materilaPlanList)){
			throw new CommonException("没有交货计划数据,无法全部发送");
		}
		// One row-id object is made per plan row, holding only the material and supplier codes. A
		// material with rows on several dates therefore appears several times in the list.
		List<MaterialPlanRowIdVO> rowIdList = new ArrayList<>();
		for(MaterialPlan mp : materilaPlanList) {
			MaterialPlanRowIdVO rowIdVo = new MaterialPlanRowIdVO();
			rowIdVo.setMaterialCode(mp.getMaterialCode());
			rowIdVo.setSupCompanyCode(mp.getSupCompanyCode());
			rowIdList.add(rowIdVo);
		}
		materialPlanService.sendToSupply(rowIdList, isJit, version,
				SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
		return ResponseResult.success();
	}

	/**
	 * Supplier-side send: the rows go through materialPlanSupplierService.sendToPurchase, back
	 * toward the purchaser.
	 */
	@ApiOperation(httpMethod = "POST", value = "把交货计划发送到供应商")
	@RequestMapping("service/sendToPurchaseHor")
	@ResponseBody
	public ResponseResult<String> sendToPurchaseHor(
			@RequestBody List<MaterialPlanRowIdVO> rowIdList,
			int isJit,String version) {
		if (CollectionUtils.isEmpty(rowIdList)) {
			throw new CommonException("请选择需操作的交货计划", "material_plan_no_selected", new Object[] {"请选择需操作的交货计划"});
		}
		// Every row-id object is stamped with the current company's companyCode as srmCompanyCode
		// before sending. This changes the request objects themselves.
		Company company = CompanyUtils.currentCompany();
		for (MaterialPlanRowIdVO vo : rowIdList) {
			vo.setSrmCompanyCode(company.getCompanyCode());
		}
		materialPlanSupplierService.sendToPurchase(rowIdList, isJit, version,
				SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
		return ResponseResult.success();
	}
	/**
	 * Supplier "send all": collects every versioned supplier row for the current company and JIT
	 * flag, then sends them all back to the purchaser.
	 */
	@ApiOperation(httpMethod = "POST", value = "把交货计划全部发送到采购商")
	@RequestMapping("service/sendAllToPurchaseHor")
	@ResponseBody
	public ResponseResult<String> sendAllToPurchaseHor(
			int isJit,
			String version
	) {
		Company company = CompanyUtils.currentCompany();
		// The current company is matched by its SAP code, because supplier rows store the supplier
		// by SAP code rather than by id.
		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		example.createCriteria()
		.andSupCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanySapCode())
		.andIsJitEqualTo(isJit)
		.andPlanVersionIsNotNull();
		// An empty result fails with "no data to send", the same as the purchaser send-all.
		List<MaterialPlanSupplier> materilaPlanList = materialPlanSupplierService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(materilaPlanList)){
			throw new CommonException("没有交货计划数据,无法全部发送");
		}
		// Each row-id gets the material code, the supplier code and the sender's companyCode,
		// matching what sendToPurchaseHor stamps onto a selection.
		List<MaterialPlanRowIdVO> rowIdList = new ArrayList<>();
		for(MaterialPlanSupplier mp : materilaPlanList) {
			MaterialPlanRowIdVO rowIdVo = new MaterialPlanRowIdVO();
			rowIdVo.setMaterialCode(mp.getMaterialCode());
			rowIdVo.setSupCompanyCode(mp.getSupCompanyCode());
			rowIdVo.setSrmCompanyCode(company.getCompanyCode());
			rowIdList.add(rowIdVo);
		}
		materialPlanSupplierService.sendToPurchase(rowIdList, isJit,version,
				SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
		return ResponseResult.success();
	}

	/**
	 * Unpaged horizontal supplier view; exportForSupCompanyHorDownload calls it directly to get
	 * its rows.
	 */
	@ApiOperation(httpMethod = "POST", value = "交货计划(供应商界面，横版)")
	@RequestMapping("service/findForSupplyCompanyHor2")
	@ResponseBody
	public ResponseResult<List<MaterialPlanVO>> findPlanForSupplyHor2(
			@RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {
		// Fixed filters limit rows to the current supplier's SAP code and the current project. Any
		// client filters are added to the same criteria afterwards, so they can only narrow the
		// result.
		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		MaterialPlanSupplierExample.Criteria cri = example.createCriteria()
				.andSupCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanySapCode())
				.andProjectIdEqualTo(ProjectUtils.getProjectId());
		CriteriaUtils.addCriterion(cri, queryParams);
		List<MaterialPlanSupplier>  materialList = materialPlanSupplierService.queryAllObjByExample(example);
		Integer days = null;
		Date startDate = null;
		// Three numTypes are passed to the converter for each material. Startdate and days are
		// left null on this path.
		String[] numTypes = new String[]{"交货排期", "供应商回复", "排期欠料"};
		return ResponseResult.success(PlanToVOConverter.transform(materialList, startDate, days, numTypes));
	}
	/**
	 * Paged horizontal supplier view. A page counts materials, not plan rows, so each material's
	 * dates are never split across two pages.
	 */
	@ApiOperation(httpMethod = "POST", value = "交货计划(供应商界面，横版)")
	@RequestMapping("service/findForSupplyCompanyHor")
	@ResponseBody
	public ResponseResult<PageView<MaterialPlanData>> findPlanForSupplyHor(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {
		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		// PageView with the default pageNo 0 and pageSize 10 asks for the first ten material
		// codes, in MATERIAL_CODE order.
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("MATERIAL_CODE ASC");
		MaterialPlanSupplierExample.Criteria cri = example.createCriteria()
				.andSupCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanySapCode())
				.andProjectIdEqualTo(ProjectUtils.getProjectId());
		CriteriaUtils.addCriterion(cri, queryParams);
		//此时转换为物料编码，并分页
		PageView<MaterialPlanSupplier> pageData = materialPlanSupplierService.findMaterialCodeListByPage(example);
		List<MaterialPlanSupplier> materialPlanList = pageData.getQueryResult();
		// An empty page is answered with an empty PageView with rowCount 0, without running the
		// second query.
		if(CollectionUtils.isEmpty(materialPlanList)) {
			List<MaterialPlanData> data = new ArrayList<>();
			PageView<MaterialPlanData> pageView = new PageView<MaterialPlanData>(pageNo, pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}
		// Second query: the same criteria, now also limited to this page's material codes, return
		// every plan row of those materials.
		List<String> materialCodeList = new ArrayList<>();
		for(MaterialPlanSupplier mps : materialPlanList) {
			materialCodeList.add(mps.getMaterialCode());
		}
		cri.andMaterialCodeIn(materialCodeList);
		List<MaterialPlanSupplier>  materialList = materialPlanSupplierService.queryAllObjByExample(example);
		Integer days = null;
		Date startDate = null;
		String[] numTypes = new String[]{"交货排期", "供应商回复", "排期欠料"};
		// The rows are pivoted into one MaterialPlanData per material, with the three supplier
		// numTypes.
		List<MaterialPlanData> voList = PlanToVOConverter2.transform(materialList, startDate, days, numTypes);
		PageView<MaterialPlanData> pageView = new PageView<MaterialPlanData>(pageNo, pageSize);
		// rowCount comes from the first query, so it counts distinct material codes and not plan
		// rows.
		pageView.setRowCount(pageData.getRowCount());
		pageView.setQueryResult(voList);
		return ResponseResult.success(pageView);
	}
	//采购商
	@ApiOperation(httpMethod = "POST", value = "交货计划(采购商界面)")
	@RequestMapping("service/findForPurchaseCompanyHor2")
	@ResponseBody
	public ResponseResult<List<MaterialPlanVO>> findPlanByForPurCompanyHor2(
			@RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {
		// Unpaged purchaser view over all suppliers in the logged-in user's friend groups;
		// exportForPurCompanyHorDownload calls it directly. SAP codes are collected without
		// duplicates to build the supplier filter.
		List<String> supCompanyCodeList = new ArrayList<>();
		List<Company> supCompanyList = new ArrayList<Company>();
		List<FriendGroup> friendGroups = companyPurRefService.querySupplyFriendGroup(SpringSecurityUtils.getLoginUserId());
		for (int i = 0; friendGroups != null && i < friendGroups.size(); i++) {
			String companySapCode = friendGroups.get(i).getCompany().getCompanySapCode();
			if(!supCompanyCodeList.contains(companySapCode)) {
				supCompanyCodeList.add(companySapCode);
			}
			supCompanyList.add(friendGroups.get(i).getCompany());
		}
		// With no linked suppliers, an empty list is returned at once and no plan query runs.
		if(CollectionUtils.isEmpty(supCompanyCodeList)) {
			List<MaterialPlanVO> data = new ArrayList<>();
			return ResponseResult.success(data);
		}

		//采购商用当前公司id来查询
		MaterialPlanExample example = new MaterialPlanExample();
		// Rows must belong to the current purchaser and project, to one of the linked suppliers,
		// and must have a version.
		MaterialPlanExample.Criteria cri = example.createCriteria()
				.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
				.andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andSupCompanyCodeIn(supCompanyCodeList)
				.andPlanVersionIsNotNull();
		CriteriaUtils.addCriterion(cri, queryParams);
		List<MaterialPlan>  materialList = materialPlanService.queryAllObjByExample(example);
		Integer days = null;
		Date startDate = null;
		// Purchasers get five numTypes per material; the supplier view uses a subset of three.
		String[] numTypes = new String[]{"实际需求", "交货排期", "供应商回复", "排期欠料", "实际欠料"};
		return ResponseResult.success(PlanToVOConverter.transform(materialList, startDate, days, numTypes));
	}
	
	/**
	 * Paged purchaser view for one supplier. It uses the same two-step paging as
	 * findPlanForSupplyHor, but the service returns the material codes as plain strings.
	 */
	@ApiOperation(httpMethod = "POST", value = "交货计划(采购商界面)")
	@RequestMapping("service/findForPurchaseCompanyHor")
	@ResponseBody
	public ResponseResult<PageView<MaterialPlanData>> findPlanByForPurCompanyHor(
			@RequestParam String supCompanyCode,
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper queryParams
	) throws CloneNotSupportedException {
		MaterialPlanExample example = new MaterialPlanExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("MATERIAL_CODE ASC");
		MaterialPlanExample.Criteria cri = example.createCriteria()
				.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
				.andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andSupCompanyCodeEqualTo(supCompanyCode)
				.andPlanVersionIsNotNull();
		CriteriaUtils.addCriterion(cri, queryParams);
		// The first pass yields one page of distinct material codes plus the total count that is
		// later used as rowCount.
		PageView<String> pageData = materialPlanService.findMaterialCodeListByPage(example);
		List<String> materialCodeList = pageData.getQueryResult();
		
		// An empty page short-circuits to an empty PageView with rowCount 0.
		if(CollectionUtils.isEmpty(materialCodeList)) {
			List<MaterialPlanData> data = new ArrayList<>();
			PageView<MaterialPlanData> pageView = new PageView<MaterialPlanData>(pageNo, pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}
		
		// The criteria object is reused, so the second query keeps the company, project, supplier,
		// version and client filters, plus this page's material codes.
		cri.andMaterialCodeIn(materialCodeList);
		List<MaterialPlan>  materialList = materialPlanService.queryAllObjByExample(example);
		Integer days = null;
		Date startDate = null;
		String[] numTypes = new String[]{"实际需求", "交货排期", "供应商回复", "排期欠料", "实际欠料"};
		// Rows are pivoted into per-material data with the purchaser's five numTypes.
		List<MaterialPlanData> voList = PlanToVOConverter2.transform(materialList, startDate, days, numTypes);
		PageView<MaterialPlanData> pageView = new PageView<MaterialPlanData>(pageNo, pageSize);
		pageView.setRowCount(pageData.getRowCount());
		pageView.setQueryResult(voList);
		return ResponseResult.success(pageView);
	}
	/**
	 * 查询夸天交货排期欠料
	 */
	@ApiOperation(httpMethod = "POST", value = "交货欠料报表(采购商界面)")
	@RequestMapping("service/findReceiveOweForPurCompanyHor")
	@ResponseBody
	public ResponseResult<PageView<MaterialPlanData>> findReceiveOweByForPurCompanyHor(
			@RequestParam String supCompanyCode,
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {
		// Shortage report for one supplier. It pages material codes like the purchaser view, but
		// it has no version filter and keeps only plan dates inside a window starting today.
		MaterialPlanExample example = new MaterialPlanExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("MATERIAL_CODE ASC");
		MaterialPlanExample.Criteria cri = example.createCriteria()
				.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
				.andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andSupCompanyCodeEqualTo(supCompanyCode);
		CriteriaUtils.addCriterion(cri, queryParams);
		// The material-code paging here ignores the date window, which is added only to the second
		// query. A material with no rows in the window can still take a slot on the page.
		PageView<String> pageData = materialPlanService.findMaterialCodeListByPage(example);
		List<String> materialCodeList = pageData.getQueryResult();
		
		if(CollectionUtils.isEmpty(materialCodeList)) {
			List<MaterialPlanData> data = new ArrayList<>();
			PageView<MaterialPlanData> pageView = new PageView<MaterialPlanData>(pageNo, pageSize);
			pageView.setRowCount(0);
			pageView.setQueryResult(data);
			return ResponseResult.success(pageView);
		}
		
		//查询从今天起PLAN_DAYS天内的交货计划
		int days = MaterialPlanConstant.PLAN_DAYS;
		// Today's date is cut to midnight, and the window runs PLAN_DAYS days from there,
		// including the start and excluding the end. If PLAN_DAYS were 7, a call at 15:30 would
		// keep rows from today 00:00 up to, but not including, 00:00 seven days later.
		Date startDate = DateUtils.truncate(new Date(), Calendar.DATE);
		Date endDate = DateUtils.addDays(startDate, days);
		cri.andMaterialCodeIn(materialCodeList)
			.andPlanDateGreaterThanOrEqualTo(startDate)
			.andPlanDateLessThan(endDate);
		List<MaterialPlan>  materialList = materialPlanService.queryAllObjByExample(example);
		// This report adds a sixth numType. Unlike the other views, it also passes the window
		// start and length to the converter.
		String[] numTypes = new String[]{"实际需求", "交货排期", "供应商回复", "排期欠料", "实际欠料", "欠交数量"};
		List<MaterialPlanData> voList = PlanToVOConverter2.transform(materialList, startDate, days, numTypes);
		PageView<MaterialPlanData> pageView = new PageView<MaterialPlanData>(pageNo, pageSize);
		pageView.setRowCount(pageData.getRowCount());
		pageView.setQueryResult(voList);
		return ResponseResult.success(pageView);
	}

	/**
	 * 配置response以便返回为excel类型
	 *
	 * @param response
	 * @param fileName 下载文件名
	 * @throws UnsupportedEncodingException
	 */
	private void setDownLoadHeader(HttpServletResponse response, String fileName) throws UnsupportedEncodingException {
		// 清空response
		response.reset();
		// 设置response的Header
		StringBuffer header = new StringBuffer("attachment;");
		// The file name is URL-encoded as UTF-8 so that non-ASCII characters in the name can
		// travel in the header. For example, the Chinese part of the export names becomes
		// percent-escaped bytes.
		header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
		// "attachment" tells the browser to save the body as a file instead of showing it.
		response.setHeader("Content-Disposition", header.toString());
		response.setCharacterEncoding("UTF-8");
		// The content type is set after reset(), since reset() clears any headers set earlier.
		// That is why every export calls this method before it takes the output stream.
		response.setContentType("application/x-msdownload;");

	}

	/**
	 * Triggers a SAP import for any list of SAP codes in the body.
	 */
	@ApiOperation(httpMethod = "POST", value = "测试导入功能")
	@RequestMapping("service/testImportFromSap")
	@ResponseBody
	public ResponseResult<String> testImportFromSap(
			@RequestBody List<String> companyCodes) throws CloneNotSupportedException {
		// An empty or missing list returns success without contacting SAP.
		if (CollectionUtils.isEmpty(companyCodes)) {
			return ResponseResult.success();
		}
		List<Company> companys = new ArrayList<Company>();
		for (int i = 0; i < companyCodes.size(); i++) {
			Company company = new Company();
			company.setCompanySapCode(companyCodes.get(i));
			companys.add(company);
		}
		materialPlanSapService.importSapMaterialPlans(companys);
		return ResponseResult.success();
	}
	/**
	 * Runs the SAP import for one supplier code. The isJit parameter is accepted but does not
	 * affect the call.
	 */
	@ApiOperation(httpMethod = "POST", value = "从SAP导入数据")
	@RequestMapping("service/importPlanDataFromSap")
	@ResponseBody
	public ResponseResult<String> importPlanDataFromSap(String supCompanyCode, int isJit) throws CloneNotSupportedException {
		List<Company> supCompanyList = new ArrayList<Company>();
		Company c = new Company();
		c.setCompanySapCode(supCompanyCode);
		supCompanyList.add(c);
		materialPlanSapService.importSapMaterialPlans(supCompanyList);
		return ResponseResult.success();
	}
	 	
	
	/**
	 * Supplier horizontal Excel import: the single uploaded sheet is parsed by
	 * MaterialPlanImportUtils into supplier rows holding supply numbers.
	 */
	@ApiOperation(value = "交货计划，导入Excel(横板)(供应商界面)", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/uploadExcelForSupCompanyHor")
	public ResponseResult<String> importForSupCompanyHorUpload(MultipartHttpServletRequest request) {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		// vaildFile rejects a missing upload or more than one file before any parsing starts.
		MultipartFile file = vaildFile(fileMap);
		
		try {
			List<MaterialPlanSupplier> materialPlans = MaterialPlanImportUtils.
					importSupplyNumFromExcel(file.getInputStream());
			
			// The rows are saved under the logged-in user, with a fixed "Excel import" remark.
			materialPlanSupplierService.modifySupplyNum(materialPlans, 
					SpringSecurityUtils.getLoginUser(), "Excel导入");
		} catch (Exception e) {
			// Any failure, from parsing or from the service, is printed and rethrown as a
			// CommonException whose message starts with the import-error prefix.
			e.printStackTrace();
			throw new CommonException("导入异常：" + e.getMessage());
		}
		
		return ResponseResult.success();
	}
	
	/**
	 * Purchaser horizontal import: the same flow as the supplier version, but it reads plan
	 * numbers into MaterialPlan rows and saves them through modifyPlanNum.
	 */
	@ApiOperation(value = "交货计划，导入Excel(横板)(采购商界面)", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/uploadExcelForPurCompanyHor")
	public ResponseResult<String> importForPurCompanyHorUpload(MultipartHttpServletRequest request) {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		
		try {
			List<MaterialPlan> materialPlans = 
					MaterialPlanImportUtils.importPlanNumFromExcel(file.getInputStream());
			materialPlanService.modifyPlanNum(materialPlans, 
					SpringSecurityUtils.getLoginUser(), "Excel导入");
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常：" + e.getMessage());
		}
		
		return ResponseResult.success();
	}
	
	/**
	 * Purchaser vertical import reads one plan row per sheet row. Its columns come from
	 * createExcelHeaderVer(true), the same list the purchaser vertical export writes, so an
	 * exported sheet can be edited and uploaded back.
	 */
	@ApiOperation(value = "交货计划，导入Excel(竖版)(采购商界面)", httpMethod = "POST")
	@RequestMapping("service/uploadExcelForPurCompanyVer")
	@ResponseBody
	public ResponseResult<String> importForPurCompanyVerUpload(MultipartHttpServletRequest request) {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderVer(true);
		
		try {
			// ExcelUtils fills MaterialPlan objects by matching the sheet to the
			// titleAndModelKeys. The converters on planDate and isJit turn the cell text back into
			// values.
			List<MaterialPlan> list = ExcelUtils.importExcelDataToMap(
					file.getInputStream(), 0,1,0, titleAndModelKeys, MaterialPlan.class);
			materialPlanService.modifyPlanNum(list,
					SpringSecurityUtils.getLoginUser(), "excel导入");
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常：" + e.getMessage());
		}
		return ResponseResult.success();
	}
	
	/**
	 * Supplier vertical import uses the supplier column set from createExcelHeaderVer(false) and
	 * saves through modifySupplyNum.
	 */
	@ApiOperation(value = "交货计划，导入Excel(竖版)(供应商界面)", httpMethod = "POST")
	@RequestMapping("service/uploadExcelForSupCompanyVer")
	@ResponseBody
	public ResponseResult<String> importForSupCompanyVerUpload(MultipartHttpServletRequest request) {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderVer(false);
		
		try {
			List<MaterialPlanSupplier> list = ExcelUtils.importExcelDataToMap(
					file.getInputStream(), 0,1,0, titleAndModelKeys, MaterialPlanSupplier.class);
			materialPlanSupplierService.modifySupplyNum(list, 
					SpringSecurityUtils.getLoginUser(), "excel导入");
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常：" + e.getMessage());
		}
		
		return ResponseResult.success();
	}
	
	/**
	 * Horizontal supplier export. It reuses findPlanForSupplyHor2 with filters decoded from a JSON
	 * string parameter, then streams an .xls file. The method returns null because the response
	 * body has already been written.
	 */
	@ApiOperation(value = "交货计划，导出Excel(横版)(供应商界面)", httpMethod = "POST")
	@RequestMapping(value = "service/downloadExcelForSupCompanyHor")
	@ResponseBody
	public ResponseResult<String> exportForSupCompanyHorDownload(
			@RequestParam(required = false) String queryParams, HttpServletRequest request, HttpServletResponse response) throws CloneNotSupportedException, JsonParseException, JsonMappingException, IOException {
		// A blank queryParams leaves the wrapper null, which findPlanForSupplyHor2 accepts as its
		// optional body.
		QueryParamWapper wapper = null;
		if(StringUtils.isNotBlank(queryParams)) {
		   wapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
		}
		ResponseResult<List<MaterialPlanVO>> result = findPlanForSupplyHor2(wapper);
		@SuppressWarnings("unchecked")
		List<MaterialPlanVO> materilaPlanVOList = (List<MaterialPlanVO>) result.getData();
		
		// The fixed columns come from createExcelHeader; one column per plan date is appended
		// after them.
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeader(false);
		if(CollectionUtils.isNotEmpty(materilaPlanVOList)){
			// Date columns are taken from the first VO only, so all rows are assumed to share its
			// date list. Each date maps to the model key "dateAndNum.<date>.num".
			MaterialPlanVO materialPlanVO = materilaPlanVOList.get(0);
			for(String dateStr : materialPlanVO.getDateList()) {
				titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(dateStr, "dateAndNum."+dateStr+".num"));
			}
		}else{
			// With no data the sheet still gets the fixed header row, but no date columns and no
			// data rows.
			materilaPlanVOList = new ArrayList<MaterialPlanVO>();
		}
		
		// The download name carries today's date as yyyyMMdd.
		String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
		setDownLoadHeader(response, MessageFormat.format("交货计划-横版-{0}.xls", dateStr));
		// The stream is taken only after setDownLoadHeader has reset the response and set its
		// headers.
		OutputStream outputStream = response.getOutputStream();
		try {
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(
					outputStream, titleAndModelKeys, materilaPlanVOList, "交货计划", null, 0);
			// The workbook is written, the stream is flushed, and then both are closed. Errors
			// during these steps are printed and rethrown as CommonException.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();	
		}catch (Exception e){
			e.printStackTrace();
			throw new CommonException(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Purchaser twin of the horizontal export. Rows come from findPlanByForPurCompanyHor2, so it
	 * covers every linked supplier, and the column set is the purchaser one.
	 */
	@ApiOperation(value = "交货计划,导出Excel(横版)(采购商界面)", httpMethod = "POST")
	@RequestMapping(value = "service/downloadExcelForPurCompanyHor")
	@ResponseBody
	public ResponseResult<String> exportForPurCompanyHorDownload(
			@RequestParam(required = false) String queryParams, HttpServletRequest request, HttpServletResponse response) throws CloneNotSupportedException, JsonParseException, JsonMappingException, IOException {
		QueryParamWapper wapper = null;
		if(StringUtils.isNotBlank(queryParams)) {
		   wapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
		}
		ResponseResult<List<MaterialPlanVO>> result = findPlanByForPurCompanyHor2(wapper);
		@SuppressWarnings("unchecked")
		List<MaterialPlanVO> materilaPlanVOList = (List<MaterialPlanVO>) result.getData();
		
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeader(true);
		
		// As in the supplier export, date columns come only from the first VO's date list.
		if(CollectionUtils.isNotEmpty(materilaPlanVOList)){
			MaterialPlanVO materialPlanVO = materilaPlanVOList.get(0);
			for(String dateStr : materialPlanVO.getDateList()) {
				titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(dateStr, "dateAndNum."+dateStr+".num"));
			}
		}else{
			materilaPlanVOList = new ArrayList<MaterialPlanVO>();
		}
		
		String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
		this.setDownLoadHeader(response, MessageFormat.format("交货计划-横版-{0}.xls", dateStr));
		OutputStream outputStream = response.getOutputStream();
		try {
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(
					outputStream, titleAndModelKeys, materilaPlanVOList, "交货计划", null, 0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();	
		}catch (Exception e){
			e.printStackTrace();
			throw new CommonException(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Purchaser vertical export writes the MaterialPlan rows directly, one per plan date, with no
	 * pivoting.
	 */
	@ApiOperation(value = "交货计划,导出Excel(竖版)(采购商界面)", httpMethod = "POST")
	@RequestMapping(value = "service/downloadExcelForPurCompanyVer")
	@ResponseBody
	public ResponseResult<String> exportForPurCompanyVerDownload(
			@RequestParam(required = false) String queryParams, HttpServletResponse response) throws JsonParseException, JsonMappingException, IOException {
		
		List<MaterialPlan> materialList = new ArrayList<MaterialPlan>();
		//注：ver竖版是直接就是表，而不需要额外的VO的
		MaterialPlanExample example = new MaterialPlanExample();
		// The base filters are the current purchaser, the current project and a non-null version.
		// Decoded JSON filters are added only when queryParams is not blank.
		MaterialPlanExample.Criteria cri = example.createCriteria()
				.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
				.andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andPlanVersionIsNotNull();
		if(StringUtils.isNotBlank(queryParams)) {
			CriteriaUtils.addCriterion(cri, JsonUtil.convertValue(queryParams, QueryParamWapper.class));
		}
		// Sorting by supplier, then material, then date keeps each material's dates together in
		// the sheet.
		example.setOrderByClause("SUP_COMPANY_CODE ASC, MATERIAL_CODE ASC, PLAN_DATE ASC");
		materialList = materialPlanService.queryAllObjByExample(example);
		try{
			// The columns match createExcelHeaderVer(true), which is also what
			// uploadExcelForPurCompanyVer expects on import.
			List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderVer(true);
			
				String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
				this.setDownLoadHeader(response, MessageFormat.format("交货计划-竖版-{0}.xls", dateStr));
			OutputStream outputStream = response.getOutputStream();
	
			// Writing and closing happen inside the try, so any failure is printed and rethrown as
			// CommonException.
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(
					outputStream, titleAndModelKeys, materialList, "交货计划", "", 0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new CommonException(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Supplier vertical export: the MaterialPlanSupplier rows of the current supplier SAP code and
	 * project, one per plan date, using the supplier column set.
	 */
	@ApiOperation(value = "交货计划,导出Excel(竖版)(供应商界面)", httpMethod = "POST")
	@RequestMapping(value = "service/downloadExcelForSupCompanyVer")
	@ResponseBody
	public ResponseResult<String> exportForSupCompanyVerDownload(
			@RequestParam(required = false) String queryParams, HttpServletResponse response) throws JsonParseException, JsonMappingException, IOException {
		List<MaterialPlanSupplier> materialList = new ArrayList<MaterialPlanSupplier>();
		//注：ver竖版是直接就是表，而不需要额外的VO的
		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		MaterialPlanSupplierExample.Criteria cri = example.createCriteria()
				.andSupCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanySapCode())
				.andProjectIdEqualTo(ProjectUtils.getProjectId());
		if(StringUtils.isNotBlank(queryParams)) {
			CriteriaUtils.addCriterion(cri, JsonUtil.convertValue(queryParams, QueryParamWapper.class));
		}
		// Supplier rows are already limited to one supplier, so they are sorted only by material
		// and date.
		example.setOrderByClause("MATERIAL_CODE ASC, PLAN_DATE ASC");
		materialList = materialPlanSupplierService.queryAllObjByExample(example);
		// A null result is replaced with an empty list, so the sheet is still produced with only
		// its header row.
		if(materialList == null) {
			materialList = new ArrayList<>();
		}
		try{
			List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderVer(false);
			String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
			this.setDownLoadHeader(response, MessageFormat.format("交货计划-竖版-{0}.xls", dateStr));
			OutputStream outputStream = response.getOutputStream();
	
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(
					outputStream, titleAndModelKeys, materialList, "交货计划", "", 0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new CommonException(e.getMessage());
		}
		return null;
	}
	
	//为导入导出Excel提供表头
	private List<TitleAndModelKey> createExcelHeaderVer(boolean isPurCompany) {
		// Builds the vertical-sheet columns used for both export and import; the order of adds is
		// the column order. isPurCompany adds the purchaser-only columns and decides which
		// quantity column is highlighted.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		TitleAndModelKey titleAndModelKey = ExcelUtils.createTitleAndModelKey("计划日期", "planDate");
		// One converter instance handles both directions for planDate, formatting and parsing
		// dates as yyyyMMdd.
		DateConverter dateConverter = new DateConverter().setDateFormat("yyyyMMdd");
		titleAndModelKey.setToObjConverter((StrToObjConverter) dateConverter);
		titleAndModelKey.setToStrConverter((ObjToStrConverter) dateConverter);
		titleAndModelKeys.add(titleAndModelKey);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格描述", "materialDesc"));
		//isPurCompany为true表示是采购商，而非供应商
		if(isPurCompany) {
			// Purchaser-only columns come in two groups, here and after materialSupCode. Supplier
			// sheets omit them entirely.
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购组", "purUserName"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "materialSupCode"));
		if(isPurCompany) {
			// IsJitConverter handles both directions for the isJit column.
			TitleAndModelKey isJit = ExcelUtils.createTitleAndModelKey("JIT属性", "isJit");
			isJit.setToStrConverter(new IsJitConverter());
			isJit.setToObjConverter(new IsJitConverter());
			titleAndModelKeys.add(isJit);
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MPQ", "mob"));
		if(isPurCompany) {
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货处理天数", "handleDays"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("良品库存", "goodMaterialStock"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("不良品库存", "badMaterialStock"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商库存", "supCompanyStock"));
		}
		// onwayQuantity and planVersion appear in both layouts.
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("在途数量", "onwayQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("版本号", "planVersion"));
		// demandNum is purchaser-only and defaults to "0".
		if(isPurCompany) {
			TitleAndModelKey demandNum = ExcelUtils.createTitleAndModelKey("实际需求", "demandNum");
			demandNum.setDefaultValue("0");
			titleAndModelKeys.add(demandNum);
		}
		// planNum defaults to "0" and appears in both layouts, so suppliers can see the
		// purchaser's schedule.
		TitleAndModelKey planNum = ExcelUtils.createTitleAndModelKey("交货排期", "planNum");
		planNum.setDefaultValue("0");
		titleAndModelKeys.add(planNum);			
		// The purchaser edits planNum, so only in the purchaser sheet is that column yellow with a
		// medium border. If WriteException is thrown, it is printed and the format is attached
		// anyway.
		if(isPurCompany) {
			//对这一列设置为黄色
			WritableCellFormat format = new WritableCellFormat(); 
			try {
				format.setBackground(Colour.YELLOW);
				format.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
			} catch (WriteException e) {
				e.printStackTrace();
			} 
			planNum.setContentFormat(format);
		}
		// supplyNum defaults to "0" and appears in both layouts.
		TitleAndModelKey supplyNum = ExcelUtils.createTitleAndModelKey("供应商回复", "supplyNum");
		supplyNum.setDefaultValue("0");
		titleAndModelKeys.add(supplyNum);			
		// The supplier edits supplyNum, so its column is highlighted only in the supplier sheet.
		if(!isPurCompany) {
			//对这一列设置为黄色
			WritableCellFormat format = new WritableCellFormat(); 
			try {
				format.setBackground(Colour.YELLOW);
				format.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
			} catch (WriteException e) {
				e.printStackTrace();
			} 
			supplyNum.setContentFormat(format);
		}
		// This column writes planOweNum, defaulting to "0", and uses PlanOwnNumConverter only when
		// turning the value into text.
		TitleAndModelKey demandOweNum = ExcelUtils.createTitleAndModelKey("排期欠料", "planOweNum");
		demandOweNum.setDefaultValue("0");
		demandOweNum.setToStrConverter(new PlanOwnNumConverter());
		titleAndModelKeys.add(demandOweNum);	
		// The purchaser-only last column writes demandOweNum, defaulting to "0". The local
		// variable names are swapped relative to the model keys they hold.
		if(isPurCompany) {
			TitleAndModelKey planOweNum = ExcelUtils.createTitleAndModelKey("实际欠料", "demandOweNum");
			planOweNum.setDefaultValue("0");
			titleAndModelKeys.add(planOweNum);
		}
		// Supplier sheets end after the planOweNum column; purchaser sheets end after
		// demandOweNum.
		return titleAndModelKeys;
	}
	
	/**
	 * Fixed leading columns for the horizontal layout. Unlike the vertical list, it has no
	 * planDate or quantity columns, and it ends with numType, the per-row label of the pivoted
	 * data; the exports append one column per date after it.
	 */
	private List<TitleAndModelKey> createExcelHeader(boolean isPurCompany) {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格描述", "materialDesc"));
		if(isPurCompany) {
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购组", "purUserName"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "materialSupCode"));
		if(isPurCompany) {
			TitleAndModelKey isJit = ExcelUtils.createTitleAndModelKey("JIT属性", "isJit");
			isJit.setToStrConverter(new IsJitConverter());
			isJit.setToObjConverter(new IsJitConverter());
			titleAndModelKeys.add(isJit);
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MPQ", "mob"));
		if(isPurCompany) {
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货处理天数", "handleDays"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("良品库存", "goodMaterialStock"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("不良品库存", "badMaterialStock"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商库存", "supCompanyStock"));
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("在途数量", "onwayQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("版本号", "planVersion"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("项目类别", "numType"));
		return titleAndModelKeys;
	}
	
	/**
	 * Returns the only uploaded file, or throws if there are none or several.
	 */
	private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
		// A missing or empty file map fails with file_isNull.
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		// More than one file is refused, so the map holds exactly one entry when the loop runs.
		if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}
		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		// With a single key, the loop runs once and returns that key's file.
		while (keyIterator.hasNext()) {
			file = fileMap.get(keyIterator.next());
		}
		return file;
	}
	
}
