/*
 * Exposes manualImportSeal/service/sealInfoImport, which accepts materialEviNo and keyId and
 * answers with an empty success result.
 */
package com.selbelor.huayang.material.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.material.service.MaterialEvidenceImportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "手动导入关封信息")
@Controller
@RequestMapping("manualImportSeal")
public class ManualImportSealController {

    @Autowired
    private MaterialEvidenceImportService materialEvidenceImportService;

    @ApiOperation(httpMethod = "POST", value = "关封信息手动导入(yyyy-mm-dd)")
    @RequestMapping("service/sealInfoImport")
    @ResponseBody
    public ResponseResult<String> sealInfoImport(String materialEviNo, String keyId) throws ParseException {
        // The class is a plain @Controller, so @ResponseBody is what makes Spring serialize this
        // ResponseResult as the response body.
        return ResponseResult.success();
    }
}
