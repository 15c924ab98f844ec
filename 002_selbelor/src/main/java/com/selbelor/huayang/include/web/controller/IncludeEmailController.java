/*
 * Serves the supplier contact records of the include mails under includeEmail/service/. Each
 * endpoint hands its input straight to IncludeEmailService and wraps any returned value in
 * ResponseResult.success; exceptions thrown by the service are not caught here.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeEmail;
import com.selbelor.huayang.include.service.IncludeEmailService;
import com.selbelor.huayang.include.vo.ExportExcelVo;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The supplier contacts of the include mails (sales, quality, ...): page, save, delete, import, export.
 */
@RestController
@RequestMapping("includeEmail")
public class IncludeEmailController {

    @Resource
    private IncludeEmailService includeEmailService;

    /**
     * Pages start at 1 with 10 rows by default. The filter body is optional, so a request without
     * one passes a null wapper to the service.
     */
    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        return ResponseResult.success(includeEmailService.selectByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoIncludeEmail> dataList) {
        // This endpoint always passes false as the service's second argument. The String the
        // service returns becomes the response data.
        return ResponseResult.success(includeEmailService.addOrUpdateData(dataList, false));
    }

    @RequestMapping("service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoIncludeEmail> dataList) {
        return ResponseResult.success(includeEmailService.deleteData(dataList));
    }

    @RequestMapping("service/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        return ResponseResult.success(includeEmailService.importExcel(request));
    }

    @RequestMapping("service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        // The method returns nothing, so the template can reach the client only through what the
        // service writes to response.
        includeEmailService.getImportExcelTemplate(response);
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody ExportExcelVo exportVo, HttpServletResponse response) {
        // Here the body is required, unlike in selectByPage, because @RequestBody defaults to
        // required; it arrives as an ExportExcelVo.
        includeEmailService.exportExcel(exportVo, response);
    }
}
