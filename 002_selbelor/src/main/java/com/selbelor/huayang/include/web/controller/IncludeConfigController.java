/*
 * Exposes the include configuration screen over HTTP, passing each request straight to
 * IncludeConfigService and wrapping its result. The screen covers approval levels per operation
 * type, the purchaser list, per-supplier delivery configuration (page, update, Excel import and
 * export), a role check and a sequence value.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.vo.ConfigVo;
import com.selbelor.huayang.include.vo.DeliveryConfigVo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The include configuration screen: the approval levels by amount of an operation type, and the
 * per-supplier delivery switches (page, update, import, export).
 */
@RestController
@RequestMapping("includeConfig")
public class IncludeConfigController {

    @Resource
    private IncludeConfigService includeConfigService;

    @RequestMapping("service/getConfig")
    public ResponseResult<ConfigVo> getConfig(String operationType) {
        // Loads the configuration of one operation type as a ConfigVo.
        return ResponseResult.success(includeConfigService.getConfig(operationType));
    }

    @RequestMapping("service/saveConfig")
    public ResponseResult<String> saveConfig(@RequestBody ConfigVo configVo) {
        // saveConfig takes the same ConfigVo shape that getConfig returns.
        return ResponseResult.success(includeConfigService.saveConfig(configVo));
    }

    @RequestMapping("service/getPurList")
    public ResponseResult<List<Director>> getPurList() {
        // Returns the directors the service lists as purchasers.
        return ResponseResult.success(includeConfigService.getPurList());
    }

    @RequestMapping("service/getCreateDeliveryConfigByPage")
    public ResponseResult<PageView> getCreateDeliveryConfigByPage(@RequestParam(defaultValue = "1") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, Boolean showAll,
            @RequestBody DeliveryConfigVo deliveryConfigVo) {
        // The body is required here, and showAll may be null. Page 1 of size 10 is the default.
        return ResponseResult.success(includeConfigService.getCreateDeliveryConfigByPage(pageNo, pageSize, showAll, deliveryConfigVo));
    }

    @RequestMapping("service/updateCreateDeliveryConfig")
    public ResponseResult<Integer> updateCreateDeliveryConfig(@RequestBody List<TAdayoCreateDeliveryConfig> list) {
        // Returns the Integer the service gives back for the list.
        return ResponseResult.success(includeConfigService.updateCreateDeliveryConfig(list));
    }

    @RequestMapping("service/importDeliveryConfigExcel")
    public ResponseResult<String> importDeliveryConfigExcel(MultipartHttpServletRequest request) {
        // The multipart request is handed to the service untouched.
        return ResponseResult.success(includeConfigService.importDeliveryConfigExcel(request));
    }

    /** Written to the response of this request. */
    @RequestMapping("service/exportDeliveryConfigExcel")
    public void exportDeliveryConfigExcel(Boolean showAll, @RequestBody DeliveryConfigVo deliveryConfigVo) {
        // The response is not passed in, so the service must reach it itself.
        includeConfigService.exportDeliveryConfigExcel(showAll, deliveryConfigVo);
    }

    @RequestMapping("service/isLeaderOrAdmin")
    public ResponseResult<Boolean> isLeaderOrAdmin() {
        // Tells the page whether the current user is a leader or an administrator.
        return ResponseResult.success(includeConfigService.isLeaderOrAdmin());
    }

    @RequestMapping("service/getSequence")
    public ResponseResult<String> getSequence() {
        // Returns the service's next sequence value as a string.
        return ResponseResult.success(includeConfigService.getSequence());
    }
}
