/*
 * Serves harmfulReportHead requests by delegating to TAdayoHarmfulReportHeadService. It offers a
 * paged query filtered by a JSON QueryParamWapper, plus create, update and delete calls, and wraps
 * each service result in ResponseResult.success.
 */
package com.selbelor.huayang.harmfulReport.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportHead;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulReportHeadService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("harmfulReportHead")
public class TAdayoHarmfulReportHeadController {

    @Resource
    private TAdayoHarmfulReportHeadService harmfulReportHeadService;

    /**
     * pageNo and pageSize default to 1 and 10; unlike the body listing, this query takes no
     * dataType parameter.
     */
    @RequestMapping(value = "selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(name = "pageNo", defaultValue = "1") int pageNo,
                                                 @RequestParam(name = "pageSize", defaultValue = "10") int pageSize,
                                                 @RequestBody QueryParamWapper wapper) {
        return ResponseResult.success(harmfulReportHeadService.selectByPage(pageNo, pageSize, wapper));
    }

    /**
     * Creating a head needs only projectName, taken from a request parameter; when it is absent,
     * the service receives null.
     */
    @RequestMapping(value = "addData")
    public ResponseResult<String> addData(String projectName) {
        return ResponseResult.success(harmfulReportHeadService.addData(projectName));
    }

    /**
     * Update and delete both take a JSON array of head entities, so several heads can change in
     * one request.
     */
    @RequestMapping(value = "updateData")
    public ResponseResult<String> updateData(@RequestBody List<TAdayoHarmfulReportHead> headList) {
        return ResponseResult.success(harmfulReportHeadService.updateData(headList));
    }

    @RequestMapping(value = "deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoHarmfulReportHead> headList) {
        return ResponseResult.success(harmfulReportHeadService.deleteData(headList));
    }
}
