/*
 * Maps "adayoNotify" requests for deleting, creating or updating, paging and listing notices onto
 * NotifyService, and returns each service result inside ResponseResult.success without further
 * checks.
 */
package com.selbelor.huayang.notify.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.notify.entity.TAdayoNotify;
import com.selbelor.huayang.notify.service.NotifyService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("adayoNotify")
public class NotifyController {

    @Resource
    private NotifyService notifyService;

    @RequestMapping("deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoNotify> notifyList){
        return ResponseResult.success(notifyService.deleteData(notifyList));
    }
    @RequestMapping("addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody TAdayoNotify notify){
        return ResponseResult.success(notifyService.addOrUpdateData(notify));
    }
    @RequestMapping("selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize,@RequestBody QueryParamWapper wapper){
        return ResponseResult.success(notifyService.selectByPage(pageNo,pageSize,wapper));
    }
    @RequestMapping("getNotifyList")
    public ResponseResult<List<TAdayoNotify>> getNotifyList(){
        return ResponseResult.success(notifyService.getNotifyList());
    }
}
