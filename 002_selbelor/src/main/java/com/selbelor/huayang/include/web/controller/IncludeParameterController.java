/*
 * Serves the named parameters of the licence calculation under includeParameter/service/ with
 * paging, saving, deleting, Excel import, template download and export. Each endpoint forwards its
 * input to IncludeParameterService and wraps any returned value in ResponseResult.success.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeParameter;
import com.selbelor.huayang.include.service.IncludeParameterService;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The named parameters (PARAMSA, PARAMSB, PARAMSC ...) of the licence calculation.
 */
@RestController
@RequestMapping("includeParameter")
public class IncludeParameterController {

    /**
     * This is the only dependency; each request is passed through to it.
     */
    @Resource
    private IncludeParameterService includeParameterService;

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // The defaults are page 1 with 10 rows. Without a body, the wrapper the service receives
        // is null.
        return ResponseResult.success(includeParameterService.selectByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoIncludeParameter> dataList) {
        // The list is saved in one call, and the service's String reply becomes the response data.
        return ResponseResult.success(includeParameterService.addOrUpdateData(dataList));
    }

    @RequestMapping("service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoIncludeParameter> dataList) {
        return ResponseResult.success(includeParameterService.deleteData(dataList));
    }

    @RequestMapping("service/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        // The service receives the multipart request itself rather than a single file.
        return ResponseResult.success(includeParameterService.importExcel(request));
    }

    @RequestMapping("service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        // Nothing is returned, so the template reaches the client only through what the service
        // writes to response.
        includeParameterService.getImportExcelTemplate(response);
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody QueryParamWapper exportVo, HttpServletResponse response) {
        // Unlike the paging body, this filter body is required, because @RequestBody defaults to
        // required.
        includeParameterService.exportExcel(exportVo, response);
    }
}
