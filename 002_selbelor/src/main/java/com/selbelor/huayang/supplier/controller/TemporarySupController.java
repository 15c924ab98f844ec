/*
 * Exposes HTTP endpoints for temporary suppliers within the current project. Most endpoints pass
 * their parameters to TemporarySupService and wrap its result in ResponseResult.success. The
 * listing and export endpoints do their own work in three steps. First they select company-SAP
 * relation rows for the current project id. Next they load the matching SupplierApplyTemp rows
 * with one IN query on the relations' supplierApplyId values. Last they copy each relation into a
 * Supplier and lay the application's approval fields over it, and the exports then write those
 * Suppliers to an Excel FileData.
 */
package com.selbelor.huayang.supplier.controller;

import com.selbelor.base.certification.company.entity.Supplier;
import com.selbelor.base.certification.company.util.SupplierExcelUtils;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.supplier.dao.SupplierApplyTempMapper;
import com.selbelor.huayang.supplier.entity.SupplierApplyTemp;
import com.selbelor.huayang.supplier.entity.SupplierApplyTempExample;
import com.selbelor.huayang.supplier.service.TemporarySupService;
import com.selbelor.huayang.supplier.vo.TemporarySupVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "临时供应商")
@RestController
@RequestMapping("temporarySup")
public class TemporarySupController {

    /**
     * Service that every endpoint except the listing and the two exports delegates to.
     */
    @Resource
    private TemporarySupService temporarySupService;

    /**
     * Source of the company-SAP relation rows; the listing uses its paged select and both exports
     * use the unpaged one.
     */
    @Resource
    private CompanySapRelationMapper companySapRelationMapper;

    /**
     * Reads SupplierApplyTemp rows in batches by id, to supply approval status, approver name and
     * flow id.
     */
    @Resource
    private SupplierApplyTempMapper supplierApplyTempMapper;

    /**
     * Passes sapCode, which may be null when the request omits it, straight to the service and
     * returns its string result.
     */
    @ApiOperation(value = "转陌生供应商", httpMethod = "POST")
    @RequestMapping(value = {"service/changeToStranger"})
    public ResponseResult<String> changeToStranger(String sapCode) {
        return ResponseResult.success(temporarySupService.changeToStranger(sapCode));
    }


    /**
     * Pages temporary suppliers for the current project, applying optional filters and ordering
     * from the posted wrapper; pageNo defaults to 0 and pageSize to 10.
     */
    @ApiOperation(value = "查询临时供应商", httpMethod = "POST")
    @RequestMapping(value = {"service/findByPage"})
    public ResponseResult<PageView<Supplier>> findByPage(@RequestParam(required = false) String roleEnum,
                                                         @RequestParam(defaultValue = "0") int pageNo,
                                                         @RequestParam(defaultValue = "10") int pageSize,
                                                         @RequestBody(required = false) QueryParamWapper wapper) throws Exception {
        //组装平台-sap公司关系表入参
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        //取出总条数
        PageView companyPageView = sapRelationExample.getPageView();
        // The page settings go on the example's own PageView because the paged select reads them
        // from there, and the total row count is read back from this same object after that
        // select.
        companyPageView.setPageNo(pageNo);
        companyPageView.setPageSize(pageSize);
        //根据projectId 查询条件，分页查询
        CompanySapRelationExample.Criteria criteria = sapRelationExample.createCriteria();
        // The project condition is added before the wrapper's conditions, so they share one
        // criteria set and the filters cannot widen the result beyond the current project.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        if (wapper != null) {
            CriteriaUtils.addExample(sapRelationExample, wapper);
        }
        // CREATE_TIME DESC is used only when the wrapper supplied no order clause, so a caller's
        // own sort takes priority.
        if (StringUtils.isBlank(sapRelationExample.getOrderByClause())) {
            sapRelationExample.setOrderByClause("CREATE_TIME DESC");
        }
        // An empty page returns a fresh PageView with the requested page number and size, and
        // skips the second query entirely.
        List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectTempByExampleByPage(sapRelationExample);
        if (CollectionUtils.isEmpty(companySapRelationList)) {
            // The row count of this empty page is left at whatever the PageView constructor sets.
            return ResponseResult.success(new PageView<Supplier>(pageNo, pageSize));

        }
        //循环出供应商id
        List<String> supplierApplyIds = companySapRelationList.stream().map(CompanySapRelation::getSupplierApplyId).collect(Collectors.toList());


