/*
 * REST endpoints under "miniAuth" for managing mini-program page authorisations. Each handler
 * passes its input straight to MiniAuthService and wraps the return value in
 * ResponseResult.success, with no checks in the controller.
 */
package com.selbelor.huayang.scan.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.entity.TAdayoMiniAuth;
import com.selbelor.huayang.scan.service.MiniAuthService;
import com.selbelor.huayang.scan.vo.HKPasswordVo;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("miniAuth")
public class MiniAuthController {

    @Autowired
    private MiniAuthService miniAuthService;

    /**
     * Page defaults are 0 and 10; a missing filter body is passed on as null.
     */
    @ApiOperation(httpMethod = "POST",value = "微信小程序页面授权分页")
    @RequestMapping("/findByPage")
    public ResponseResult<PageView<TAdayoMiniAuth>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                               @RequestParam(defaultValue = "10") int pageSize,
                                                               @RequestBody(required = false) QueryParamWapper wapper){

        return ResponseResult.success(miniAuthService.findByPage(pageNo, pageSize, wapper));
    }

    @ApiOperation(httpMethod = "POST",value = "变更状态")
    @RequestMapping("/updateStatus")
    public ResponseResult<String> updateStatus(@RequestBody TAdayoMiniAuth tAdayoMiniAuth, Integer status){

        return ResponseResult.success(miniAuthService.updateStatus(tAdayoMiniAuth, status));

    }

    @ApiOperation(httpMethod = "POST",value = "批量删除")
    @RequestMapping("/deleteByIds")
    public ResponseResult<String> deleteByIds(@RequestBody List<TAdayoMiniAuth> datas){

        // All records in the body are handed to the service in one call.
        return ResponseResult.success(miniAuthService.deleteByIds(datas));
    }


    @ApiOperation(httpMethod = "POST",value = "香港收货密码修改")
    @RequestMapping("/changeHkReceiptPass")
    public ResponseResult<String> changeHkReceiptPass(@RequestBody HKPasswordVo hkPasswordVo){

        // Only the password field of the body reaches the service; any other fields in
        // HKPasswordVo are ignored here.
        return ResponseResult.success(miniAuthService.changeHkReceiptPass(hkPasswordVo.getPassword()));
    }
}
