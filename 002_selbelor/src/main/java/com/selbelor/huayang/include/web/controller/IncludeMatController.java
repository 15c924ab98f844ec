/*
 * Serves the material-level include parameters under includeMat/service/. The endpoints page,
 * save, delete, approve, import from Excel, download the template and export. Each passes its
 * input straight to IncludeMatService and wraps any result in ResponseResult.success.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeMat;
import com.selbelor.huayang.include.service.IncludeMatService;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The material-level include parameters; a buyer's save waits for a leader's allowData.
 */
@RestController
@RequestMapping("includeMat")
public class IncludeMatController {

    /**
     * This is the only collaborator; the controller holds no state between requests.
     */
    @Resource
    private IncludeMatService includeMatService;

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // Pages start at 1 with 10 rows by default. A request with no body hands the service a
        // null wapper.
        return ResponseResult.success(includeMatService.selectByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoIncludeMat> dataList) {
        // Unlike the email contacts, no flag goes with the list; all rows are sent to the service
        // in one call, and its String result is returned.
        return ResponseResult.success(includeMatService.addOrUpdateData(dataList));
    }

    @RequestMapping("service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoIncludeMat> dataList) {
        return ResponseResult.success(includeMatService.deleteData(dataList));
    }

    /** Approval by a purchasing leader or an administrator. */
    @RequestMapping("service/allowData")
    public ResponseResult<String> allowData(@RequestBody List<TAdayoIncludeMat> dataList) {
        // This takes the same row type as addOrUpdateData, so the client sends back the rows it
        // wants approved, as a list in the body.
        return ResponseResult.success(includeMatService.allowData(dataList));
    }

    @RequestMapping("service/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        // The raw multipart request is handed over as it is, so finding the uploaded file is left
        // to the service.
        return ResponseResult.success(includeMatService.importExcel(request));
    }

    @RequestMapping("service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        includeMatService.getImportExcelTemplate(response);
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody QueryParamWapper exportVo, HttpServletResponse response) {
        // The export filter comes as a QueryParamWapper body. It is required here, although
        // selectByPage accepts none.
        includeMatService.exportExcel(exportVo, response);
    }
}
