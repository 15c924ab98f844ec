/*
 * REST endpoints under "scanPermission" for maintaining scan permission records. Each handler
 * forwards its body or paging parameters to ScanPermissionService and returns the service result
 * wrapped by ResponseResult.success.
 */
package com.selbelor.huayang.scan.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.entity.TAdayoScanPermission;
import com.selbelor.huayang.scan.service.ScanPermissionService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("scanPermission")
public class ScanPermissionController {

    @Autowired
    private ScanPermissionService permissionService;

    @ApiOperation(httpMethod = "POST",value = "权限页面分页查询")
    @RequestMapping("/findByPage")
    public ResponseResult<PageView<TAdayoScanPermission>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                     @RequestParam(defaultValue = "10") int pageSize,
                                                                     @RequestBody(required = false) QueryParamWapper wapper){

        return ResponseResult.success(permissionService.findByPage(pageNo, pageSize, wapper));
    }

    @ApiOperation(httpMethod = "POST",value = "新增")
    @RequestMapping("/addPermission")
    public ResponseResult<String> addPermission(@RequestBody TAdayoScanPermission tAdayoScanPermission){

        // The full permission record from the body is passed as is; any checks on it happen in the
        // service.
        return ResponseResult.success(permissionService.addPermission(tAdayoScanPermission));
    }


    @ApiOperation(httpMethod = "POST",value = "修改")
    @RequestMapping("/updatePermission")
    public ResponseResult<String> updatePermission(@RequestBody TAdayoScanPermission tAdayoScanPermission){

        // The record in the body carries both the values to change and whatever the service uses
        // to find the row.
        return ResponseResult.success(permissionService.updatePermission(tAdayoScanPermission));
    }

    @ApiOperation(httpMethod = "POST",value = "删除")
    @RequestMapping("/deleteByIds")
    public ResponseResult<String> deleteByIds(@RequestBody List<TAdayoScanPermission> datas){

        // The whole list is passed to the service in one call.
        return ResponseResult.success(permissionService.deleteByIds(datas));
    }


}
