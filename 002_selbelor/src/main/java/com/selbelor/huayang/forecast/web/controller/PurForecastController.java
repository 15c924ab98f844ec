/*
 * Exposes the HTTP endpoints of the purchase-forecast workflow, in which a purchasing company and
 * its suppliers exchange per-material, per-date quantities. These quantities are held in two
 * record types: PurForecast rows on the purchaser side and PurForecastSupplier rows on the
 * supplier side. Many handlers first turn a company code into a list of supplier codes through
 * CompanySapRelation, then filter forecasts by those codes, the current project and usually a
 * non-null plan version. Writes go to the services: importSapPurForecasts loads data,
 * createNewVersion stamps a version, sendToSupply and sendToPurchase pass rows between the sides,
 * and the edit and confirm endpoints change quantities. Excel exports and imports reuse the same
 * queries and the column lists built by the private header helpers.
 */
package com.selbelor.huayang.forecast.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.forecast.dao.PurForecastSupplierMapper;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.entity.PurForecastExample;
import com.selbelor.huayang.forecast.entity.PurForecastSupplier;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierExample;
import com.selbelor.huayang.forecast.service.PurForecastSapDataService;
import com.selbelor.huayang.forecast.service.PurForecastService;
import com.selbelor.huayang.forecast.service.PurForecastSupplierService;
import com.selbelor.huayang.forecast.utils.ForecastToVOConverter;
import com.selbelor.huayang.forecast.utils.ForecastToVOConverter2;
import com.selbelor.huayang.forecast.utils.PurForecastImportUtils;
import com.selbelor.huayang.forecast.utils.PurForecastRowIdVO;
import com.selbelor.huayang.forecast.vo.PurForecastData;
import com.selbelor.huayang.forecast.vo.PurForecastVO;
import com.selbelor.huayang.material.controller.vo.PlanNum;
import com.selbelor.huayang.material.utils.MaterialPlanStatusEnum;
import com.selbelor.huayang.material.utils.PlanOwnNumConverter;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Api("采购预测")
@Controller
@RequestMapping("purForecast")
public class PurForecastController {

    /**
     * Used only by the print endpoint, for a debug trace of its two inputs.
     */
    private static final Logger logger = LoggerFactory.getLogger(PurForecastController.class);

    /**
     * Service for purchaser-side PurForecast records: lookups by id or example, paged
     * material-code lists, plan-number edits, confirmation, sending to suppliers, versioning and
     * printing.
     */
    @Resource
    private PurForecastService purForecastService;

    /**
     * Service behind importSapPurForecasts; the int it returns is checked only in
     * createNewVersion.
     */
    @Resource
    private PurForecastSapDataService purForecastSapDataService;

    /**
     * Service for supplier-side PurForecastSupplier records: supplier remarks, supply-number
     * edits, paged queries and sending replies back to the purchaser.
     */
    @Resource
    private PurForecastSupplierService purForecastSupplierService;

    /**
     * Mapper used directly only for countByExample in sendAllToPurchaseHor, to detect
     * already-replied rows before a bulk send.
     */
    @Resource
    private PurForecastSupplierMapper purForecastSupplierMapper;

    /**
     * Resolves a company code to the CompanySapRelation rows whose getSapSupplierCode values the
     * forecast queries filter on; many handlers start with this lookup.
     */
    @Resource
    private CompanySapRelationService companySapRelationService;

