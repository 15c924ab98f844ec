/*
 * Exposes one POST endpoint under bidding that turns a single bid offer from the request body into
 * a bidding-result PDF. The offer is wrapped in a one-element list for
 * BiddingAdayoService.printPdf. The first FileData of the returned list is sent back inside a
 * success ResponseResult.
 */
package com.selbelor.huayang.bidding.web.controller;

import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.bidding.service.BiddingAdayoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("招投标")
@Controller
@RequestMapping("bidding")
public class BiddingAdayoController {

    @Resource
    protected BiddingAdayoService biddingAdayoService;

    @ApiOperation(httpMethod = "POST", value = "招标结果PDF生成")
    @RequestMapping(value = "/service/biddingResult/printPdf")
    @ResponseBody
    public  ResponseResult<FileData> printPdf(@RequestBody BiddingOffer biddingOffer)throws IOException, InterruptedException {
        // get(0) assumes the service returns at least one file; an empty list throws
        // IndexOutOfBoundsException.
        List<FileData> lsit = biddingAdayoService.printPdf(Arrays.asList(biddingOffer));
        return ResponseResult.success(lsit.get(0));
    }
}
