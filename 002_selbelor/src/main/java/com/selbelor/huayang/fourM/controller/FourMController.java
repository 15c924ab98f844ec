/*
 * Exposes HTTP endpoints under /fourM that hand 4M report work to FourMService: paging supplier
 * relations, flagging suppliers, and creating, submitting, deleting and paging report headers. The
 * two paging endpoints share one pattern. They default a missing body to an empty query list,
 * strip unusable filter values, then call the service with pageSize before pageNo. The other
 * endpoints forward their body or parameters unchanged and wrap the service's returned value in
 * ResponseResult.success.
 */
package com.selbelor.huayang.fourM.controller;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fourM.entity.TBaseFourM;
import com.selbelor.huayang.fourM.service.FourMService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api("4M接口")
@RestController
@RequestMapping("/fourM")
public class FourMController {

    @Resource
    private FourMService fourMService;



    @ApiOperation(httpMethod = "POST",value = "4M相关合格供应商分页")
    @RequestMapping("/findByPage")
    public ResponseResult<PageView<CompanySapRelation>> queryFourMPage(@RequestParam(defaultValue = "0")int pageNo,
                                                                       @RequestParam(defaultValue = "10")int pageSize,
                                                                       @RequestBody(required = false) QueryParamWapper wapper){
        // The body is optional; a request with no body is treated as an empty query list, which
        // yields no filters.
        if (wapper == null) {
            wapper = new QueryParamWapper();
            wapper.setQueryParams(new ArrayList<>());
        }
        List<QueryParam> queryParams = wapper.getQueryParams();
        List<QueryParam> queryParamsNoNull = new ArrayList<>();
        // Drops any filter whose value is the literal text "null". For
        // [{status,"null"},{name,"abc"}] only name survives. Blank values are kept here, unlike in
        // findFourMByPage.
        for (QueryParam queryParam:queryParams){
            if (!"null".equals(queryParam.getValue())){
                queryParamsNoNull.add(queryParam);
            }
        }
        wapper.setQueryParams(queryParamsNoNull);
        // The service takes pageSize before pageNo, so the argument order is reversed from this
        // method's parameters.
        return ResponseResult.success(fourMService.selectPage(pageSize,pageNo,wapper));
    }


    @ApiOperation(httpMethod = "POST",value = "4M报告分页")
    @RequestMapping("/findFourMByPage")
    public ResponseResult<PageView<TBaseFourM>> findFourMByPage(@RequestParam(defaultValue = "0")int pageNo,
                                                                       @RequestParam(defaultValue = "10")int pageSize,
                                                                       @RequestBody(required = false) QueryParamWapper wapper){
        if (wapper == null) {
            wapper = new QueryParamWapper();
            wapper.setQueryParams(new ArrayList<>());
        }
        List<QueryParam> queryParams = wapper.getQueryParams();
        List<QueryParam> queryParamsNoNull = new ArrayList<>();
        for (QueryParam queryParam:queryParams){
            // Drops values that are the text "null" or that are empty after trimming, so "  " is
            // filtered out as well.
            if (!"null".equals(queryParam.getValue()) && !"".equals(queryParam.getValue().trim())){
                queryParamsNoNull.add(queryParam);
            }
        }
        wapper.setQueryParams(queryParamsNoNull);
        return ResponseResult.success(fourMService.selectFourMPage(pageSize,pageNo,wapper));
    }



    @ApiOperation(httpMethod = "POST",value = "更新4M相关供应商")
    @RequestMapping("/updateFourM")
    public ResponseResult<String> updateFourM(@RequestBody List<String> ids,
                                              @RequestParam(value = "type",required = true)String type){

        // The service reports a failure as a returned message rather than an exception, and either
        // message is wrapped in success, so callers must read the text to tell outcomes apart.
        return ResponseResult.success(fourMService.updateFourMSupplier(ids,type));
    }

    @ApiOperation(httpMethod = "POST",value = "新建4M报告")
    @RequestMapping("/createFourM")
    public ResponseResult<String> createFourM(@RequestBody JSONObject jsonObject){
        // The body is read as loose JSON. The date and report type come from the keys ending in
        // _$_eq, and fastjson's getDate converts the date value.
        Date fourMDate = jsonObject.getDate("fourMDate_$_eq");
        String type = jsonObject.getString("reportType_$_eq");
        // Passing false makes the service return its success message instead of the new report id.
        // If a report already exists for the same date, the call fails with CommonException.
        return ResponseResult.success(fourMService.createFourM(fourMDate,type,false));
    }

    @ApiOperation(httpMethod = "POST",value = "提交4m报告")
    @RequestMapping("/submitFourM")
    public ResponseResult<String> submitFourM(@RequestBody List<String> ids){
        // The whole call fails with an error naming the first report whose items changeStatus
        // rejects.
        return ResponseResult.success(fourMService.submitFourM(ids));
    }

    @ApiOperation(httpMethod = "POST",value = "删除4m报告")
    @RequestMapping("/deleteFourM")
    public ResponseResult<String> deleteFourM(@RequestBody List<String> ids){
        return ResponseResult.success(fourMService.deleteFourM(ids));
    }
}
