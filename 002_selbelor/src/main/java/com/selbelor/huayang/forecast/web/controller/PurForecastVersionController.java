/*
 * Spring MVC controller under "purForecastVersion" that serves purchase forecast data to supplier
 * and purchaser screens, each reply wrapped in ResponseResult. Two endpoints page forecast
 * versions, filtered either by the current company's code or by the codes of the companies linked
 * to the logged-in user. The two "horizontal" endpoints map a company code to its SAP supplier
 * codes through CompanySapRelationService and run a paged query for one plan version. They then
 * collect the material codes of that page, load every history row for those materials with the
 * same filters, and convert them to PurForecastData with ForecastToVOConverter. When a lookup
 * finds nothing, these two endpoints return an empty page with row count 0, not an error.
 */
package com.selbelor.huayang.forecast.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.forecast.entity.PurForecastHis;
import com.selbelor.huayang.forecast.entity.PurForecastHisExample;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierHis;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierHisExample;
import com.selbelor.huayang.forecast.entity.PurForecastVersion;
import com.selbelor.huayang.forecast.entity.PurForecastVersionExample;
import com.selbelor.huayang.forecast.service.PurForecastHisService;
import com.selbelor.huayang.forecast.service.PurForecastSupplierHisService;
import com.selbelor.huayang.forecast.service.PurForecastVersionService;
import com.selbelor.huayang.forecast.utils.ForecastToVOConverter;
import com.selbelor.huayang.forecast.vo.PurForecastData;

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

/**
 * @classDesc: 类功能描述:采购预测-前端
 */
@Api("采购预测")
@Controller
@RequestMapping("purForecastVersion")
public class PurForecastVersionController {
	
	@Resource
    private PurForecastVersionService purForecastVersionService;

    @Resource
    protected CompanyPurRefService companyPurRefService;

    @Resource
    protected PurForecastSupplierHisService purForecastSupplierHisService;

    @Resource
    protected PurForecastHisService purForecastHisService;

    @Resource
    protected CompanySapRelationService companySapRelationService;
	
	@ApiOperation(httpMethod = "POST", value = "查询采购预测版本(供应商界面)")
	@RequestMapping("service/findForSupplier")
	@ResponseBody
	public ResponseResult<PageView<PurForecastVersion>> findForSupplier(@ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
																		@ApiParam(value = "每页数量",defaultValue = "10")@RequestParam(defaultValue = "10") int pageSize,
																		@RequestBody(required = false) QueryParamWapper queryParams){
		// The supplier view is limited to versions whose supCompanyCode equals the logged-in
		// company's code.
		Company company = CompanyUtils.currentCompany();
		PurForecastVersionExample example = new PurForecastVersionExample();
		// The PageView built from pageNo and pageSize rides on the example; the service fills it
		// with the page of results.
		example.setPageView(new PageView(pageNo,pageSize));
		PurForecastVersionExample.Criteria cri = example.createCriteria();
		cri.andSupCompanyCodeEqualTo(company.getCompanyCode());
		// Request-body filters are added to the same Criteria, so they narrow the company filter
		// instead of replacing it.
		CriteriaUtils.addCriterion(cri,queryParams);
		example.setOrderByClause("CREATE_TIME DESC");
		PageView<PurForecastVersion> pageData = this.purForecastVersionService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}


	@ApiOperation(httpMethod = "POST", value = "查询采购预测版本(采购商界面)")
	@RequestMapping("service/findForPurchase")
	@ResponseBody
	public ResponseResult<PageView<PurForecastVersion>> findForPurchase(@ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
																		@ApiParam(value = "每页数量",defaultValue = "10")@RequestParam(defaultValue = "10") int pageSize,
																		@RequestBody(required = false) QueryParamWapper queryParams) {
		// 1.查询该经理下的所有公司
		CompanyExample companyExample = new CompanyExample();
		// The company list comes from the purchase references of the logged-in user; when there
		// are none, success is returned with null data rather than an empty page.
		List<Company> companyList  = this.companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(),companyExample);
		if (CollectionUtils.isEmpty(companyList)){
			return ResponseResult.success(null);
		}
		// Codes are de-duplicated in first-seen order, e.g. companies with codes A, B, A give [A,
		// B] for the IN filter.
		List<String> companyCodeList = new ArrayList<>();
		for(Company c : companyList){
			String companyCode = c.getCompanyCode();
			if(!companyCodeList.contains(companyCode)){
				companyCodeList.add(companyCode);
			}
		}
		PurForecastVersionExample example = new PurForecastVersionExample();
		example.setPageView(new PageView(pageNo,pageSize));
		PurForecastVersionExample.Criteria cri = example.createCriteria();
		// The purchaser view matches versions whose supCompanyCode is any code of the user's
		// companies.
		cri.andSupCompanyCodeIn(companyCodeList);
		CriteriaUtils.addCriterion(cri,queryParams);
		example.setOrderByClause("CREATE_TIME DESC");
		PageView<PurForecastVersion> pageData = this.purForecastVersionService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