        // One IN query on all supplierApplyIds of the page replaces a separate lookup for each
        // row.
        SupplierApplyTempExample example = new SupplierApplyTempExample();
        SupplierApplyTempExample.Criteria applyCriteria = example.createCriteria();
        applyCriteria.andIdIn(supplierApplyIds);
        List<SupplierApplyTemp> supplierApplyTemps = supplierApplyTempMapper.selectByExample(example);
        //生成返回分页对象 并设置总条数
        PageView<Supplier> supplierPageView = new PageView<>(pageNo, pageSize);
        // The total comes from the relation query rather than the apply query, so relations
        // without an application still count toward paging.
        supplierPageView.setRowCount(companyPageView.getRowCount());

        //将公司关系表的数据复制到供应商表
        List<Supplier> list = new ArrayList<>();
        // Result order follows the relation rows, so the sort chosen above is kept.
        for (CompanySapRelation sapRelation : companySapRelationList) {
            Supplier supplier = new Supplier();
            BeanUtils.copyProperties(sapRelation, supplier);
            // Matches each relation to its application by a linear scan over the loaded list,
            // which costs page size times match count. When no row matches, or supplierApplyId is
            // null, the result is null.
            SupplierApplyTemp supplierApplyTemp = supplierApplyTemps.stream().filter(item -> item.getId().equals(sapRelation.getSupplierApplyId())).findAny().orElse(null);

            //根据供应商表id查询供应商申请表审核状态信息
            if (supplierApplyTemp != null && (supplier.getApproveStatus() == null || supplierApplyTemp.getApproveStatus() != null)) {
                supplier.setApproveStatus(supplierApplyTemp.getApproveStatus());
                supplier.setApproveUserName(supplierApplyTemp.getApproveUserName());

            }
            // The flow id is copied whenever an application exists, even if it is null,
            // overwriting any value copied from the relation.
            if (supplierApplyTemp != null) {
                supplier.setApproveFlowId(supplierApplyTemp.getApproveFlowId());
            }
            list.add(supplier);

        }
        supplierPageView.setQueryResult(list);
        return ResponseResult.success(supplierPageView);
    }


    /**
     * Forwards the posted VO together with the optional type and extend query parameters; extend
     * may be null when absent.
     */
    @ApiOperation(value = "发送审批", httpMethod = "POST")
    @RequestMapping(value = {"service/apply"})
    @ResponseBody
    public ResponseResult<String> approver(@RequestBody TemporarySupVO data, String type, Boolean extend) {
        return ResponseResult.success(temporarySupService.approver(data, type, extend));
    }

    /**
     * Creates or updates an application through the service and returns the VO the service
     * produces.
     */
    @ApiOperation(value = "创建新供应商编码申请", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<TemporarySupVO> createOrUpdate(@RequestBody TemporarySupVO data, String type, Boolean extend) {
        return ResponseResult.success(temporarySupService.createOrUpdate(data, type, extend));
    }

    /**
     * Same service call as the create endpoint, exposed under a front path and without an
     * ApiOperation annotation.
     */
    @RequestMapping(value = "front/service/create")
    @ResponseBody
    public ResponseResult<TemporarySupVO> frontCreateOrUpdate(@RequestBody TemporarySupVO data, String type, Boolean extend) {
        return ResponseResult.success(temporarySupService.createOrUpdate(data, type, extend));
    }

    /**
     * Validates a new company's full name and mobile phone before the service creates it, and
     * returns the code the service generates.
     */
    @ApiOperation(value = "陌生供应商创建", httpMethod = "POST")
    @RequestMapping(value = "service/createStrangeCompany")
    @ResponseBody
    public ResponseResult<String> createStrangeCompany(@RequestBody Company company) {
        if(company == null) {
            throw new CommonException("公司注册信息", "base_canot_be_null", new Object[]{"注册信息"});
        }
        if(StringUtils.isBlank(company.getCompanyFullName())) {
            throw new CommonException("公司名称不能为空", "base_canot_be_null", new Object[]{"公司名称"});
        }
        // Removes every whitespace character, including inner ones, before the length check.
        // Example: "A B Co" becomes "ABCo".
        company.setCompanyFullName(company.getCompanyFullName().replaceAll("\\s*", ""));
        // The limit counts UTF-16 chars after stripping, so a 42-char name containing 3 spaces
        // becomes 39 and passes.
        if(company.getCompanyFullName().length() > 40){
            throw new CommonException("企业全称字数不能超40个");
        }
        // The mobile phone is checked only for blankness here; any format checks belong to the
        // service.
        if(StringUtils.isBlank(company.getMobilephone())){
            throw new CommonException("手机号码不能为空", "base_canot_be_null", new Object[]{"手机号码"});
        }
        String code = temporarySupService.createStrangeCompany(company);
        return ResponseResult.success(code);
    }


    /**
     * sapCode and the body list of ids are both optional and are passed as given, so the service
     * decides which one to act on.
     */
    @ApiOperation(value = "修改临时供应商状态", httpMethod = "POST")
    @RequestMapping(value = "service/changeStatus")
    @ResponseBody
    public ResponseResult<String> changeStatus(@RequestParam(required = false) String sapCode, String type, @RequestBody(required = false) List<String> ids) {
        return ResponseResult.success(temporarySupService.changeStatus(sapCode, type, ids));
    }




    /**
     * Both lookup keys are optional and passed through unchanged to the service.
     */
    @ApiOperation(value = "根据sap编码或申请表ID获取申请表", httpMethod = "POST")
    @RequestMapping(value = "service/getTempTemporarySupVOBySapCode")
    @ResponseBody
    public ResponseResult<TemporarySupVO> getTempTemporarySupVOBySapCode(@RequestParam(required = false) String sapCode, @RequestParam(required = false) String supplierApplyId) {
        return ResponseResult.success(temporarySupService.getTempTemporarySupVOBySapCode(sapCode, supplierApplyId));
    }


    /**
     * companyId is a required request parameter, so Spring rejects the request when it is missing.
     */
    @ApiOperation(value = "根据CompanyId获取申请表", httpMethod = "POST")
    @RequestMapping(value = "service/getTemporarySupVOByCompanyId")
    @ResponseBody
    public ResponseResult<TemporarySupVO> getTemporarySupVOByCompanyId(@RequestParam String companyId) {
        return ResponseResult.success(temporarySupService.getTemporarySupVOByCompanyId(companyId));
    }


    /**
     * Stores the posted VO as draft data through the service, together with type.
     */
    @ApiOperation(value = "临时保存数据", httpMethod = "POST")
    @RequestMapping(value = "service/saveTemp")
    @ResponseBody
    public ResponseResult<TemporarySupVO> saveTemp(@RequestBody TemporarySupVO data, String type) {
        return ResponseResult.success(temporarySupService.saveTemp(data, type));
    }


    /**
     * Exports every temporary relation row of the current project with no paging, and throws
     * "无导出数据" when there is none.
     */
    @ApiOperation(value = "excel全部下载", httpMethod = "POST")
    @RequestMapping("service/downloadExcel")
    @ResponseBody
    public ResponseResult<FileData> downloadExcel(@RequestBody TemporarySupVO data, String type) throws ParseException, IOException, WriteException {

        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        CompanySapRelationExample.Criteria criteria = sapRelationExample.createCriteria();
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        if (StringUtils.isBlank(sapRelationExample.getOrderByClause())) {
            sapRelationExample.setOrderByClause("CREATE_TIME DESC");
        }
        // Uses the unpaged select, so the file can hold the project's full row count.
        List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectTempByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(companySapRelationList)) {
            throw new CommonException("无导出数据");
        }
        //循环出供应商id
        List<String> supplierApplyIds = companySapRelationList.stream().map(CompanySapRelation::getSupplierApplyId).collect(Collectors.toList());

        //查询供应商申请表状态
        SupplierApplyTempExample example = new SupplierApplyTempExample();
        SupplierApplyTempExample.Criteria applyCriteria = example.createCriteria();
        applyCriteria.andIdIn(supplierApplyIds);
        List<SupplierApplyTemp> supplierApplyTemps = supplierApplyTempMapper.selectByExample(example);
        //将公司关系表的数据复制到供应商表
        List<Supplier> list = new ArrayList<>();
        for (CompanySapRelation sapRelation : companySapRelationList) {
            Supplier supplier = new Supplier();
            BeanUtils.copyProperties(sapRelation, supplier);
            // Uses the same matching and overlay rules as the paged listing, so the file and the
            // list screen show the same approval fields.
            SupplierApplyTemp supplierApplyTemp = supplierApplyTemps.stream().filter(item -> item.getId().equals(sapRelation.getSupplierApplyId())).findAny().orElse(null);

            //根据供应商表id查询供应商申请表审核状态信息
            if (supplierApplyTemp != null && (supplier.getApproveStatus() == null || supplierApplyTemp.getApproveStatus() != null)) {
                supplier.setApproveStatus(supplierApplyTemp.getApproveStatus());
                supplier.setApproveUserName(supplierApplyTemp.getApproveUserName());

            }
            if (supplierApplyTemp != null) {
                supplier.setApproveFlowId(supplierApplyTemp.getApproveFlowId());
            }
            // Unlike the listing, each export row also gets the five product-type descriptions
            // needed by the Excel columns.
            directReturnSecondCompanyTypeDesc(sapRelation,supplier);
            list.add(supplier);

        }
        // Header titles and model keys come from SupplierExcelUtils, so column order is defined
        // there rather than here.
        List<TitleAndModelKey> titleAndModelKeys = SupplierExcelUtils.createExcelHeader();
        String fileName = "临时供应商清单";
        FileData fileData = SupplierExcelUtils.createExcelFileOutputStream(titleAndModelKeys, list, fileName, fileName, 0);
        return ResponseResult.success(fileData);
    }


    /**
     * Exports only the rows the caller selected, while still keeping the current-project filter.
     * Posted ids from another project therefore drop out, and if none remain the method throws
     * "无导出数据".
     */
    @ApiOperation(value = "excel下载", httpMethod = "POST")
    @RequestMapping("service/downloadExcelBySelect")
    @ResponseBody
    public ResponseResult<FileData> downloadExcel(@RequestBody(required = true) List<Supplier> companyList) throws ParseException, IOException, WriteException {
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        CompanySapRelationExample.Criteria criteria = sapRelationExample.createCriteria();
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        if (StringUtils.isBlank(sapRelationExample.getOrderByClause())) {
            sapRelationExample.setOrderByClause("CREATE_TIME DESC");
        }
        // Supplier must be a subtype of CompanySapRelation for this method reference to compile,
        // so each posted item's relation id is what gets matched.
        List<String> ids = companyList.stream().map(CompanySapRelation::getId).collect(Collectors.toList());
        criteria.andIdIn(ids);
        List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectTempByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(companySapRelationList)) {
            throw new CommonException("无导出数据");
        }
        //循环出供应商id
        List<String> supplierApplyIds = companySapRelationList.stream().map(CompanySapRelation::getSupplierApplyId).collect(Collectors.toList());

        //查询供应商申请表状态
        SupplierApplyTempExample example = new SupplierApplyTempExample();
        SupplierApplyTempExample.Criteria applyCriteria = example.createCriteria();
        applyCriteria.andIdIn(supplierApplyIds);
        List<SupplierApplyTemp> supplierApplyTemps = supplierApplyTempMapper.selectByExample(example);
        //将公司关系表的数据复制到供应商表
        List<Supplier> list = new ArrayList<>();
        for (CompanySapRelation sapRelation : companySapRelationList) {
            Supplier supplier = new Supplier();
            BeanUtils.copyProperties(sapRelation, supplier);
            // Uses the same application match and overlay as the full export, so selected rows
            // look the same as in the full file.
            SupplierApplyTemp supplierApplyTemp = supplierApplyTemps.stream().filter(item -> item.getId().equals(sapRelation.getSupplierApplyId())).findAny().orElse(null);

            //根据供应商表id查询供应商申请表审核状态信息
            if (supplierApplyTemp != null && (supplier.getApproveStatus() == null || supplierApplyTemp.getApproveStatus() != null)) {
                supplier.setApproveStatus(supplierApplyTemp.getApproveStatus());
                supplier.setApproveUserName(supplierApplyTemp.getApproveUserName());

            }
            if (supplierApplyTemp != null) {
                supplier.setApproveFlowId(supplierApplyTemp.getApproveFlowId());
            }
            directReturnSecondCompanyTypeDesc(sapRelation,supplier);
            list.add(supplier);

        }

        // Uses the same header and file title as the full export; only the set of rows differs.
        List<TitleAndModelKey> titleAndModelKeys = SupplierExcelUtils.createExcelHeader();
        String fileName = "临时供应商清单";
        FileData fileData = SupplierExcelUtils.createExcelFileOutputStream(titleAndModelKeys, list, fileName, fileName, 0);
        return ResponseResult.success(fileData);
    }


    /**
     * Copies the relation's first to fifth product-type descriptions into Supplier's
     * secondCompanyTypeDesc1 to 5 in the same order, overwriting whatever copyProperties set for
     * those fields.
     */
    private void directReturnSecondCompanyTypeDesc(CompanySapRelation company,Supplier supplier){
        supplier.setSecondCompanyTypeDesc1(company.getProductTypeFirstDesc());
        supplier.setSecondCompanyTypeDesc2(company.getProductTypeSecondDesc());
        supplier.setSecondCompanyTypeDesc3(company.getProductTypeThirdDesc());
        supplier.setSecondCompanyTypeDesc4(company.getProductTypeFourthDesc());
        supplier.setSecondCompanyTypeDesc5(company.getProductTypeFifthDesc());
    }


    /**
     * Hands the posted application to the service and responds with that same request object, not
     * with a value returned by the service.
     */
    @ApiOperation(value = "创建新供应商编码申请", httpMethod = "POST")
    @RequestMapping(value = "service/toSap")
    @ResponseBody
    public ResponseResult<SupplierApplyTemp> toSap(@RequestBody SupplierApplyTemp supplierApplyTemp) {
        temporarySupService.toSap(supplierApplyTemp);
        return ResponseResult.success(supplierApplyTemp);
    }

}
