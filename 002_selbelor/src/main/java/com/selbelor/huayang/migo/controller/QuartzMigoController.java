/*
 * Exposes two token-guarded endpoints under migo/front. Each takes a JSON list of TAdayoQuartzMigo
 * records and passes it to QuartzMigoService, one for returns and one for receipts. The service's
 * string result is wrapped in ResponseResult.success.
 */
package com.selbelor.huayang.migo.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.migo.entity.TAdayoQuartzMigo;
import com.selbelor.huayang.migo.service.QuartzMigoService;
import com.selbelor.huayang.token.annotation.RequireToken;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("migo")
public class QuartzMigoController {
    @Resource
    private QuartzMigoService quartzMigoService;

    /*定时任务退货*/
    @RequestMapping("/front/returnMigo")
    @RequireToken
    public ResponseResult<String> returnMigo(@RequestBody List<TAdayoQuartzMigo> migoList) {
        // No HTTP method is set on the mapping, so any method reaching this path is accepted, and
        // the list is handed over as received.
        return ResponseResult.success(quartzMigoService.returnMigo(migoList));
    }

    /*定时任务收货*/
    @RequestMapping("/front/receiveMigo")
    @RequireToken
    public ResponseResult<String> receiveMigo(@RequestBody List<TAdayoQuartzMigo> migoList) {
        return ResponseResult.success(quartzMigoService.receiveMigo(migoList));
    }
}
