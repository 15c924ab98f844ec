/*
 * Serves delivery-schedule data in two ways. It pages plan versions, scoped to the current
 * supplier company or to the companies linked to the logged-in user. It also builds "horizontal"
 * plan tables. For the tables, a company code is mapped to SAP supplier codes through
 * CompanySapRelation, and one page of material codes is queried. All plan rows for those codes are
 * then fetched with the same criteria and pivoted by PlanToVOConverter2. Page counts therefore
 * come from the material-code query, not from the converted rows.
 */
package com.selbelor.huayang.material.controller;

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
import com.selbelor.huayang.material.controller.vo.MaterialPlanData;
import com.selbelor.huayang.material.entity.MaterialPlanHis;
import com.selbelor.huayang.material.entity.MaterialPlanHisExample;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierHis;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierHisExample;
import com.selbelor.huayang.material.entity.MaterialPlanVersion;
import com.selbelor.huayang.material.entity.MaterialPlanVersionExample;
import com.selbelor.huayang.material.service.MaterialPlanHisService;
import com.selbelor.huayang.material.service.MaterialPlanVersionService;
import com.selbelor.huayang.material.service.impl.MaterialPlanSupplierHisServiceImpl;
import com.selbelor.huayang.material.utils.PlanToVOConverter2;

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

@Api(value = "交货排期版本")
@Controller
@RequestMapping("materialPlanVersion")
public class MaterialPlanVersionController {

    @Resource
    protected MaterialPlanVersionService materialPlanVersionService;

    @Resource
    protected MaterialPlanHisService materialPlanHisService;

    @Resource
    protected CompanySapRelationService companySapRelationService;

    @Resource
    protected MaterialPlanSupplierHisServiceImpl materialPlanSupplierHisService;

    @Resource
    protected CompanyPurRefService companyPurRefService;

    @ApiOperation(httpMethod = "POST", value = "查询交货排期版本(供应商界面)")
    @RequestMapping("service/findForSupplier")
    @ResponseBody
    public ResponseResult<PageView<MaterialPlanVersion>> findForSupplier(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                         @RequestBody(required = false) QueryParamWapper queryParams){

        // The current company's code is the first condition. Front-end filters are added to the
        // same Criteria afterwards, so they are ANDed with it and cannot widen the result.
        Company company = CompanyUtils.currentCompany();
        MaterialPlanVersionExample example = new MaterialPlanVersionExample();
        // The PageView set on the example carries pageNo and pageSize into queryObjByPage.
        example.setPageView(new PageView(pageNo, pageSize));
        MaterialPlanVersionExample.Criteria cri = example.createCriteria();
        cri.andSupCompanyCodeEqualTo(company.getCompanyCode());
        CriteriaUtils.addCriterion(cri, queryParams);
        example.setOrderByClause("CREATE_TIME DESC");
        PageView<MaterialPlanVersion> pageData = materialPlanVersionService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查询交货排期版本(采购商界面)")
    @RequestMapping("service/findForPurchase")
    @ResponseBody
    public ResponseResult<PageView<MaterialPlanVersion>> findForPurchase(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                         @RequestBody(required = false) QueryParamWapper queryParams){

        CompanyExample companyExample = new CompanyExample();
        // Looks up the companies linked to the logged-in user, with an empty CompanyExample so no
        // extra filter is applied.
        List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), companyExample);

        if(CollectionUtils.isEmpty(companyList)){
            // When no companies are linked, the payload is null rather than an empty PageView,
            // unlike the empty-page replies of the horizontal endpoints.
            return ResponseResult.success(null);
        }
        List<String> companyCodeList = new ArrayList<>();
        // Company codes are de-duplicated with a linear contains check. For example, [A, B, A]
        // becomes [A, B] before the IN condition is built.
        for (Company c : companyList) {
            String companyCode = c.getCompanyCode();
            if(!companyCodeList.contains(companyCode)){
                companyCodeList.add(companyCode);
            }
        }

        MaterialPlanVersionExample example = new MaterialPlanVersionExample();
        example.setPageView(new PageView(pageNo, pageSize));
        MaterialPlanVersionExample.Criteria cri = example.createCriteria();
        cri.andSupCompanyCodeIn(companyCodeList);
        CriteriaUtils.addCriterion(cri, queryParams);
        example.setOrderByClause("CREATE_TIME DESC");
        PageView<MaterialPlanVersion> pageData = materialPlanVersionService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    //供应商界面交货排期数据横版
    @ApiOperation(httpMethod = "POST", value = "交货计划(供应商界面，横版)")
    @RequestMapping("service/findForSupplyCompanyHor")
    @ResponseBody
    public ResponseResult<PageView<MaterialPlanData>> findPlanForSupplyHor(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                           @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                           @RequestParam(required = true) String version) throws CloneNotSupportedException {
        Company company = CompanyUtils.currentCompany();
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        // One platform company may map to several SAP supplier codes. All of them are collected
        // below.
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);