    /**
     * 查询采购预测实体
     */
    @ApiOperation(httpMethod = "POST", value = "采购预测(供应商界面，横版)")
    @RequestMapping("service/findForSupplyCompanyHor")
    @ResponseBody
    public ResponseResult<PageView<PurForecastData>> findPlanForSupplyHor(
                                                                       @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                       @ApiParam(value = "每页数量",defaultValue = "10")@RequestParam(defaultValue = "10") int pageSize,
                                                                       @RequestParam(required = true) String version) throws CloneNotSupportedException {
        // Forecast rows are looked up by SAP supplier code, so the current company's code is first
        // translated through its SAP relations.
        Company company = CompanyUtils.currentCompany();
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> result = this.companySapRelationService.queryAllObjByExample(companySapRelationExample);
        // No SAP relation means no rows can match, so an empty page with row count 0 is returned
        // at once.
        if (CollectionUtils.isEmpty(result)){
            List<PurForecastData> data = new ArrayList<>();
            PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
        List<String> supCompanyCodeList = new ArrayList<>();

        for(CompanySapRelation c:result){
            // Duplicate SAP codes are not removed; they do not change the result of the IN filter.
            supCompanyCodeList.add(c.getSapSupplierCode());
        }
        PurForecastSupplierHisExample example = new PurForecastSupplierHisExample();
        // This PageView and the MATERIAL_CODE ascending order apply to the first query, whose page
        // decides which materials are shown.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("MATERIAL_CODE ASC");
        PurForecastSupplierHisExample.Criteria cri = example.createCriteria();
        // Rows are limited to the SAP supplier codes, the current project and the requested plan
        // version.
        cri.andSupCompanyCodeIn(supCompanyCodeList).andProjectIdEqualTo(ProjectUtils.getProjectId()).andPlanVersionEqualTo(version);
        // The rows of this paged query provide the material codes of the current page, and its row
        // count becomes the total reported to the client.
        PageView<PurForecastSupplierHis> pageData = this.purForecastSupplierHisService.findMaterialCodeListByPage(example);

        List<PurForecastSupplierHis> MaterialPlanList = pageData.getQueryResult();
        // An empty page returns an empty result with row count 0 before the material IN filter is
        // built.
        if (CollectionUtils.isEmpty(MaterialPlanList)){
            List<PurForecastData> data = new ArrayList<>();
            PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
        List<String> materialCodeList = new ArrayList<>();

        for(PurForecastSupplierHis mps:MaterialPlanList){
            materialCodeList.add(mps.getMaterialCode());
        }
        // The same Criteria is reused, so the second query keeps the supplier, project and version
        // filters and adds the material codes of this page.
        cri.andMaterialCodeIn(materialCodeList);
        List<PurForecastSupplierHis> materialList = this.purForecastSupplierHisService.queryAllObjByExample(example);

        Integer months = null;
        Date startDate = null;
        // These three labels are passed to the converter as the number types for the converted
        // rows; startDate and months are passed as null.
        String[] numTypes = new String[]{"预测排期","供应商回复","预测欠料"};
        List<PurForecastData> voList = ForecastToVOConverter.transform(materialList,startDate,months,numTypes);
        PageView<PurForecastData> pageView = new PageView<>(pageNo,pageSize);
        // The total comes from the first paged query, not from the size of voList, so the client
        // pages by that query's count.
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(voList);

        return ResponseResult.success(pageView);
    }

	/**
     * 查询采购预测实体(采购商用，横版)
     */
    @ApiOperation(httpMethod = "POST", value = "采购预测(采购商界面)")
    @RequestMapping("service/findForPurchaseCompanyHor")
    @ResponseBody
    public ResponseResult<PageView<PurForecastData>> findPlanByForPurCompanyHor(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10")@RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(required = true) String version,
            @RequestParam(required = true) String companyCode,
            @RequestBody(required = false) QueryParamWapper wapper) throws CloneNotSupportedException {
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        // Unlike the supplier endpoint, the company whose SAP relations are used comes from the
        // companyCode request parameter.
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> result = this.companySapRelationService.queryAllObjByExample(companySapRelationExample);
        // No SAP relation for that company means no rows can match, so an empty page with row
        // count 0 is returned.
        if (CollectionUtils.isEmpty(result)){
            List<PurForecastData> data = new ArrayList<>();
            PageView<PurForecastData> pageView = new PageView(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
        List<String> supCompanyCodeList = new ArrayList<>();

        for(CompanySapRelation c:result){
            supCompanyCodeList.add(c.getSapSupplierCode());
        }
        PurForecastHisExample example = new PurForecastHisExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("MATERIAL_CODE ASC");
        // Rows must belong to the current company as purchaser, the current project and the
        // requested version, and be sent to one of the SAP supplier codes.
        PurForecastHisExample.Criteria cri = example.createCriteria().andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andProjectIdEqualTo(ProjectUtils.getProjectId()).andPlanVersionEqualTo(version).andSupCompanyCodeIn(supCompanyCodeList);
        // The body is optional here, so its filters are added only when it is present and then
        // narrow the criteria above.
        if (wapper!=null){
            CriteriaUtils.addCriterion(cri,wapper);
        }
        PageView<PurForecastHis> pageData = this.purForecastHisService.findMaterialCodeListByPage(example);//分页查询
        List<PurForecastHis> MaterialPlanList = pageData.getQueryResult();//当前页数据
        if (CollectionUtils.isEmpty(MaterialPlanList)){
            List<PurForecastData> data = new ArrayList<>();
            PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
        List<String> materialCodeList = new ArrayList<>();

        for(PurForecastHis mph:MaterialPlanList){
            materialCodeList.add(mph.getMaterialCode());
        }
        // Adding the page's material codes to the same Criteria makes the second query return
        // every history row for those materials under all the earlier filters.
        cri.andMaterialCodeIn(materialCodeList);
        List<PurForecastHis> materialList = this.purForecastHisService.queryAllObjByExample(example);

        Integer months = null;
        Date startDate = null;
        String[] numTypes = new String[]{"预测排期","供应商回复","预测欠料"};
        List<PurForecastData> voList = ForecastToVOConverter.transform(materialList,startDate,months,numTypes);
        PageView<PurForecastData> pageView = new PageView<>(pageNo,pageSize);
        // As in the supplier endpoint, the row count is taken from the paged material query, so
        // paging follows that query's total.
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(voList);
        return ResponseResult.success(pageView);

    }

}
