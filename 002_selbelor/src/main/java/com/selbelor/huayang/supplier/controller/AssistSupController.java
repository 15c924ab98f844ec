/*
 * REST endpoints for temporary and outsourced supplier applications, mounted under "assistSup".
 * Each method only forwards its arguments to AssistSupService and wraps the returned value in a
 * successful ResponseResult, so all checks and persistence happen in the service. The mappings
 * name no HTTP method, so Spring accepts any method even though the documentation says POST.
 */
package com.selbelor.huayang.supplier.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.supplier.service.AssistSupService;
import com.selbelor.huayang.supplier.vo.TemporarySupVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "临时供应商")
@RestController
@RequestMapping("assistSup")
public class AssistSupController {

    @Resource
    private AssistSupService assistSupService;

    @ApiOperation(httpMethod = "POST", value = "创建或修改外协供应商")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<TemporarySupVO> createOrUpdate(@RequestBody TemporarySupVO data, Boolean extend) {
        return ResponseResult.success(assistSupService.createOrUpdate(data, extend));
    }

    @ApiOperation(httpMethod = "POST", value = "修改临时供应商状态")
    @RequestMapping("service/changeStatus")
    @ResponseBody
    public ResponseResult<String> changeStatus(@RequestParam(required = false)String sapCode, String type, @RequestBody(required = false) List<String> ids) {
        return ResponseResult.success(assistSupService.changeStatus(sapCode, type, ids));
    }

    @ApiOperation(httpMethod = "POST", value = "根据sap编码或申请表ID获取申请表")
    @RequestMapping("service/getTempTemporarySupVOBySapCode")
    @ResponseBody
    public ResponseResult<TemporarySupVO> getTempTemporarySupVOBySapCode(@RequestParam(required = false)String sapCode, @RequestParam(required = false)String
            supplierApplyId) {
        return ResponseResult.success(assistSupService.getTempTemporarySupVOBySapCode(sapCode, supplierApplyId));
    }

    @ApiOperation(httpMethod = "POST", value = "临时保存数据")
    @RequestMapping("service/saveTemp")
    @ResponseBody
    public ResponseResult<TemporarySupVO> saveTemp(@RequestBody TemporarySupVO data) {
        return ResponseResult.success(assistSupService.saveTemp(data));
    }
}