        // Without a mapping there are no supplier codes, so an empty page with rowCount 0 is
        // returned before any IN condition is built from an empty list.
        if(CollectionUtils.isEmpty(result)){
            List<MaterialPlanData> data = new ArrayList<>();
            PageView<MaterialPlanData> pageView = new PageView<>(pageNo,pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }

        List<String> supCompanyCodeList = new ArrayList<>();
        for (CompanySapRelation c : result) {
            supCompanyCodeList.add(c.getSapSupplierCode());
        }

        MaterialPlanSupplierHisExample example = new MaterialPlanSupplierHisExample();

        // Paging applies to this first, material-code query. The later query for the full rows
        // reuses this same example object.
        example.setPageView(new PageView(pageNo, pageSize));//设置分页
        // Sorting by material code in ascending order fixes which materials fall on each page.
        example.setOrderByClause("MATERIAL_CODE ASC");

        MaterialPlanSupplierHisExample.Criteria cri = example.createCriteria();
        // Limits rows to the mapped SAP supplier codes, the current project and the requested plan
        // version.
        cri.andSupCompanyCodeIn(supCompanyCodeList).andProjectIdEqualTo(ProjectUtils.getProjectId()).andPlanVersionEqualTo(version);
        //查询列表（分页）,获取materialCode
        PageView<MaterialPlanSupplierHis> pageData = materialPlanSupplierHisService.findMaterialCodeListByPage(example);

        // Only the material codes of this page's rows are used. An empty page ends the request
        // with an empty result.
        List<MaterialPlanSupplierHis> materialPlanList = pageData.getQueryResult();
        if(CollectionUtils.isEmpty(materialPlanList)){
            List<MaterialPlanData> data = new ArrayList<>();
            PageView<MaterialPlanData> pageView = new PageView<>(pageNo,pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }

        List<String> materialCodeList = new ArrayList<>();
        for (MaterialPlanSupplierHis mps : materialPlanList) {
            materialCodeList.add(mps.getMaterialCode());
        }

        // The IN condition is added to the existing cri, so the second query keeps the supplier,
        // project and version filters and only narrows them to this page's materials.
        cri.andMaterialCodeIn(materialCodeList);
        // Fetches every row for the page's materials, for example several dated rows per material.
        // The converter then pivots these into one table per material.
        List<MaterialPlanSupplierHis> materialList = materialPlanSupplierHisService.queryAllObjByExample(example);
        Integer days = null;
        //空，表示显示所有日期
        Date startDate = null;
        // These labels pick the row types the converter builds. The supplier view gets three, and
        // the purchaser view below adds two more for a total of five.
        String[] numTypes = {"交货排期","供应商回复","排期欠料"};
        //转化为VO
        List<MaterialPlanData> voList = PlanToVOConverter2.transform(materialList, startDate, days, numTypes);
        PageView<MaterialPlanData> pageView = new PageView<>(pageNo,pageSize);
        // rowCount comes from the material-code query, so paging counts materials rather than
        // converted rows.
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(voList);
        return ResponseResult.success(pageView);
    }
    //采购商界面交货排期数据横版
    @ApiOperation(httpMethod = "POST", value = "交货计划(采购商界面)")
    @RequestMapping("service/findForPurchaseCompanyHor")
    @ResponseBody
    public ResponseResult<PageView<MaterialPlanData>> findPlanByForPurCompanyHor(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                                 @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                                 @RequestParam(required = true) String version, @RequestParam(required = true)String companyCode ,
                                                                                 @RequestBody(required = false)QueryParamWapper wapper) throws CloneNotSupportedException {

        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        // Here the supplier company comes from the companyCode request parameter, not from the
        // logged-in company.
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        //如果返回结果为空则返回空数据
        if(CollectionUtils.isEmpty(result)){
            List<MaterialPlanData> data = new ArrayList<>();
            PageView<MaterialPlanData> pageView = new PageView<>(pageNo,pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }

        List<String> supCompanyCodeList = new ArrayList<>();
        for (CompanySapRelation c : result) {
            supCompanyCodeList.add(c.getSapSupplierCode());
        }

        MaterialPlanHisExample example = new MaterialPlanHisExample();
        example.setPageView(new PageView<MaterialPlanHis>(pageNo, pageSize));//设置分页
        example.setOrderByClause("MATERIAL_CODE ASC");

        // Restricts plans to the current buyer company's id, the current project, the requested
        // version and the selected supplier's SAP codes. Any front-end filters are then ANDed onto
        // this.
        MaterialPlanHisExample.Criteria cri = example.createCriteria().andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andProjectIdEqualTo(ProjectUtils.getProjectId()).andPlanVersionEqualTo(version)
                .andSupCompanyCodeIn(supCompanyCodeList);
        //添加前端筛选项
        if(wapper != null){
            // The body is optional, so filters are added only when a wrapper was sent.
            CriteriaUtils.addCriterion(cri,wapper);
        }
        //查询列表（分页）,获取materialCode
        PageView<MaterialPlanHis> pageData = materialPlanHisService.findMaterialCodeListByPage(example);
        List<MaterialPlanHis> materialPlanList = pageData.getQueryResult();
        if(CollectionUtils.isEmpty(materialPlanList)){
            List<MaterialPlanData> data = new ArrayList<>();
            PageView<MaterialPlanData> pageView = new PageView<>(pageNo,pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }

        List<String> materialCodeList = new ArrayList<>();
        for (MaterialPlanHis mph : materialPlanList) {
            materialCodeList.add(mph.getMaterialCode());
        }

        // As in the supplier view, the second query reuses cri, now narrowed to this page's
        // material codes.
        cri.andMaterialCodeIn(materialCodeList);
        List<MaterialPlanHis> materialList = materialPlanHisService.queryAllObjByExample(example);
        Integer days = null;
        //空，表示显示所有日期
        Date startDate = null;
        String[] numTypes = {"实际需求","交货排期","供应商回复","排期欠料","实际欠料"};
        //转化为VO
        List<MaterialPlanData> voList = PlanToVOConverter2.transform(materialList, startDate, days, numTypes);
        PageView<MaterialPlanData> pageView = new PageView<>(pageNo,pageSize);
        // The row count again comes from the paged material-code query, so the table shows one
        // page of materials with all their rows.
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(voList);
        return ResponseResult.success(pageView);
    }

}