    /**
     * Test hook for the import. It wraps each given code in a bare Company whose only field set is
     * companySapCode and passes them to importSapPurForecasts. A CloneNotSupportedException from
     * the import is printed and success is still returned, and the import's count is not checked.
     */
    @ApiOperation(httpMethod = "POST", value = "测试导入采购预测数据")
    @RequestMapping("service/testImport")
    @ResponseBody
    public ResponseResult<String> testImport(@RequestBody List<String> companySapCodeList) {
        // A null or empty body is rejected before any Company is built.
        if (CollectionUtils.isEmpty(companySapCodeList))
            throw new CommonException("供应商SAP编码不能为空!");

        List<Company> companyList = new ArrayList<Company>();
        for (String companySapCode : companySapCodeList) {
            Company company = new Company();
            company.setCompanySapCode(companySapCode);
            companyList.add(company);
        }
        try {
            purForecastSapDataService.importSapPurForecasts(companyList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ResponseResult.success();
    }

    /**
     * Adds a supplier remark to the rows described by a single PurForecastRowIdVO. Both the VO and
     * its supRemark must be present; how the rows inside the VO are selected is left to the
     * service.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商，添加供应商的备注")
    @RequestMapping("service/addSupRemark")
    @ResponseBody
    public ResponseResult<String> addSupRemark(@RequestBody PurForecastRowIdVO rowIdList) {

        if (rowIdList == null) {
            throw new CommonException("请选择需操作的采购预测数据", "material_plan_no_selected", new Object[] {"请选择需操作的采购预测数据"});
        }

        // A remark that is null, empty or whitespace only is rejected, so the service always
        // receives text.
        if (StringUtils.isBlank(rowIdList.getSupRemark())) {
            throw new CommonException("供应商备注不能为空!");
        }
        purForecastSupplierService.addSupRemark(rowIdList);
        return ResponseResult.success();
    }

    /**
     * Purchaser-side batch confirm or reject of supplier replies, identified by material and
     * supplier-code pairs. isConfirm must be exactly 1 (confirm) or 0 (reject). It is turned into
     * a boolean only after validation, so isConfirm=2 fails with base_param_error rather than
     * being read as a rejection.
     */
    @ApiOperation(httpMethod = "POST", value = "批量确认(或拒绝)供应商的采购预测数据(采购方界面)")
    @RequestMapping("service/setIsConfirm")
    @ResponseBody
    public ResponseResult<String> setIsConfirm(@RequestBody List<PurForecastRowIdVO> rowIdList,
            @ApiParam(value = "是否确认，1为确认，0为驳回") int isConfirm) {

        // 参数验证
        if (isConfirm != 0 && isConfirm != 1) {
            throw new CommonException("参数异常，isConfirm只能是1或0", "base_param_error", new Object[] {"isConfirm只能是1或0"});
        }

        // 加入异常判断
        if (CollectionUtils.isEmpty(rowIdList)) {
            throw new CommonException("请选择需操作的采购预测数据", "material_plan_no_selected", new Object[] {"请选择需操作的采购预测数据"});
        }

        List<String> materialCodeList = new ArrayList<String>();
        List<String> supCompanyCodeList = new ArrayList<String>();
        for (PurForecastRowIdVO vo : rowIdList) {
            String supCompanyCode = vo.getSupCompanyCode();
            if (!supCompanyCodeList.contains(supCompanyCode)) {
                supCompanyCodeList.add(vo.getSupCompanyCode());
            }
            materialCodeList.add(vo.getMaterialCode());
        }

        String userId = SpringSecurityUtils.getLoginUserId();

        // isConfirm == 1 maps 1 to true and 0 to false. The login user id travels with the rows to
        // confirmBatchPlan.
        purForecastService.confirmBatchPlan(rowIdList, userId, isConfirm == 1);

        return ResponseResult.success();
    }

    /**
     * Same confirm or reject as setIsConfirm, but the rows are chosen by forecast ids instead of
     * material and supplier codes, and the service's confirmPlan is used instead of
     * confirmBatchPlan.
     */
    @ApiOperation(httpMethod = "POST", value = "单个确认(或拒绝)供应商的采购预测数据(采购方界面)")
    @RequestMapping("service/setIsConfirmForSingle")
    @ResponseBody
    public ResponseResult<String> setIsConfirmForSingle(@RequestBody List<String> planIds,
            @ApiParam(value = "是否确认，1为确认，0为驳回") int isConfirm) {

        if (isConfirm != 0 && isConfirm != 1) {
            throw new CommonException("参数异常，isConfirm只能是1或0", "base_param_error", new Object[] {"isConfirm只能是1或0"});
        }

        if (CollectionUtils.isEmpty(planIds)) {
            throw new CommonException("请选择需操作的采购预测数据", "material_plan_no_selected", new Object[] {"请选择需操作的采购预测数据"});
        }

        String userId = SpringSecurityUtils.getLoginUserId();
        purForecastService.confirmPlan(planIds, userId, isConfirm == 1);
        return ResponseResult.success();
    }

    /**
     * Purchaser edits the forecast schedule quantity of one PurForecast. The row must exist and
     * belong to the current company through purCompanyId. A new PurForecast carrying only id and
     * planNum is then handed to modifyPlanNum in a one-element list, the same path the multi-row
     * variant uses.
     */
    @ApiOperation(httpMethod = "POST", value = "采购方，编写计划的预测排期")
    @RequestMapping("service/editPlanNum")
    @ResponseBody
    public ResponseResult<String> editPlanNum(@RequestParam(required = true) String planId, String planNum,
            String purRemark) throws CloneNotSupportedException, ParseException {
        // 采购预测数据id
        if (StringUtils.isBlank(planId)) {
            throw new CommonException("采购预测数据id不能为空", "id_is_blank");
        }
        // The stored row is loaded only to check existence and ownership; none of its other fields
        // are copied into the update.
        PurForecast old = purForecastService.queryObjById(planId);
        if (old == null) {
            throw new CommonException("该采购预测数据不存在");
        }
        if (!old.getPurCompanyId().equals(CompanyUtils.currentCompanyId()))
            throw new CommonException("该采购预测数据并不属于贵公司，无法操作", "not_belong_to", new Object[] {"该采购预测数据", "贵公司"});
        // Builds a sparse entity with just the id and the new quantity, so the service sees the
        // same shape as in the batch endpoint.
        PurForecast plan = new PurForecast();
        plan.setId(planId);
        // planNum must be a decimal string such as "120" or "12.5". A null or non-numeric value
        // makes the BigDecimal constructor throw before anything is written.
        plan.setPlanNum(new BigDecimal(planNum));
        List<PurForecast> planList = new ArrayList<PurForecast>();
        planList.add(plan);
        purForecastService.modifyPlanNum(planList, SpringSecurityUtils.getLoginUser(), purRemark);
        return ResponseResult.success();
    }

    /**
     * Batch form of the purchaser quantity edit. Each PlanNum is checked in turn: id present, row
     * exists, row owned by the current company. Each is then turned into a PurForecast with only
     * id and planNum; for example [{id:"a", num:5}] becomes one PurForecast with id "a" and
     * planNum 5. Any failing entry throws before modifyPlanNum runs, so nothing in the batch is
     * saved.
     */
    @ApiOperation(httpMethod = "POST", value = "采购方，编写预测排期数量")
    @RequestMapping("service/editMultiPlanNum")
    @ResponseBody
    public ResponseResult<String> editPlanNum(@RequestBody List<PlanNum> nums, String purRemark)
            throws CloneNotSupportedException, ParseException {
        // An empty list means nothing changed; it is reported as an error rather than as a silent
        // success.
        if (CollectionUtils.isEmpty(nums))
            throw new CommonException("数据无变化,无需保存!");

        // Read once outside the loop. equals is called on this value, so a stored row with a null
        // purCompanyId counts as foreign and is rejected.
        String currentCompanyId = CompanyUtils.currentCompanyId();
        List<PurForecast> planList = new ArrayList<PurForecast>();
        for (PlanNum num : nums) {
            if (StringUtils.isBlank(num.getId())) {
                throw new CommonException("采购预测数据id不能为空", "id_is_blank");
            }
            // One lookup per entry, so a batch of n ids costs n queries before the single
            // modifyPlanNum call.
            PurForecast old = purForecastService.queryObjById(num.getId());
            if (old == null) {
                throw new CommonException("该采购预测数据不存在");
            }
            if (!currentCompanyId.equals(old.getPurCompanyId()))
                throw new CommonException("该采购预测数据并不属于贵公司，无法操作", "not_belong_to", new Object[] {"该采购预测数据", "贵公司"});
            PurForecast plan = new PurForecast();
            plan.setId(num.getId());
            plan.setPlanNum(num.getNum());
            planList.add(plan);
        }
        // One call writes every entry, together with the login user and the single shared
        // purRemark.
        purForecastService.modifyPlanNum(planList, SpringSecurityUtils.getLoginUser(), purRemark);
        return ResponseResult.success();
    }

    /**
     * Supplier-side batch edit of reply quantities. Ownership is checked by supplier code, not by
     * company id: the current company's relations give the codes it may act for, and each stored
     * PurForecastSupplier row's supCompanyCode must be one of them. Rows become sparse entities
     * with only id and supplyNum, and the remark goes to modifySupplyNum.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商，编写计划的回复数量")
    @RequestMapping("service/editMultiSupplyNum")
    @ResponseBody
    public ResponseResult<String> editSupplyNum(@RequestBody List<PlanNum> nums, String purRemark)
            throws CloneNotSupportedException, ParseException {
        if (CollectionUtils.isEmpty(nums))
            throw new CommonException("数据无变化,无需保存!");

        Company company = CompanyUtils.currentCompany();
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> relations = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        List<String> supCompanyCodeList = new ArrayList<String>();
        // With no relations the list stays empty, so the first entry fails the ownership check and
        // the batch is rejected.
        if (!CollectionUtils.isEmpty(relations)) {
            for (CompanySapRelation c : relations) {
                supCompanyCodeList.add(c.getSapSupplierCode());
            }
        }

        List<PurForecastSupplier> planList = new ArrayList<PurForecastSupplier>();
        for (PlanNum num : nums) {
            if (StringUtils.isBlank(num.getId())) {
                throw new CommonException("采购预测id不能为空", "id_is_blank");
            }
            PurForecastSupplier old = purForecastSupplierService.queryObjById(num.getId());
            if (old == null) {
                throw new CommonException("该采购预测数据不存在");
            }
            // A row owned by another supplier code aborts the whole batch before any write.
            if (!supCompanyCodeList.contains(old.getSupCompanyCode()))
                throw new CommonException("该采购预测并不属于贵公司，无法操作", "not_belong_to", new Object[] {"该采购预测", "贵公司"});
            PurForecastSupplier plan = new PurForecastSupplier();
            plan.setId(num.getId());
            plan.setSupplyNum(num.getNum());
            planList.add(plan);
        }
        // All entries are written by one service call, with the login user and the single remark.
        purForecastSupplierService.modifySupplyNum(planList, SpringSecurityUtils.getLoginUser(), purRemark);
        return ResponseResult.success();
    }
    
    /**
     * Supplier edits the reply quantity of one forecast by id. Unlike the batch variant, ownership
     * is read from the PurForecast row with that id, by comparing its supCompanyId with the
     * current company id. The same planId is then passed to the supplier service's single-row
     * modifySupplyNum, with the parsed quantity and supRemark.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商，回复并修改计划的交货数量")
    @RequestMapping("service/editSupplyNum")
    @ResponseBody
    public ResponseResult<String> editSupplyNum(String planId, String supplyNum, String supRemark) {
        // 采购预测id
        if (StringUtils.isBlank(planId))
            throw new CommonException("采购预测id不能为空", "id_is_blank");
        PurForecast old = purForecastService.queryObjById(planId);
        if (old == null) {
            throw new CommonException("该采购预测数据不存在");
        }
        if (!old.getSupCompanyId().equals(CompanyUtils.currentCompanyId()))
            throw new CommonException("该采购预测并不属于贵公司，无法操作", "not_belong_to", new Object[] {"该采购预测", "贵公司"});
        // supplyNum must parse as a decimal, for example "80" or "80.5". Null or non-numeric input
        // throws here, after the ownership check and before the write.
        BigDecimal supplyBd =  new BigDecimal(supplyNum);
        purForecastSupplierService.modifySupplyNum(planId, supplyBd, SpringSecurityUtils.getLoginUser(),
                supRemark);
        return ResponseResult.success();
    }

    /**
     * Purchaser sends the selected forecast rows of the given version to suppliers. The version is
     * checked before the row list, and both checks run before the service receives the rows, the
     * login user and the current company.
     */
    @ApiOperation(httpMethod = "POST", value = "把采购预测数据发送到供应商")
    @RequestMapping("service/sendToSupplyHor")
    @ResponseBody
    public ResponseResult<String> sendToSupply(@RequestBody List<PurForecastRowIdVO> rowIdList,
            @RequestParam(required = true) String version) {
        if (StringUtils.isEmpty(version)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"版本号不能为空"});
        }
        if (CollectionUtils.isEmpty(rowIdList))
            throw new CommonException("请选择需操作的采购预测数据", "material_plan_no_selected", new Object[] {"请选择需操作的采购预测数据"});
        purForecastService.sendToSupply(rowIdList, version, SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
        return ResponseResult.success();
    }
    
    /**
     * Starts a new forecast version for one supplier account in three ordered steps: resolve its
     * supplier codes, import fresh data with importSapPurForecasts, and only then call
     * createNewVersion with those codes. If the import reports zero rows, or fails with
     * CloneNotSupportedException, a CommonException ends the request before the version step, so
     * no version is created without new data.
     */
    @ApiOperation(httpMethod = "POST", value = "创建新版本")
    @RequestMapping("service/createNewVersion")
    @ResponseBody
    public ResponseResult<String> createNewVersion(@RequestParam(required = true) String companyCode) {
        if (StringUtils.isEmpty(companyCode)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"供应商账号不能为空"});
        }
        //1.根据srm账户获取关联的sap编码list
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        if (CollectionUtils.isEmpty(result)) {
            throw new CommonException("该srm账户下没有关联的sap编码,无法创建版本");
        }
       List<String> supCompanyCodeList = new ArrayList<String>();
       List<Company> companyList = new ArrayList<Company>();
       // One pass fills both lists from the same relations: the code strings for createNewVersion,
       // and Company shells carrying only companySapCode for the import.
       for (CompanySapRelation c : result) {
           supCompanyCodeList.add(c.getSapSupplierCode());
           Company com1 = new Company();
           com1.setCompanySapCode(c.getSapSupplierCode());
           companyList.add(com1);
       }
       if (supCompanyCodeList.size() <= 0) {
           throw new CommonException("传递供应商编码为空,无法创建版本");
       }
       //2.从sap同步采购预测
       try {
           int flag = purForecastSapDataService.importSapPurForecasts(companyList);
           // A result of 0 is treated as "nothing new to import"; any other value lets the version
           // step run.
           if (flag == 0) {
               throw new CommonException("SAP没有新的采购预测数据,都为过期数据,无需创建新的版本!");
           }
       } catch (CloneNotSupportedException e) {
           // The CloneNotSupportedException is replaced with a CommonException, so the client gets
           // an ordinary error response.
           throw new CommonException("同步sap数据失败");
       }
        //3.生成最新的版本号
       purForecastService.createNewVersion(supCompanyCodeList, companyCode);
        return ResponseResult.success("新建版本成功");
    }
    
    /**
     * Sends every versioned PurForecast row of one supplier account to that supplier. Rows are
     * selected by the account's supplier codes and a non-null plan version. They are rebuilt as
     * PurForecastRowIdVOs carrying material code, supplier code and the given account code, then
     * handed to sendToSupply with the requested version, the same call the selective endpoint
     * makes.
     */
    @ApiOperation(httpMethod = "POST", value = "把采购预测数据全部发送到供应商")
    @RequestMapping("service/sendAllToSupplyHor")
    @ResponseBody
    public ResponseResult<String> sendAllToSupplyHor(@RequestParam(required = true) String companyCode, @RequestParam(required = true) String version) {
        // version is checked before companyCode, so a request missing both reports the version
        // error.
        if (StringUtils.isEmpty(version)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"版本号不能为空"});
        }
        if (StringUtils.isEmpty(companyCode)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"供应商账号不能为空"});
        }
        //1.根据srm账户获取关联的sap编码list
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        if (CollectionUtils.isEmpty(result)) {
            throw new CommonException("该srm账户下没有关联的sap编码,无法把采购预测全部发送到供应商");
        }
       List<String> supCompanyCodeList = new ArrayList<String>();
       for (CompanySapRelation c : result) {
           supCompanyCodeList.add(c.getSapSupplierCode());
       }
        //2.根据供应商获取已有版本号的采购预测数据
       PurForecastExample example = new PurForecastExample();
       // Rows whose plan version is null are left out of the send.
       example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanVersionIsNotNull();
       List<PurForecast> materilaPlanList = purForecastService.queryAllObjByExample(example);
       if (CollectionUtils.isEmpty(materilaPlanList)) {
          throw new CommonException("没有采购预测数据,无法全部发送");
       }
       List<PurForecastRowIdVO>  rowIdList = new ArrayList<PurForecastRowIdVO>();
       // One VO is produced per returned row, so several rows for the same material yield repeated
       // material and supplier-code pairs.
       for(PurForecast mp : materilaPlanList) {
           PurForecastRowIdVO rowIdVo = new PurForecastRowIdVO();
           rowIdVo.setMaterialCode(mp.getMaterialCode());
           rowIdVo.setSupCompanyCode(mp.getSupCompanyCode());
           rowIdVo.setSrmCompanyCode(companyCode);
           rowIdList.add(rowIdVo);
       }
       purForecastService.sendToSupply(rowIdList, version, SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
        return ResponseResult.success();
    }


    /**
     * Supplier sends the selected reply rows of a version back to the purchaser. Here the rows are
     * checked before the version, the reverse of sendToSupply. Each VO's srmCompanyCode is
     * overwritten with the current company's code, whatever the client sent, before sendToPurchase
     * runs.
     */
    @ApiOperation(httpMethod = "POST", value = "把采购预测数据发送到供应商")
    @RequestMapping("service/sendToPurchaseHor")
    @ResponseBody
    public ResponseResult<String> sendToPurchaseHor(@RequestBody List<PurForecastRowIdVO> rowIdList,
            @RequestParam(required = true) String version) {

        if (CollectionUtils.isEmpty(rowIdList)) {
            throw new CommonException("请选择需操作的采购预测数据", "material_plan_no_selected", new Object[] {"请选择需操作的采购预测数据"});
        }
        if (StringUtils.isEmpty(version)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"版本号不能为空"});
        }
        Company company = CompanyUtils.currentCompany();
        for (PurForecastRowIdVO vo : rowIdList) {
            vo.setSrmCompanyCode(company.getCompanyCode());
        }

        purForecastSupplierService.sendToPurchase(rowIdList, version, SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
        return ResponseResult.success();
    }
    
    /**
     * Supplier sends all its reply rows of one version to the purchaser. It first counts the rows
     * in that version whose status is MaterialPlanStatusEnum.STATUS_REPLY and refuses if any
     * exist. It then loads every row of the version for the supplier codes and sends them through
     * sendToPurchase, like the selective endpoint.
     */
    @ApiOperation(httpMethod = "POST", value = "把采购预测数据全部发送到采购商")
    @RequestMapping("service/sendAllToPurchaseHor")
    @ResponseBody
    public ResponseResult<String> sendAllToPurchaseHor(@RequestParam(required = true) String version) {

        //参数检查
        if (StringUtils.isEmpty(version)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"版本号不能为空"});
        }
        Company company = CompanyUtils.currentCompany();
        //1.根据srm账户获取关联的sap编码list
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        if (CollectionUtils.isEmpty(result)) {
            throw new CommonException("该srm账户下没有关联的sap编码,无法把采购预测全部发送到采购商");
        }
       List<String> supCompanyCodeList = new ArrayList<String>();
       for (CompanySapRelation c : result) {
           supCompanyCodeList.add(c.getSapSupplierCode());
       }
        //2.根据供应商+版本号获取相关的回复数据
       PurForecastSupplierExample example = new PurForecastSupplierExample();
       example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanVersionEqualTo(version).andStatusEqualTo(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
       // One replied row is enough to block the bulk send; a version with 20 rows, 1 of them
       // replied, fails with no rows sent.
       if (purForecastSupplierMapper.countByExample(example) > 0) {
           throw new CommonException("存在已回复的采购预测数据,无法全部回复!");
       }
       // clear() drops the status criterion before the example is reused. Without it the second
       // query would fetch only replied rows, which the count has just shown to be none.
       example.clear();
       example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanVersionEqualTo(version);
       List<PurForecastSupplier> materilaPlanList = purForecastSupplierService.queryAllObjByExample(example);
       if (CollectionUtils.isEmpty(materilaPlanList)) {
          throw new CommonException("没有采购预测数据,无法全部发送");
       }
       // Each VO carries material code, supplier code and the current company's code, the same
       // fields sendToPurchaseHor fills in.
       List<PurForecastRowIdVO>  rowIdList = new ArrayList<PurForecastRowIdVO>();
       for(PurForecastSupplier mp : materilaPlanList) {
           PurForecastRowIdVO rowIdVo = new PurForecastRowIdVO();
           rowIdVo.setMaterialCode(mp.getMaterialCode());
           rowIdVo.setSupCompanyCode(mp.getSupCompanyCode());
           rowIdVo.setSrmCompanyCode(company.getCompanyCode());
           rowIdList.add(rowIdVo);
       }
        // Same service call, user and company as the selective endpoint, now with every row of the
        // version.
        purForecastSupplierService.sendToPurchase(rowIdList, version, SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());

        return ResponseResult.success();
    }


    /**
     * Manually triggers importSapPurForecasts for every supplier code linked to companyCode. The
     * int returned by the import is not checked, so a run that finds nothing new still reports
     * success. A CloneNotSupportedException propagates out of the handler instead of being
     * wrapped.
     */
    @ApiOperation(httpMethod = "POST", value = "从SAP导入采购预测数据")
    @RequestMapping("service/importPlanDataFromSap")
    @ResponseBody
    public ResponseResult<String> importPlanDataFromSap(@RequestParam String companyCode)
            throws CloneNotSupportedException {
        if (StringUtils.isEmpty(companyCode)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"供应商账号不能为空"});
        }        
        //1.根据srm客户编码获取sap编码list
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        if (CollectionUtils.isEmpty(result)) {
            throw new CommonException("该srm账户下没有关联的sap编码,无法拉取sap数据");
        }
       // Each code is wrapped in a Company with only companySapCode set, the form the import
       // takes.
       List<Company> supCompanyList = new ArrayList<Company>();
       for (CompanySapRelation c : result) {
           Company com1 = new Company();
           com1.setCompanySapCode(c.getSapSupplierCode());
           supCompanyList.add(com1);
       }
        purForecastSapDataService.importSapPurForecasts(supCompanyList);
        return ResponseResult.success();
    }

    /**
     * Paged horizontal forecast view for the purchaser. Paging runs over material codes rather
     * than rows: findMaterialCodeListByPage returns a page of codes plus a total. All forecast
     * rows for those codes are then loaded and converted into PurForecastData by
     * ForecastToVOConverter. An account with no relations, or a page with no codes, gets an empty
     * page with rowCount 0.
     */
    @ApiOperation(httpMethod = "POST", value = "采购预测(采购商界面)")
    @RequestMapping("service/findForPurchaseCompanyHor")
    @ResponseBody
    public ResponseResult<PageView<PurForecastData>> findPlanByForPurCompanyHor(@RequestParam(required = true) String companyCode,
                     @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                     @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                     @RequestBody(required = false) QueryParamWapper queryParams)
            throws CloneNotSupportedException {

        if (StringUtils.isEmpty(companyCode)) {
            throw new CommonException("参数异常", "base_param_error", new Object[] {"供应商账号不能为空"});
        }
                
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        // Without supplier codes nothing can match, so an empty page is returned without querying
        // forecasts.
        if (CollectionUtils.isEmpty(result)) {
            List<PurForecastData> data = new ArrayList<PurForecastData>();
            PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
       List<String> supCompanyCodeList = new ArrayList<String>();
       for (CompanySapRelation c : result) {
           supCompanyCodeList.add(c.getSapSupplierCode());
       }
        PurForecastExample example = new PurForecastExample();
        example.setPageView(new PageView<PurForecast>(pageNo, pageSize));
        // Gives the material-code page a fixed order.
        example.setOrderByClause("MATERIAL_CODE ASC");
        PurForecastExample.Criteria cri = example.createCriteria()
                                        .andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                                        .andProjectIdEqualTo(ProjectUtils.getProjectId())
                                        .andSupCompanyCodeIn(supCompanyCodeList)
                                        .andPlanVersionIsNotNull();

        // queryParams is optional; whatever filters it carries are appended to the same criteria
        // object as the company, project, supplier-code and version conditions.
        CriteriaUtils.addCriterion(cri,queryParams);
        // The page query returns codes, not rows, and its row count is the total the response
        // reports.
        PageView<String> pageData = purForecastService.findMaterialCodeListByPage(example);
        List<String> materialCodeList = pageData.getQueryResult();
        if(CollectionUtils.isEmpty(materialCodeList)){
            List<PurForecastData> data = new ArrayList<PurForecastData>();
            PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
        // Adding the material-code filter to the same criteria keeps every earlier condition, so
        // the second query returns the rows of the paged materials under the same filters.
        cri.andMaterialCodeIn(materialCodeList);
        List<PurForecast> materialList = purForecastService.queryAllObjByExample(example);
        Integer months = null;
        Date startDate = null;
        // Three row-type labels (schedule, supplier reply, shortfall) are passed to the converter,
        // with startDate and months left null.
        String[] numTypes = new String[]{"预测排期","供应商回复","预测欠料"};
        List<PurForecastData> voList = ForecastToVOConverter.transform(materialList, startDate, months, numTypes);

        PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
        // The total comes from the material-code page, so rowCount counts materials, not forecast
        // rows.
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(voList);
        return ResponseResult.success(pageView);
    }
    
    /**
     * Supplier-side paged horizontal view. It is built the same way as the purchaser view, but
     * over PurForecastSupplier rows selected by the current company's supplier codes and the
     * current project. The page query yields entities whose material codes drive a second query
     * over the same criteria, and the results go through ForecastToVOConverter with the same three
     * labels.
     */
    @ApiOperation(httpMethod = "POST", value = "采购预测数据(供应商界面，横版)")
    @RequestMapping("service/findForSupplyCompanyHor")
    @ResponseBody
    public ResponseResult<PageView<PurForecastData>> findPlanForSupplyHor(@ApiParam(value = "所在页",
            defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {

        Company company = CompanyUtils.currentCompany();
                
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        if (CollectionUtils.isEmpty(result)) {
            List<PurForecastData> data = new ArrayList<PurForecastData>();
            PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
       List<String> supCompanyCodeList = new ArrayList<String>();
       for (CompanySapRelation c : result) {
           supCompanyCodeList.add(c.getSapSupplierCode());
       }
        PurForecastSupplierExample example = new PurForecastSupplierExample();
        example.setPageView(new PageView<PurForecastSupplier>(pageNo, pageSize));
        example.setOrderByClause("MATERIAL_CODE ASC");
        PurForecastSupplierExample.Criteria cri = example.createCriteria()
                                    .andSupCompanyCodeIn(supCompanyCodeList)
                                        .andProjectIdEqualTo(ProjectUtils.getProjectId());

        CriteriaUtils.addCriterion(cri, queryParams);
        // The supplier service's page query returns whole PurForecastSupplier entities; only their
        // material codes and the row count are used below.
        PageView<PurForecastSupplier> pageData = purForecastSupplierService.findMaterialCodeListByPage(example);
        List<PurForecastSupplier> materialPlanList = pageData.getQueryResult();
        if(CollectionUtils.isEmpty(materialPlanList)){
            List<PurForecastData> data = new ArrayList<PurForecastData>();
            PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(data);
            return ResponseResult.success(pageView);
        }
        // Only the material codes of the page entities are kept for the second query.
        List<String> materialCodeList = new ArrayList<String>();
        for (PurForecastSupplier mps : materialPlanList) {
            materialCodeList.add(mps.getMaterialCode());
        }
        cri.andMaterialCodeIn(materialCodeList);
        List<PurForecastSupplier> materialList = purForecastSupplierService.queryAllObjByExample(example);
        Integer months = null;
        Date startDate = null;
        String[] numTypes = new String[]{"预测排期","供应商回复","预测欠料"};
        List<PurForecastData> voList = ForecastToVOConverter.transform(materialList, startDate, months, numTypes);

        PageView<PurForecastData> pageView = new PageView<PurForecastData>(pageNo, pageSize);
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(voList);
        return ResponseResult.success(pageView);
    }    
    
    /**
     * Unpaged horizontal view for the supplier, returning PurForecastVO objects from
     * ForecastToVOConverter2. It also feeds the supplier horizontal Excel export, which reads the
     * first VO's date list to build its columns.
     */
    @ApiOperation(httpMethod = "POST", value = "采购预测(供应商界面，横版)")
    @RequestMapping("service/findForSupplyCompanyHor2")
    @ResponseBody
    public ResponseResult<List<PurForecastVO>> findPlanForSupplyHor2(
            @RequestBody(required = false) QueryParamWapper queryParams) throws CloneNotSupportedException {

        Company company = CompanyUtils.currentCompany();
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
        List<CompanySapRelation> r = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        List<String> supCompanyCodeList = new ArrayList<String>();
        if (!CollectionUtils.isEmpty(r)) {
            for (CompanySapRelation c : r) {
                supCompanyCodeList.add(c.getSapSupplierCode());
            }

        } else {
            // With no relations, one blank code is added so that the supplier-code list handed to
            // the IN criterion is never empty.
            supCompanyCodeList.add("");
        }

        PurForecastSupplierExample example = new PurForecastSupplierExample();
        PurForecastSupplierExample.Criteria cri = example.createCriteria()
                                .andSupCompanyCodeIn(supCompanyCodeList)
                                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                                .andPlanVersionIsNotNull();
        CriteriaUtils.addCriterion(cri, queryParams);
        List<PurForecastSupplier> materialList = purForecastSupplierService.queryAllObjByExample(example);
        Integer months = null;
        Date startDate = null;
        String[] numTypes = new String[] {"预测排期", "供应商回复", "预测欠料"};

        // Same three labels, null start date and null month count as the paged views, but
        // converted with ForecastToVOConverter2.
        return ResponseResult.success(ForecastToVOConverter2.transform(materialList, startDate, months, numTypes));
    }    
    
    /**
     * Unpaged horizontal view for the purchaser. The caller supplies the supplier codes directly
     * as a request parameter instead of an account code. Rows are further limited to the current
     * company, the current project and rows that have a version. The purchaser horizontal export
     * calls it with codes it resolved itself.
     */
    @ApiOperation(httpMethod = "POST", value = "采购预测(采购商界面)")
    @RequestMapping("service/findForPurchaseCompanyHor2")
    @ResponseBody
    public ResponseResult<List<PurForecastVO>> findPlanByForPurCompanyHor2(
            @RequestBody(required = false) QueryParamWapper queryParams, @RequestParam List<String> supCompanyCodeList)
            throws CloneNotSupportedException {        
        PurForecastExample example = new PurForecastExample();
        PurForecastExample.Criteria cri = example.createCriteria()
                                        .andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                                        .andProjectIdEqualTo(ProjectUtils.getProjectId())
                                        .andSupCompanyCodeIn(supCompanyCodeList)
                                        .andPlanVersionIsNotNull();

        // Optional client filters are appended to the same criteria.
        CriteriaUtils.addCriterion(cri,queryParams);
        List<PurForecast> materialList = purForecastService.queryAllObjByExample(example);
        Integer months = null;
        Date startDate = null;
        String[] numTypes = new String[] {"预测排期", "供应商回复", "预测欠料"};
        return ResponseResult.success(ForecastToVOConverter2.transform(materialList, startDate, months, numTypes));
    }
    
    /**
     * Exports the supplier's horizontal forecast as an .xls stream. queryParams arrives as a JSON
     * string and is turned into a QueryParamWapper. The same query as findPlanForSupplyHor2 then
     * produces the VOs. Columns are the fixed supplier header plus one column per date, taken from
     * the first VO.
     */
    @ApiOperation(value = "采购预测，导出Excel(横版)(供应商界面)", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForSupCompanyHor")
    @ResponseBody
    public ResponseResult<String> exportForSupCompanyHorDownload(@RequestParam(required = false) String queryParams, HttpServletRequest request, HttpServletResponse response) throws CloneNotSupportedException, JsonParseException, JsonMappingException, IOException {

        // A blank queryParams leaves the wrapper null, and it is passed on unchanged.
        QueryParamWapper wapper = null;
        if (StringUtils.isNotBlank(queryParams)) {
            wapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
        }
        // Calls findPlanForSupplyHor2 in-process and takes its VO list as is.
        ResponseResult<List<PurForecastVO>> result = findPlanForSupplyHor2(wapper);
        List<PurForecastVO> materilaPlanVOList = result.getData();        
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeader(false);
        // Date columns come from the first VO only, so every VO is expected to hold values under
        // the same date keys. For a date string d, the column title is d and the model key is
        // "dateAndNum.d.num".
        if (CollectionUtils.isNotEmpty(materilaPlanVOList)) {
            PurForecastVO materialPlanVO = materilaPlanVOList.get(0);
            for (String dateStr : materialPlanVO.getDateList()) {
                titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(dateStr, "dateAndNum." + dateStr + ".num"));
            }
        } else {
            // With no data, an empty list replaces the null, so the export still runs.
            materilaPlanVOList = new ArrayList<PurForecastVO>();
        }
        
        // The file name carries today's date in yyyyMMdd form.
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        // The headers must be set before getOutputStream is used, because setDownLoadHeader resets
        // the response.
        setDownLoadHeader(response, MessageFormat.format("采购预测-横版-{0}.xls", dateStr));
        OutputStream outputStream = response.getOutputStream();
        try {
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materilaPlanVOList, "采购预测", null, 0); 
            // The workbook is written, the stream flushed, then the workbook and the stream
            // closed, in that order. Any failure is printed and rethrown as a CommonException with
            // the original message.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
            // null is returned because the body has already been written to the response stream.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
    }  
    
    /**
     * Purchaser horizontal export. It resolves companyCode to supplier codes, using a single blank
     * code when none exist, and reuses findPlanByForPurCompanyHor2 with them. The workbook gets
     * the purchaser header plus the date columns from the first VO, with the same write, flush and
     * close sequence as the supplier export.
     */
    @ApiOperation(value = "采购预测,导出Excel(横版)(采购商界面)", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForPurCompanyHor")
    @ResponseBody
    public ResponseResult<String> exportForPurCompanyHorDownload(@RequestParam String companyCode,@RequestParam(required = false) String queryParams, HttpServletRequest request, HttpServletResponse response) throws CloneNotSupportedException, JsonParseException, JsonMappingException, IOException {
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> r = companySapRelationService.queryAllObjByExample(companySapRelationExample);
        List<String> supCompanyCodeList = new ArrayList<String>();
        if (!CollectionUtils.isEmpty(r)) {
            for (CompanySapRelation c : r) {
                supCompanyCodeList.add(c.getSapSupplierCode());
            }
        } else {
            supCompanyCodeList.add("");
        }
        QueryParamWapper wapper = null;
        if (StringUtils.isNotBlank(queryParams)) {
            wapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
        }
        // Calls the unpaged purchaser view in-process, so its current-company, project and version
        // filters also apply to the export.
        ResponseResult<List<PurForecastVO>> result = findPlanByForPurCompanyHor2(wapper,supCompanyCodeList);
        List<PurForecastVO> materilaPlanVOList = result.getData();
        // true adds the purchaser-only columns: supplier name and the three stock figures.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeader(true);
        if (CollectionUtils.isNotEmpty(materilaPlanVOList)) {
            PurForecastVO materialPlanVO = materilaPlanVOList.get(0);
            for (String dateStr : materialPlanVO.getDateList()) {
                titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(dateStr, "dateAndNum." + dateStr + ".num"));
            }
        } else {
            materilaPlanVOList = new ArrayList<PurForecastVO>();
        }
        
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        setDownLoadHeader(response, MessageFormat.format("采购预测-横版-{0}.xls", dateStr));
        OutputStream outputStream = response.getOutputStream();
        try {
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materilaPlanVOList, "采购预测", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
    }    
    
    /**
     * 竖版导出Excel采购方界面
     */
     @ApiOperation(value="采购预测,导出Excel(竖版)(采购商界面)", httpMethod="POST")
     @RequestMapping("service/downloadExcelForPurCompanyVer")
     @ResponseBody
     public ResponseResult<String> exportForPurCompanyVerDownload(@RequestParam(required = true) String companyCode, @RequestParam(required = false) String queryParams, HttpServletResponse response) throws JsonParseException, JsonMappingException, IOException {
         //供应商编码为条件
         if (StringUtils.isEmpty(companyCode)) {
             throw new CommonException("参数异常", "base_param_error", new Object[] {"供应商账号不能为空"});
         }        
         // Unlike the horizontal exports, this one writes the PurForecast entities directly,
         // sorted by supplier code, material code and plan date, with columns from
         // createExcelHeaderVer(true). With no relations, a single blank code keeps the IN list
         // non-empty.
         CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
         companySapRelationExample.createCriteria().andCompanyCodeEqualTo(companyCode);
         List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
         List<String> supCompanyCodeList = new ArrayList<String>();
         if (!CollectionUtils.isEmpty(result)) {
             for (CompanySapRelation c : result) {
                 supCompanyCodeList.add(c.getSapSupplierCode());
             }

         } else {
             supCompanyCodeList.add("");
         }
         
         // This initial empty list is replaced by the query result below.
         List<PurForecast> materialList = new ArrayList<PurForecast>();
         PurForecastExample example = new PurForecastExample();
         PurForecastExample.Criteria cri = example.createCriteria()
                                             .andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                                             .andProjectIdEqualTo(ProjectUtils.getProjectId())
                                             .andSupCompanyCodeIn(supCompanyCodeList)
                                             .andPlanVersionIsNotNull();
         // Client filters are applied only when queryParams is non-blank; the JSON is converted to
         // a QueryParamWapper first.
         if (StringUtils.isNotBlank(queryParams)) {
             CriteriaUtils.addCriterion(cri, JsonUtil.convertValue(queryParams, QueryParamWapper.class));
         }
         // The sort order is set before the query, so the shortfall step below receives rows
         // grouped by supplier and material, in plan-date order.
         example.setOrderByClause("SUP_COMPANY_CODE ASC, MATERIAL_CODE ASC, PLAN_DATE ASC");
         materialList = purForecastService.queryAllObjByExample(example);
         //设置物料欠料验证
         materialList = ForecastToVOConverter.setMaterialPlanOweMaterial(materialList);
         try {
             // The true flag adds the purchaser-only columns and highlights the plan quantity
             // column.
             List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderVer(true); 
             String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
             setDownLoadHeader(response, MessageFormat.format("采购预测-竖版-{0}.xls", dateStr));
             OutputStream outputStream = response.getOutputStream();
             WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialList, "采购预测", "", 0); 
             writableWorkbook.write();
             outputStream.flush();
             writableWorkbook.close();
             outputStream.close();
             return null;
         } catch (Exception e) {
             e.printStackTrace();
             throw new CommonException(e.getMessage());
         }
     }
     
     //供应商竖版导出Excel
     @ApiOperation(value = "采购预测,导出Excel(竖版)(供应商界面)", httpMethod = "POST")
     @RequestMapping("service/downloadExcelForSupCompanyVer")
     @ResponseBody
     public ResponseResult<String> exportForSupCompanyVerDownload(@RequestParam(required = false) String queryParams, HttpServletResponse response) throws JsonParseException, JsonMappingException, IOException {
         //获取供应商编码为条件
         Company company = CompanyUtils.currentCompany();
         // Vertical supplier export. The current company's supplier codes, the current project and
         // versioned rows select PurForecastSupplier rows, sorted by material code and plan date.
         // They go through the same shortfall step and are written with the supplier column set.
         CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
         companySapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
         List<CompanySapRelation> result = companySapRelationService.queryAllObjByExample(companySapRelationExample);
         List<String> supCompanyCodeList = new ArrayList<String>();
         if (!CollectionUtils.isEmpty(result)) {
             for (CompanySapRelation c : result) {
                 supCompanyCodeList.add(c.getSapSupplierCode());
             }

         } else {
             supCompanyCodeList.add("");
         }

         PurForecastSupplierExample example = new PurForecastSupplierExample();
         PurForecastSupplierExample.Criteria cri = example.createCriteria()
                         .andSupCompanyCodeIn(supCompanyCodeList)
                         .andProjectIdEqualTo(ProjectUtils.getProjectId())
                         .andPlanVersionIsNotNull();
         if (StringUtils.isNotBlank(queryParams)) {
             CriteriaUtils.addCriterion(cri, JsonUtil.convertValue(queryParams, QueryParamWapper.class));
         }
         // There is no supplier-code sort key here, so rows of different supplier codes for the
         // same material sit together, ordered by date.
         example.setOrderByClause("MATERIAL_CODE ASC, PLAN_DATE ASC");
         List<PurForecastSupplier> materialList = purForecastSupplierService.queryAllObjByExample(example);
         
         //设置物料欠料验证
         materialList = ForecastToVOConverter.setMaterialPlanOweMaterial(materialList);

         // A null result from the shortfall step is replaced with an empty list before export.
         if (materialList == null) {
             materialList = new ArrayList<PurForecastSupplier>();
         }
         try {
             // The false flag leaves out the purchaser-only columns and highlights the supply
             // quantity instead.
             List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderVer(false); 
             String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
             setDownLoadHeader(response, MessageFormat.format("采购预测-竖版-{0}.xls", dateStr));
             OutputStream outputStream = response.getOutputStream();
             WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialList, "采购预测", "", 0); 
             writableWorkbook.write();
             outputStream.flush();
             writableWorkbook.close();
             outputStream.close();
             return null;
         } catch (Exception e) {
             e.printStackTrace();
             throw new CommonException(e.getMessage());
         }
     }    

    /**
     * Builds the column list for vertical exports, one entity field per column, in display order.
     * The flag adds the purchaser-only columns (supplier name and three stock figures). It also
     * chooses which quantity is highlighted: planNum for the purchaser and supplyNum for the
     * supplier, the field each side edits through its own endpoints. The three quantity columns
     * get "0" as their default value.
     */
    private List<TitleAndModelKey> createExcelHeaderVer(boolean isPurCompany) {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        TitleAndModelKey titleAndModelKey = ExcelUtils.createTitleAndModelKey("计划日期", "planDate");
        // One DateConverter with pattern yyyyMM serves both directions, so planDate is written and
        // read at month precision.
        DateConverter dateConverter = new DateConverter().setDateFormat("yyyyMM");
        // The casts select the StrToObjConverter and ObjToStrConverter views of the same converter
        // instance.
        titleAndModelKey.setToObjConverter((StrToObjConverter) dateConverter);
        titleAndModelKey.setToStrConverter((ObjToStrConverter) dateConverter);
        titleAndModelKeys.add(titleAndModelKey);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格描述", "materialDesc"));
        // Supplier name comes after the description only for the purchaser, shifting every later
        // column by one.
        if (isPurCompany) {
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
        }
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "materialSupCode"));
        if (isPurCompany) {
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("良品库存", "goodMaterialStock"));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商库存", "supCompanyStock"));
        }
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("在途数量", "onwayQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("版本号", "planVersion"));

        TitleAndModelKey planNum = ExcelUtils.createTitleAndModelKey("预测排期", "planNum");
        // "0" is handed to ExcelUtils as this column's default value.
        planNum.setDefaultValue("0");
        titleAndModelKeys.add(planNum);


        if (isPurCompany) {
            // Yellow fill with medium borders on all sides marks the column the purchaser edits. A
            // WriteException while styling is printed, and the format, possibly only partly
            // styled, is still attached.
            WritableCellFormat format = new WritableCellFormat();
            try {
                format.setBackground(Colour.YELLOW);
                format.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
            } catch (WriteException e) {
                e.printStackTrace();
            }
            planNum.setContentFormat(format);
        }

        TitleAndModelKey supplyNum = ExcelUtils.createTitleAndModelKey("供应商回复", "supplyNum");
        supplyNum.setDefaultValue("0");
        titleAndModelKeys.add(supplyNum);
        // The supplier gets the highlight on its reply column instead.
        if (!isPurCompany) {
            WritableCellFormat format = new WritableCellFormat();
            try {
                format.setBackground(Colour.YELLOW);
                format.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
            } catch (WriteException e) {
                e.printStackTrace();
            }

            supplyNum.setContentFormat(format);
        }


        TitleAndModelKey planOweNum = ExcelUtils.createTitleAndModelKey("预测欠料", "planOweNum");
        planOweNum.setDefaultValue("0");
        // PlanOwnNumConverter formats the shortfall only on output; no string-to-object converter
        // is set for this column.
        planOweNum.setToStrConverter(new PlanOwnNumConverter());
        titleAndModelKeys.add(planOweNum);


        return titleAndModelKeys;
    }

    /**
     * Prepares the response for a file download; the callers invoke it before taking the output
     * stream.
     */
    private void setDownLoadHeader(HttpServletResponse response, String fileName) throws UnsupportedEncodingException {
        // reset() discards any headers and buffered content set earlier. The servlet API has it
        // throw IllegalStateException once the response is committed, so it must run before
        // anything is written.
        response.reset();
        StringBuffer header = new StringBuffer("attachment;");
        // The name is URL-encoded as UTF-8 so that non-ASCII characters survive in the header.
        // URLEncoder turns spaces into '+', and the value is wrapped in double quotes and followed
        // by a semicolon.
        header.append("filename=\"" + URLEncoder.encode(fileName,"UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        // The generic download content type is set after UTF-8 encoding on the reset response.
        response.setContentType("application/x-msdownload;");
    }

    /**
     * Column list for horizontal exports: identifying and stock fields only, ending with numType,
     * the row-type label column. Callers append one column per date after it, which is why there
     * is no planDate column here. The flag adds the purchaser-only columns, as in the vertical
     * header.
     */
    private List<TitleAndModelKey> createExcelHeader(boolean isPurCompany) {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格描述", "materialDesc"));
        if (isPurCompany) {
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
        }
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "materialSupCode"));
        if (isPurCompany) {
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("良品库存", "goodMaterialStock"));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商库存", "supCompanyStock"));
        }
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("在途数量", "onwayQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("版本号", "planVersion"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("项目类别", "numType"));


        return titleAndModelKeys;
    }    

    /**
     * Supplier uploads reply quantities from a horizontal sheet. The single file is parsed into
     * PurForecastSupplier rows, and each row's supCompanyCode must belong to the current company's
     * supplier codes. Only when every row passes is modifySupplyNum called, with the remark
     * "Excel导入". Any exception inside, including the CommonExceptions raised here, is rewrapped
     * with the "导入异常：" prefix; an empty sheet, for example, reports "导入异常：没有数据,无需导入!".
     */
    @ApiOperation(value = "采购预测，导入Excel(横板)(供应商界面)", httpMethod = "POST")
    @ResponseBody
    @RequestMapping("service/uploadExcelForSupCompanyHor")
    public ResponseResult<String> importForSupCompanyHorUpload(MultipartHttpServletRequest request)  {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // File validation runs outside the try, so its errors reach the client without the import
        // prefix.
        MultipartFile file = vaildFile(fileMap);
        try {
            List<PurForecastSupplier> materialPlans = PurForecastImportUtils.importSupplyNumFromExcel(file.getInputStream());
            if (CollectionUtils.isEmpty(materialPlans)) {
                throw new CommonException("没有数据,无需导入!");
            }
            // No relations leaves the list empty, so any parsed row then fails the ownership
            // check.
            CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
            companySapRelationExample.createCriteria().andCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
            List<CompanySapRelation> relations = companySapRelationService.queryAllObjByExample(companySapRelationExample);
            List<String> supCompanyCodeList = new ArrayList<String>();
            if (!CollectionUtils.isEmpty(relations)) {
                for (CompanySapRelation c : relations) {
                    supCompanyCodeList.add(c.getSapSupplierCode());
                }
            }
            // Ownership is checked for all rows before the write, so one foreign row aborts the
            // whole import.
            for (PurForecastSupplier plan : materialPlans) {
                if (!supCompanyCodeList.contains(plan.getSupCompanyCode()))
                    throw new CommonException("该采购预测并不属于贵公司，无法操作", "not_belong_to", new Object[] {"该采购预测", "贵公司"});
            }
            purForecastSupplierService.modifySupplyNum(materialPlans, SpringSecurityUtils.getLoginUser(), "Excel导入");
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException("导入异常："+e.getMessage());
        }
        return ResponseResult.success();
    }

    /**
     * Purchaser uploads plan quantities from a horizontal sheet. The parsed PurForecast rows go to
     * modifyPlanNum with the remark "Excel导入". Any exception inside, including the empty-data one,
     * is rewrapped with the "导入异常：" prefix.
     */
    @ApiOperation(value = "交货计划，导入Excel(横板)(采购商界面)", httpMethod = "POST")
    @ResponseBody
    @RequestMapping("service/uploadExcelForPurCompanyHor")
    public ResponseResult<String> importForPurCompanyHorUpload(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        try {
            List<PurForecast> materialPlans = PurForecastImportUtils.importPlanNumFromExcel(file.getInputStream());
            if (CollectionUtils.isEmpty(materialPlans)) {
                throw new CommonException("没有数据,无需导入!");
            }
            // The parsed entities are passed to the service as they come from the sheet, together
            // with the login user.
            purForecastService.modifyPlanNum(materialPlans, SpringSecurityUtils.getLoginUser(), "Excel导入");
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException("导入异常："+e.getMessage());
        }
        return ResponseResult.success();
    }

    /**
     * Returns the one uploaded file from the multipart map. An empty map fails with file_isNull
     * and a map with more than one entry fails as well, so the loop below runs exactly once.
     */
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        if (MapUtils.isEmpty(fileMap)) throw new CommonException("上传文件为空", "file_isNull");
        if (fileMap.size()>1) throw new CommonException("只接受单个文件导入");

        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        // With exactly one entry, the last value seen is the only one.
        while(keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        return file;
    }
    
    /**
     * Produces the printable forecast document for a supplier code and plan version in the current
     * project, returned as FileData inside the ResponseResult.
     */
    @ApiOperation(httpMethod = "POST", value = "采购预测模板打印")
    @RequestMapping("service/print")
    @ResponseBody
    public ResponseResult<FileData> print(@RequestParam String companyCode, @RequestParam String planVersion) {
        logger.debug("【采购预测模板打印】供应商编码为{},版本号为{}", companyCode, planVersion);
        // Both parameters are checked for blankness before the service runs; the debug line above
        // logs them even when they are blank.
        Assert.isNotBlank(companyCode, "供应商编码不能为空!"); 
        Assert.isNotBlank(planVersion, "版本号不能为空!");
        // The project id comes from ProjectUtils, not from the request.
        FileData fileData = purForecastService.print(ProjectUtils.getProjectId(), companyCode, planVersion);
        return ResponseResult.success(fileData);
    }
}
