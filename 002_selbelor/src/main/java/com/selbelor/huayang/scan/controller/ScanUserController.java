/*
 * REST endpoints under "scanUser" for scan users: paging, status changes, deletion, creation, and
 * reading and assigning permissions. Every handler delegates directly to ScanUserService and wraps
 * its return value with ResponseResult.success. getPermission and addPermission work together: one
 * reads a user's permissions as a fastjson JSONObject, and the other writes a list of permission
 * entries for that user id.
 */
package com.selbelor.huayang.scan.controller;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.entity.TAdayoScanUser;
import com.selbelor.huayang.scan.service.ScanUserService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("scanUser")
public class ScanUserController {

    @Autowired
    private ScanUserService scanUserService;


    @ApiOperation(httpMethod = "POST",value = "用户页面分页查询")
    @RequestMapping("/findByPage")
    public ResponseResult<PageView<TAdayoScanUser>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                               @RequestParam(defaultValue = "10") int pageSize,
                                                               @RequestBody(required = false) QueryParamWapper wapper){

        return ResponseResult.success(scanUserService.findByPage(pageNo, pageSize, wapper));
    }

    @ApiOperation(httpMethod = "POST",value = "变更状态")
    @RequestMapping("/updateStatus")
    public ResponseResult<String> updateStatus(@RequestBody TAdayoScanUser tAdayoScanUser, Integer status){

        return ResponseResult.success(scanUserService.updateStatus(tAdayoScanUser, status));

    }

    @ApiOperation(httpMethod = "POST",value = "批量删除")
    @RequestMapping("/deleteByIds")
    public ResponseResult<String> deleteByIds(@RequestBody List<TAdayoScanUser> datas){

        // The whole list is passed to the service in one call.
        return ResponseResult.success(scanUserService.deleteByIds(datas));
    }

    @ApiOperation(httpMethod = "POST",value = "新增用户")
    @RequestMapping("/addUser")
    public ResponseResult<String> addUser(@RequestBody TAdayoScanUser tAdayoScanUser){

        // Whatever the service returns for the new user is wrapped and sent back.
        return ResponseResult.success(scanUserService.addUser(tAdayoScanUser));
    }

    @ApiOperation(httpMethod = "GET",value = "获取权限")
    @RequestMapping("/getPermission")
    public ResponseResult<JSONObject> getPermission(String userId){

        return ResponseResult.success(scanUserService.getPermission(userId));
    }

    @ApiOperation(httpMethod = "POST",value = "添加权限")
    @RequestMapping("/addPermission")
    public ResponseResult<String> addPermission(@RequestBody List<String> permissionList,String userId){

        return ResponseResult.success(scanUserService.addPermission(permissionList,userId));
    }

}
