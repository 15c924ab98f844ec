/*
 * Serves the items of the loss bills under matlossRelItem/. It can list items, save one item, and
 * delete a list of them, all through MatlossRelItemService, with results wrapped in
 * ResponseResult.success.
 */
package com.selbelor.huayang.loss.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelItem;
import com.selbelor.huayang.loss.service.MatlossRelItemService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Items of the material-related quality loss bills.
 */
@RestController
@RequestMapping("matlossRelItem")
public class MatlossRelItemController {

    @Resource
    private MatlossRelItemService matlossRelItemService;

    @RequestMapping(value = "selectAll")
    public ResponseResult<List<TAdayoMatlossRelItem>> selectAll(@RequestBody(required = false) QueryParamWapper wapper) {
        // This returns the full matching list rather than a page, and the filter body may be
        // absent.
        return ResponseResult.success(matlossRelItemService.selectAll(wapper));
    }

    @RequestMapping(value = "addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody TAdayoMatlossRelItem item) {
        // A single item is saved per call, while deleteData takes a list.
        return ResponseResult.success(matlossRelItemService.addOrUpdateData(item));
    }

    @RequestMapping(value = "deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoMatlossRelItem> list) {
        return ResponseResult.success(matlossRelItemService.deleteData(list));
    }
}
