/*
 * Exposes the over-delivery approval screen over HTTP and forwards each call to
 * IncludeApprovalService. It covers listing, process detail and image, plan and licence data,
 * applying, approving or rejecting, licence refreshes, and two exports. Endpoints that depend on
 * time pass the current server time, and getOneDeliveryLicense also passes the current user from
 * IncludeCommonUtil.
 */
package com.selbelor.huayang.include.web.controller;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.util.IncludeCommonUtil;
import com.selbelor.huayang.include.vo.AllowOrRejectVo;
import com.selbelor.huayang.include.vo.ApprovalDetail;
import com.selbelor.huayang.include.vo.ApprovalExportExcelVo;
import com.selbelor.huayang.include.vo.DataVo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The over-delivery approval screen (超交审批): dataType 1 is the purchaser's list, any other the
 * supplier's; approvers allow or reject through allowOrRejectApproval.
 */
@RestController
@RequestMapping("includeApproval")
public class IncludeApprovalController {

    @Resource
    private IncludeApprovalService includeApprovalService;

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            Boolean showAll, int dataType, @RequestBody(required = false) QueryParamWapper wapper) {
        // dataType is a primitive int, so it must be sent. showAll may be null, and the body is
        // optional.
        return ResponseResult.success(includeApprovalService.selectByPage(pageNo, pageSize, showAll, dataType, wapper));
    }

    @RequestMapping("service/getApprovalDetail")
    public ResponseResult<List<ApprovalDetail>> getApprovalDetail(String instanceId) {
        // Returns the approval steps of one process instance.
        return ResponseResult.success(includeApprovalService.getApprovalDetail(instanceId));
    }

    @RequestMapping("service/getImage")
    public void getImage(String instanceId, String processKey, HttpServletResponse response) {
        // Writes the image for the instance and process key into the response.
        includeApprovalService.getImage(instanceId, processKey, response);
    }

    @RequestMapping("service/getData")
    public ResponseResult<DataVo> getData(@RequestBody DataVo dataVo) {
        // The DataVo both carries the request and is the shape of the answer.
        return ResponseResult.success(includeApprovalService.getData(dataVo));
    }

    @RequestMapping("service/getTestData")
    public ResponseResult<DataVo> getTestData(@RequestBody DataVo dataVo) {
        return ResponseResult.success(includeApprovalService.getTestData(dataVo));
    }

    @RequestMapping("service/getFinalPlanByMaterialCodeAndSapCode")
    public ResponseResult<DataVo> getFinalPlanByMaterialCodeAndSapCode(String materialCode, String sapCode) {
        // The plan is asked for as of the current server time.
        return ResponseResult.success(includeApprovalService.getFinalPlanByMaterialCodeAndSapCode(materialCode, sapCode, new Date()));
    }

    @RequestMapping("service/querySupFinalPlanByMaterialCode")
    public ResponseResult<DataVo> querySupFinalPlanByMaterialCode(String materialCode, String type) {
        return ResponseResult.success(includeApprovalService.querySupFinalPlanByMaterialCode(materialCode, type));
    }

    @RequestMapping("service/getLicenseByMaterialCodeAndPreDayList")
    public ResponseResult<JSONObject> getLicenseByMaterialCodeAndPreDayList(String sapCode, String materialCode,
            @RequestBody List<Integer> preDayList) {
        // The days to look at come as a list of integers in the body. The answer is a free-form
        // JSON object.
        return ResponseResult.success(includeApprovalService.getLicenseByMaterialCodeAndPreDayList(sapCode, materialCode, preDayList));
    }

    /** A supplier applies for its own SAP code (sapCode empty), a purchaser for the supplier of sapCode; type "I" checks invoices. */
    @RequestMapping("service/addApproval")
    public ResponseResult<Boolean> addApproval(@RequestBody List<DataVo> dataVoList, String type, String sapCode) {
        return ResponseResult.success(includeApprovalService.addApproval(dataVoList, type, sapCode));
    }

    /** type "allow" or "reject", by the current approver. */
    @RequestMapping("service/allowOrRejectApproval")
    public ResponseResult<Boolean> allowOrRejectApproval(@RequestBody AllowOrRejectVo allowOrRejectVo, String type) {
        // The third argument is fixed to false for every call through this endpoint.
        return ResponseResult.success(includeApprovalService.allowOrRejectApproval(allowOrRejectVo, type, false));
    }

    @RequestMapping("service/refreshLicenseBySapList")
    public ResponseResult<String> refreshLicenseBySapList(@RequestBody List<String> sapList) {
        // The SAP codes come as a JSON list in the body.
        includeApprovalService.refreshLicenseBySapList(sapList);
        return ResponseResult.success();
    }

    @RequestMapping("service/getOneDeliveryLicense")
    public ResponseResult<TAdayoDeliveryLicense> getOneDeliveryLicense(String materialCode, String sapCode, String source) {
        // The licence is built for the current user, as given by IncludeCommonUtil, at the current
        // time, with source passed through.
        return ResponseResult.success(includeApprovalService.getOneDeliveryLicense(materialCode, sapCode, IncludeCommonUtil.getCreateUser(), new Date(), source));
    }

    @RequestMapping("service/initOtherLicense")
    public ResponseResult<String> initOtherLicense() {
        // Takes no parameters and returns an empty success.
        includeApprovalService.initOtherLicense();
        return ResponseResult.success();
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody ApprovalExportExcelVo approvalExportExcelVo, HttpServletResponse response) {
        // Streams the file into the response instead of returning data.
        includeApprovalService.exportExcel(approvalExportExcelVo, response);
    }

    /** The delivery lines of the over-delivered delivery orders; queryParams is a QueryParamWapper as JSON. */
    @RequestMapping("service/exportIncludeExcel")
    public ResponseResult<FileData> exportIncludeExcel(String queryParams) {
        // Unlike exportExcel, the file comes back inside the ResponseResult as a FileData.
        return ResponseResult.success(includeApprovalService.exportIncludeExcel(queryParams));
    }
}
