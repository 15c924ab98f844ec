/*
 * Serves the whole-pack numbers of the materials under includePack/service/. Besides paging,
 * saving, deleting, approving, importing and exporting, it offers a recalculation of amounts and
 * an average price lookup per material. Each endpoint delegates straight to IncludePackService and
 * wraps any return value in ResponseResult.success.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludePack;
import com.selbelor.huayang.include.service.IncludePackService;
import com.selbelor.huayang.include.vo.ApprovalExportExcelVo;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The whole-pack numbers of the materials, priced from the material's price; a buyer's save waits for a leader's allowData.
 */
@RestController
@RequestMapping("includePack")
public class IncludePackController {

    /**
     * Every endpoint below goes through this single injected service.
     */
    @Resource
    private IncludePackService includePackService;

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // pageNo defaults to 1 and pageSize to 10. The wrapper body may be missing, in which case
        // null reaches the service.
        return ResponseResult.success(includePackService.selectByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoIncludePack> dataList) {
        // The whole list is saved in one service call, and the service's String result is returned
        // as the data.
        return ResponseResult.success(includePackService.addOrUpdateData(dataList));
    }

    @RequestMapping("service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoIncludePack> dataList) {
        return ResponseResult.success(includePackService.deleteData(dataList));
    }

    /** Approval by a purchasing leader or an administrator. */
    @RequestMapping("service/allowData")
    public ResponseResult<String> allowData(@RequestBody List<TAdayoIncludePack> dataList) {
        // The rows to approve are sent back as full objects of the same type that addOrUpdateData
        // takes.
        return ResponseResult.success(includePackService.allowData(dataList));
    }

    @RequestMapping("service/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        // The whole multipart request goes to the service, which is left to pick the file out of
        // it.
        return ResponseResult.success(includePackService.importExcel(request));
    }

    @RequestMapping("service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        includePackService.getImportExcelTemplate(response);
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody ApprovalExportExcelVo exportVo, HttpServletResponse response) {
        // The export takes an ApprovalExportExcelVo, unlike the plain QueryParamWapper of the
        // material and supplier exports; the output leaves only through response.
        includePackService.exportExcel(exportVo, response);
    }

    @RequestMapping("service/reCalculateAmount")
    public ResponseResult<String> reCalculateAmount(@RequestBody(required = false) QueryParamWapper wapper) {
        // The wrapper is optional, so a request with no body passes null to the recalculation.
        return ResponseResult.success(includePackService.reCalculateAmount(wapper));
    }

    @RequestMapping("service/getAveragePrice")
    public ResponseResult<BigDecimal> getAveragePrice(String materialCode) {
        // materialCode has no annotation, so Spring binds it from the request parameter of that
        // name and passes null when that parameter is absent.
        return ResponseResult.success(includePackService.getAveragePrice(materialCode));
    }
}
