/*
 * Exposes one endpoint that returns the string produced by
 * TAdayoHarmfulSequenceService.getSequence inside ResponseResult.success.
 */
package com.selbelor.huayang.harmfulReport.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulSequenceService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TAdayoHarmfulSequenceController {

    @Resource
    private TAdayoHarmfulSequenceService harmfulSequenceService;

    /**
     * The class has no class-level mapping, so this path is used exactly as written, under /front.
     */
    @RequestMapping(value = "/front/getSequence")
    public ResponseResult<String> getSequence() {
        return ResponseResult.success(harmfulSequenceService.getSequence());
    }
}
