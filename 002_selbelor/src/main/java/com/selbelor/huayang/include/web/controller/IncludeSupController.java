/*
 * Serves the supplier-level include parameters under includeSup/service/. Like the material
 * controller, it offers paging, saving, deleting, approval through allowData, Excel import,
 * template download and export, each delegating to IncludeSupService and wrapping any result in
 * ResponseResult.success.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeSup;
import com.selbelor.huayang.include.service.IncludeSupService;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The supplier-level include parameters; a buyer's save waits for a leader's allowData.
 */
@RestController
@RequestMapping("includeSup")
public class IncludeSupController {

    /**
     * This is the controller's single collaborator; no state is kept here.
     */
    @Resource
    private IncludeSupService includeSupService;

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // pageNo defaults to 1 and pageSize to 10; with no body, null is passed as the wrapper.
        return ResponseResult.success(includeSupService.selectByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoIncludeSup> dataList) {
        // The list goes to the service in one call, and the String it returns becomes the response
        // data.
        return ResponseResult.success(includeSupService.addOrUpdateData(dataList));
    }

    @RequestMapping("service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoIncludeSup> dataList) {
        return ResponseResult.success(includeSupService.deleteData(dataList));
    }

    /** Approval by a purchasing leader or an administrator. */
    @RequestMapping("service/allowData")
    public ResponseResult<String> allowData(@RequestBody List<TAdayoIncludeSup> dataList) {
        // The client sends back full row objects of the saved type for approval.
        return ResponseResult.success(includeSupService.allowData(dataList));
    }

    @RequestMapping("service/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        // The multipart request is handed over whole, and the service reads the upload from it.
        return ResponseResult.success(includeSupService.importExcel(request));
    }

    @RequestMapping("service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        // Output goes only through the servlet response, since the method returns nothing.
        includeSupService.getImportExcelTemplate(response);
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody QueryParamWapper exportVo, HttpServletResponse response) {
        // The export filter is a required QueryParamWapper body, unlike the optional one of
        // selectByPage.
        includeSupService.exportExcel(exportVo, response);
    }
}
