/*
 * Backs the one-person-one-vehicle-one-code collection flow under /accessCollection. Each request
 * becomes a single AccessCollectionService call, and the service's map is returned as the success
 * payload. Two handlers take no arguments, so anything they return that depends on the caller has
 * to be worked out inside the service.
 */
package com.selbelor.huayang.access.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.access.service.AccessCollectionService;
import com.selbelor.huayang.access.vo.AccessCollectionVo;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 一人一车一码
 */
@RestController
@RequestMapping("accessCollection")
public class AccessCollectionController {

    /**
     * Injected through javax.annotation.Resource; it is the sole dependency.
     */
    @Resource
    private AccessCollectionService accessCollectionService;

    /**
     * 生成或者修改
     * @return
     */
    @RequestMapping(value = "generateAccessCollection")
    public ResponseResult<Map<String, Object>> generateAccessCollection(@RequestBody AccessCollectionVo accessCollectionVo){
        // One endpoint covers both creation and update. Which one applies is decided by the
        // service from the posted AccessCollectionVo.
        return ResponseResult.success(accessCollectionService.generateAccessCollection(accessCollectionVo));
    }

    /**
     * 获取登录用户的数据和一人一码的提交人员等数据，一人一码权限的人员进行展示
     * @return
     */
    @RequestMapping("generateAccessAuth")
    public ResponseResult<Map<String,Object>> generateAccessAuth(){
        // No request input is read here; the returned map is built entirely by the service.
        Map<String, Object> map = accessCollectionService.generateAccessAuth();
        return ResponseResult.success(map);
    }

    /**
     * 获取一人一码下的数据
     * @param accessId
     * @return
     */
    @RequestMapping("getAccessCollectionByAccessId")
    public ResponseResult<Map<String,Object>> getAccessCollectionByAccessId(String accessId){
        // accessId is an unannotated request parameter, so it is optional and arrives at the
        // service as null when omitted.
        Map<String, Object> map = accessCollectionService.getAccessCollectionByAccessId(accessId);
        return ResponseResult.success(map);
    }

    /**
     * 根据登录用户获取公司和公司下所有人员的信息
     * @return
     */
    @RequestMapping(value = "getCurrentCompanyInfo")
    public ResponseResult<Map<String,Object>> getCurrentCompanyInfo(){
        return ResponseResult.success(accessCollectionService.getCurrentCompanyInfo());
    }

}
