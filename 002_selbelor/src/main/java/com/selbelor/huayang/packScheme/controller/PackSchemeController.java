/*
 * Exposes packing-scheme operations over HTTP under the packScheme path. Every handler passes its
 * arguments unchanged to PackSchemeService. It then either wraps the returned value with
 * ResponseResult.success or, for the void export handlers, leaves the service to write the
 * HttpServletResponse. No mapping restricts the HTTP verb, so each one answers any method. Nothing
 * is caught here, so an exception from the service leaves the handler without the success wrapper.
 */
package com.selbelor.huayang.packScheme.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.packScheme.entity.TAdayoPackScheme;
import com.selbelor.huayang.packScheme.service.PackSchemeService;
import com.selbelor.huayang.packScheme.vo.SignDataVo;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Packing schemes. tableType is the screen's kind: "sup" a supplier's own schemes, "show" the approved ones.
 */
@RestController
@RequestMapping("packScheme")
public class PackSchemeController {

    @Resource
    private PackSchemeService packSchemeService;

    /**
     * pageNo and pageSize fall back to 1 and 10 when absent. The filter body is optional, so
     * wapper reaches the service as null when no body is sent. tableType is a plain request
     * parameter and is null when it is missing.
     */
    @RequestMapping(value = "selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(name = "pageNo", defaultValue = "1") int pageNo,
                                                 @RequestParam(name = "pageSize", defaultValue = "10") int pageSize,
                                                 String tableType, @RequestBody(required = false) QueryParamWapper wapper) {
        return ResponseResult.success(packSchemeService.selectByPage(pageNo, pageSize, tableType, wapper));
    }

    /**
     * tableType comes from the query string and the scheme from the JSON body; updateData takes
     * its input the same way.
     */
    @RequestMapping(value = "addData")
    public ResponseResult<String> addData(String tableType, @RequestBody TAdayoPackScheme packScheme) {
        return ResponseResult.success(packSchemeService.addData(tableType, packScheme));
    }

    @RequestMapping(value = "updateData")
    public ResponseResult<String> updateData(String tableType, @RequestBody TAdayoPackScheme packScheme) {
        return ResponseResult.success(packSchemeService.updateData(tableType, packScheme));
    }

    /**
     * The schemes to delete arrive as a JSON array in the body; send and reject take their lists
     * the same way.
     */
    @RequestMapping(value = "deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoPackScheme> list) {
        return ResponseResult.success(packSchemeService.deleteData(list));
    }

    /**
     * A scheme is addressed by its number plus its version, both plain request parameters, here
     * and in deleteDataByVersionAndNo.
     */
    @RequestMapping(value = "getDataByVersionAndNo")
    public ResponseResult<TAdayoPackScheme> getDataByVersionAndNo(String schemeNo, String version) {
        return ResponseResult.success(packSchemeService.getDataByVersionAndNo(schemeNo, version));
    }

    @RequestMapping(value = "deleteDataByVersionAndNo")
    public ResponseResult<String> deleteDataByVersionAndNo(String schemeNo, String version) {
        return ResponseResult.success(packSchemeService.deleteDataByVersionAndNo(schemeNo, version));
    }

    @RequestMapping(value = "getVersionList")
    public ResponseResult<List<String>> getVersionList(String schemeNo) {
        return ResponseResult.success(packSchemeService.getVersionList(schemeNo));
    }

    /**
     * The whole multipart request is handed on, so reading the uploaded file is left to the
     * service; importExcelTemplate does the same.
     */
    @RequestMapping(value = "importExcel")
    public ResponseResult<String> importExcel(String tableType, MultipartHttpServletRequest request) {
        return ResponseResult.success(packSchemeService.importExcel(tableType, request));
    }

    /**
     * Export handlers return nothing: the service writes the file into the response, so no
     * ResponseResult is produced.
     */
    @RequestMapping(value = "exportExcel")
    public void exportExcel(String tableType, String schemeNo, String version, HttpServletResponse response) {
        packSchemeService.exportExcel(tableType, schemeNo, version, response);
    }

    /**
     * Unlike exportExcel, the scheme to export is taken from the request body rather than from
     * schemeNo and version parameters.
     */
    @RequestMapping(value = "exportExcel2")
    public void exportExcel2(String tableType, @RequestBody TAdayoPackScheme packScheme, HttpServletResponse response) {
        packSchemeService.exportExcel2(tableType, packScheme, response);
    }

    @RequestMapping(value = "exportExcelTemplate")
    public void exportExcelTemplate(HttpServletResponse response) {
        packSchemeService.exportExcelTemplate(response);
    }

    @RequestMapping(value = "importExcelTemplate")
    public ResponseResult<String> importExcelTemplate(MultipartHttpServletRequest request) {
        return ResponseResult.success(packSchemeService.importExcelTemplate(request));
    }

    /**
     * Takes the same optional filter body as selectByPage, so a request without a body gives a
     * null wapper.
     */
    @RequestMapping(value = "summaryExportExcel")
    public void summaryExportExcel(String tableType, @RequestBody(required = false) QueryParamWapper wapper,
                                   HttpServletResponse response) {
        packSchemeService.summaryExportExcel(tableType, wapper, response);
    }

    @RequestMapping(value = "send")
    public ResponseResult<String> send(@RequestBody List<TAdayoPackScheme> list) {
        return ResponseResult.success(packSchemeService.send(list));
    }

    @RequestMapping(value = "reject")
    public ResponseResult<String> reject(@RequestBody List<TAdayoPackScheme> list) {
        return ResponseResult.success(packSchemeService.reject(list));
    }

    /**
     * Starts the approval of the schemes by the process of this key, the signers of configDataMapping
     * being its variables.
     */
    @RequestMapping(value = "approval")
    public ResponseResult<String> approval(@RequestBody SignDataVo signData, String processDefinition) {
        // signData is read from the JSON body and processDefinition from a request parameter.
        return ResponseResult.success(packSchemeService.approval(signData, processDefinition));
    }

    @RequestMapping(value = "getSignData")
    public ResponseResult<List<SignDataVo>> getSignData() {
        return ResponseResult.success(packSchemeService.getSignData());
    }
}
