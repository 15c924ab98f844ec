/*
 * Serves the material stock records counted by the licence calculation under
 * includeStock/service/. It offers paging, saving, deleting, Excel import and template download,
 * with no export or approval endpoint. Each call is forwarded to IncludeStockService, and any
 * result is wrapped in ResponseResult.success.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeStock;
import com.selbelor.huayang.include.service.IncludeStockService;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The materials' stock that the licence calculation counts.
 */
@RestController
@RequestMapping("includeStock")
public class IncludeStockController {

    /**
     * Every endpoint delegates to this injected service.
     */
    @Resource
    private IncludeStockService includeStockService;

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // Pages default to 1 and 10 rows; a missing body gives the service a null wrapper.
        return ResponseResult.success(includeStockService.selectByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoIncludeStock> dataList) {
        // All submitted rows go to the service in one call, and its String message is returned.
        return ResponseResult.success(includeStockService.addOrUpdateData(dataList));
    }

    @RequestMapping("service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoIncludeStock> dataList) {
        return ResponseResult.success(includeStockService.deleteData(dataList));
    }

    @RequestMapping("service/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        // The raw multipart request is passed on, so the service locates the file.
        return ResponseResult.success(includeStockService.importExcel(request));
    }

    @RequestMapping("service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        // The method returns void, so the template can reach the client only through response.
        includeStockService.getImportExcelTemplate(response);
    }
}
