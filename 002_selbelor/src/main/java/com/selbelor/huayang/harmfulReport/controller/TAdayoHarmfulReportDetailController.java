/*
 * Routes harmfulReportDetail requests to TAdayoHarmfulReportDetailService and wraps each returned
 * string in ResponseResult.success. Rows travel as JSON lists of TAdayoHarmfulReportDetail in the
 * request body, while the bill number, data type or status travel as plain request parameters
 * beside them.
 */
package com.selbelor.huayang.harmfulReport.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetail;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulReportDetailService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("harmfulReportDetail")
public class TAdayoHarmfulReportDetailController {

    @Resource
    private TAdayoHarmfulReportDetailService harmfulReportDetailService;

    /**
     * Receives all rows to mark in a single call; the controller neither filters nor validates the
     * list before the service sees it.
     */
    @ApiOperation(httpMethod = "POST", value = "一键ND")
    @RequestMapping(value = "/oneKeyND")
    public ResponseResult<String> oneKeyND(@RequestBody List<TAdayoHarmfulReportDetail> list) {
        return ResponseResult.success(harmfulReportDetailService.oneKeyND(list));
    }

    @ApiOperation(httpMethod = "POST", value = "删除报告")
    @RequestMapping(value = "/deleteReportData")
    public ResponseResult<String> deleteData(String billNo, Integer dataType, @RequestBody List<TAdayoHarmfulReportDetail> list) {
        return ResponseResult.success(harmfulReportDetailService.deleteData(billNo, dataType, list));
    }

    @ApiOperation(httpMethod = "POST", value = "新增报告")
    @RequestMapping(value = "/addReportData")
    public ResponseResult<String> addData(String billNo, Integer dataType) {
        return ResponseResult.success(harmfulReportDetailService.addData(billNo, dataType));
    }

    @ApiOperation(httpMethod = "POST", value = "修改报告")
    @RequestMapping(value = "/updateReportData")
    public ResponseResult<String> updateData(String billNo, Integer dataType, @RequestBody List<TAdayoHarmfulReportDetail> list) {
        return ResponseResult.success(harmfulReportDetailService.updateData(billNo, dataType, list));
    }

    @ApiOperation(httpMethod = "POST", value = "处理文件新增、删除")
    @RequestMapping(value = "/dealFile")
    public ResponseResult<String> dealFile(int billStatus, String fileName, @RequestBody List<TAdayoHarmfulReportDetail> list) {
        return ResponseResult.success(harmfulReportDetailService.dealFile(billStatus, fileName, list));
    }

    @ApiOperation(httpMethod = "POST", value = "延期")
    @RequestMapping(value = "/delayData")
    public ResponseResult<String> delayData(String billNo, @RequestBody List<TAdayoHarmfulReportDetail> list) {
        return ResponseResult.success(harmfulReportDetailService.delayData(billNo, list));
    }
}
