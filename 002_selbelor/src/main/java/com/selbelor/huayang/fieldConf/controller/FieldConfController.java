/*
 * Exposes HTTP endpoints under fieldConf/service for field configuration records: lookup by data
 * type, paging, save, and delete. Each handler passes its input straight to FieldConfService and
 * wraps the result with ResponseResult.success, so any validation and error handling happen in the
 * service or beyond.
 */
package com.selbelor.huayang.fieldConf.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConf;
import com.selbelor.huayang.fieldConf.service.FieldConfService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("fieldConf")
public class FieldConfController {

    /**
     * The only state the controller holds; every handler shares this injected service.
     */
    @Autowired
    private FieldConfService fieldConfService;

    @ApiOperation(httpMethod = "GET", value = "获取动态字段")
    @RequestMapping(value = "service/getAllFieldsConfigByDataType")
    public ResponseResult<List<TAdayoFieldConf>> getAllFieldsConfigByDataType(String dataType){
        return ResponseResult.success(fieldConfService.getAllFieldsConfigByDataType(dataType));
    }
    /**
     * pageNo and pageSize are bound from request parameters, while the filter wrapper is read from
     * the JSON body.
     */
    @ApiOperation(httpMethod = "POST", value = "字段配置分页")
    @RequestMapping(value = "service/selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper wapper){
        PageView pageView = fieldConfService.selectByPage(pageNo,pageSize ,wapper);
        return ResponseResult.success(pageView);
    }

    @ApiOperation(httpMethod = "POST", value = "新增修改字段配置")
    @RequestMapping(value = "service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody TAdayoFieldConf adayoPpapFieldConf){
        String msg = fieldConfService.addOrUpdateData(adayoPpapFieldConf);
        return ResponseResult.success(msg);
    }

    /**
     * Takes a list so that several records can be handled in one call, and the service's message
     * string becomes the payload.
     */
    @ApiOperation(httpMethod = "POST", value = "删除字段配置")
    @RequestMapping(value = "service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoFieldConf> adayoPpapFieldConf) {
        String msg = fieldConfService.deleteData( adayoPpapFieldConf );
        return ResponseResult.success( msg );
    }

}
