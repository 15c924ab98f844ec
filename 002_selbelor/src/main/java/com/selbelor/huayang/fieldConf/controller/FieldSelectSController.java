/*
 * Exposes HTTP endpoints under fieldSelect/service for the options attached to a field key:
 * listing by key, paging, saving, and soft deletion. Handlers forward to FieldSelectService, whose
 * implementation checks the logged-in user and the input and throws CommonException on bad input.
 * Each returned value is wrapped with ResponseResult.success.
 */
package com.selbelor.huayang.fieldConf.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelect;
import com.selbelor.huayang.fieldConf.service.FieldSelectService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("fieldSelect")
public class FieldSelectSController {

    @Resource
    private FieldSelectService selectService;

    /**
     * The service returns only enabled options for the key, so an unknown key gives an empty list
     * rather than an error.
     */
    @ApiOperation(httpMethod = "GET", value = "根据字段编码获取选择项")
    @RequestMapping(value = "service/getSelectDataByFieldKey")
    public ResponseResult<List<TAdayoFieldSelect>> getSelectDataByFieldKey(String fieldKey) {
        return ResponseResult.success(selectService.getSelectDataByFieldKey(fieldKey));
    }

    /**
     * The service adds an enabled-only criterion before applying the body's filters, so disabled
     * options are excluded from every page.
     */
    @ApiOperation(httpMethod = "POST", value = "分页")
    @RequestMapping(value = "service/selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper wapper){
        PageView pageView = selectService.selectByPage(pageNo,pageSize ,wapper);
        return ResponseResult.success(pageView);
    }

    /**
     * Inserts when no id is sent and no disabled row has the same key and code; otherwise it
     * updates, possibly reviving a disabled row.
     */
    @ApiOperation(httpMethod = "POST", value = "新增修改")
    @RequestMapping(value = "service/addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody TAdayoFieldSelect adayoPpapSelect){
        String msg = selectService.addOrUpdateData(adayoPpapSelect);
        return ResponseResult.success(msg);
    }

    /**
     * Each listed option is disabled rather than removed, and only the id of each body is used.
     */
    @ApiOperation(httpMethod = "POST", value = "删除")
    @RequestMapping(value = "service/deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoFieldSelect> adayoPpapSelect) {
        String msg = selectService.deleteData( adayoPpapSelect );
        return ResponseResult.success( msg );
    }
}
