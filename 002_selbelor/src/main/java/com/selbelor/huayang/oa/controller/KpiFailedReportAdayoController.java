/*
 * Exposes the kpiFailedReport REST endpoints. Each one passes its query parameters and JSON body
 * straight to KpiFailedReportAdayoService and holds no logic of its own. Where the service returns
 * plain data, the controller wraps it with ResponseResult.success. surfaceCreate, create, upload
 * and getPMCBySapCode return the service's ResponseResult unchanged, so the service decides
 * success or failure for those.
 */
package com.selbelor.huayang.oa.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.certification.company.entity.Supplier;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.huayang.oa.service.KpiFailedReportAdayoService;
import com.selbelor.huayang.oa.vo.AssessmentCategoryVO;
import com.selbelor.huayang.oa.vo.KpiAdverseEventVO;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 绩效不良上报: called by OA (and the SAE platform), which open the adverse events, hence the
 * front/ paths.
 */
@RestController
@RequestMapping("kpiFailedReport")
public class KpiFailedReportAdayoController {

    @Resource
    private KpiFailedReportAdayoService kpiFailedReportAdayoService;

    @ApiOperation(httpMethod = "POST", value = "可发起的评估项（采购）")
    @RequestMapping("front/assessmentCategory2")
    public ResponseResult<List<AssessmentCategoryVO>> assessmentCategory2(@RequestParam(required = false) Integer level,
            @RequestBody(required = false) QueryParamWapper wapper) {
        return ResponseResult.success(kpiFailedReportAdayoService.assessmentCategory2(level, wapper));
    }

    /**
     * level is required here, so a request without it is rejected with 400 before the service
     * runs.
     */
    @ApiOperation(httpMethod = "POST", value = "可发起的评估项（供应商）")
    @RequestMapping("front/assessmentCategory")
    public ResponseResult<JSONArray> assessmentCategory(@RequestParam Integer level,
            @RequestBody(required = false) QueryParamWapper wapper) {
        return ResponseResult.success(kpiFailedReportAdayoService.assessmentCategory(level, wapper));
    }

    @ApiOperation(httpMethod = "GET", value = "部门与评估项的关系")
    @RequestMapping("front/departmentRelCategory")
    public ResponseResult<List<DicGroupItem>> departmentRelCategory(@RequestParam(required = false) String code) {
        return ResponseResult.success(kpiFailedReportAdayoService.departmentRelCategory(code));
    }

    @ApiOperation(httpMethod = "GET", value = "部门中担当该供应商的人员")
    @RequestMapping("front/findUsersInDepartment")
    public ResponseResult<List<User>> findUsersInDepartment(@RequestParam String departmentId, @RequestParam String cid) {
        return ResponseResult.success(kpiFailedReportAdayoService.findUsersInDepartment(departmentId, cid));
    }

    @ApiOperation(httpMethod = "POST", value = "供应商")
    @RequestMapping("front/findByPage")
    public ResponseResult<List<Supplier>> findByPage(@RequestParam(required = false) String roleEnum,
            @RequestBody(required = false) QueryParamWapper wapper) {
        return ResponseResult.success(kpiFailedReportAdayoService.findByPage(roleEnum, wapper));
    }

    /**
     * Calls the service's two-String findByPage overload, not the one behind front/findByPage; the
     * argument types pick the overload.
     */
    @ApiOperation(httpMethod = "GET", value = "字典项")
    @RequestMapping("front/findDicByPage")
    public ResponseResult<List<DicGroupItem>> findDicByPage(@RequestParam String dicGroupId, @RequestParam String code) {
        return ResponseResult.success(kpiFailedReportAdayoService.findByPage(dicGroupId, code));
    }

    /**
     * The body must be a JSON array of KpiAdverseEventVO, and the service builds the returned
     * ResponseResult itself.
     */
    @ApiOperation(httpMethod = "POST", value = "外部系统创建不良事件")
    @RequestMapping("front/surfaceCreate")
    public ResponseResult<String> surfaceCreate(@RequestBody List<KpiAdverseEventVO> list) {
        return kpiFailedReportAdayoService.surfaceCreate(list);
    }

    /**
     * oid and type are optional and reach the service as null when absent.
     */
    @ApiOperation(httpMethod = "POST", value = "OA创建不良事件")
    @RequestMapping("front/create")
    public ResponseResult<JSONObject> create(@RequestBody KpiAdverseEventVO kpiAdverseEvent,
            @RequestParam(required = false) String oid, @RequestParam(required = false) String type) {
        return kpiFailedReportAdayoService.create(kpiAdverseEvent, oid, type);
    }

    /**
     * The raw multipart request is passed on as is, so the service decides which file part to
     * read.
     */
    @ApiOperation(httpMethod = "POST", value = "上传责任证")
    @RequestMapping("front/upload")
    public ResponseResult<FileData> upload(MultipartHttpServletRequest request) {
        return kpiFailedReportAdayoService.upload(request);
    }

    /**
     * Needs both type and workNum as query parameters, alongside a JSON array of events in the
     * body.
     */
    @ApiOperation(httpMethod = "POST", value = "处理申诉")
    @RequestMapping("front/operation")
    public ResponseResult<String> operation(@RequestBody List<KpiAdverseEvent> list, @RequestParam String type,
            @RequestParam String workNum) {
        return ResponseResult.success(kpiFailedReportAdayoService.operation(list, type, workNum));
    }

    @ApiOperation(httpMethod = "GET", value = "供应商的PMC担当")
    @RequestMapping("front/getPMCBySapCode")
    public ResponseResult<List<String>> getPMCBySapCode(@RequestParam(required = false) String sapCode) {
        return kpiFailedReportAdayoService.getPMCBySapCode(sapCode);
    }

    /**
     * Takes KpiAdverseEvent entities directly rather than the VO type that surfaceCreate accepts.
     */
    @ApiOperation(httpMethod = "POST", value = "工时损失不良事件")
    @RequestMapping("front/addlostWorkKpiAdverseEvent")
    public ResponseResult<String> addlostWorkKpiAdverseEvent(@RequestBody List<KpiAdverseEvent> list) {
        return ResponseResult.success(kpiFailedReportAdayoService.addlostWorkKpiAdverseEvent(list));
    }
}
