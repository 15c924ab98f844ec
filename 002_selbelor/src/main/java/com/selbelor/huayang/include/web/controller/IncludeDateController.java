/*
 * Exposes the holiday dates over HTTP, passing each call straight to IncludeDateService. It offers
 * a paged list, saving, deletion, Excel import, a template download and an export.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeDate;
import com.selbelor.huayang.include.service.IncludeDateService;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The holidays, on which no delivery licence is given: page, save, delete, import, export.
 */
@RestController
@RequestMapping("includeDate")
public class IncludeDateController {

    @Resource
    private IncludeDateService includeDateService;

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // The query body is optional, so without it a null wrapper reaches the service.
        return ResponseResult.success(includeDateService.selectByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoIncludeDate> dataList, Integer flag) {
        // flag is an Integer parameter, so a request without it passes null.
        return ResponseResult.success(includeDateService.addOrUpdateData(dataList, flag));
    }

    @RequestMapping("service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoIncludeDate> dataList) {
        return ResponseResult.success(includeDateService.deleteData(dataList));
    }

    @RequestMapping("service/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        // The multipart request goes to the service unread.
        return ResponseResult.success(includeDateService.importExcel(request));
    }

    @RequestMapping("service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        // The template is written into the response, not returned.
        includeDateService.getImportExcelTemplate(response);
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody QueryParamWapper wapper, HttpServletResponse response) {
        // Unlike selectByPage, the export requires a query body.
        includeDateService.exportExcel(wapper, response);
    }
}
