/*
 * Manages the red, orange, yellow and green special lists under /accessSpecialList: paged listing,
 * adding one entry and deleting by id, each forwarded to AccessSpecialListService. Add and delete
 * return an empty success payload only after the service returns without an exception.
 */
package com.selbelor.huayang.access.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.entity.TAdayoAccessSpecialList;
import com.selbelor.huayang.access.service.AccessSpecialListService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/accessSpecialList")
public class AccessSpecialListController {

    @Autowired
    private AccessSpecialListService accessSpecialListService;

    /**
     * 赤橙黄绿名单 分页查询
     * @param pageNo 为当前页
     * @param pageSize 为页面大小
     * @param qw
     * @return
     */
    @PostMapping("/selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper qw) {
        // pageNo and pageSize are primitive ints from request parameters, so both are required,
        // while the QueryParamWapper filter is read from the JSON body.
        return ResponseResult.success(accessSpecialListService.selectByPage(pageNo, pageSize, qw));
    }

    /**
     * 新增赤橙黄绿名单
     * @param specialList
     * @return
     */
    @PostMapping("/add")
    public ResponseResult<?> add(@RequestBody TAdayoAccessSpecialList specialList) {
        // Adds exactly one entry per call from the JSON body, unlike delete, which takes a list.
        accessSpecialListService.add(specialList);
        return ResponseResult.success();
    }

    /**
     * 删除赤橙黄绿名单
     * @param ids
     * @return
     */
    @PostMapping("/delete")
    public ResponseResult<?> delete(@RequestBody List<String> ids) {
        // Takes a JSON array of id strings and deletes them in one service call; an empty array is
        // forwarded unchanged.
        accessSpecialListService.delete(ids);
        return ResponseResult.success();
    }

}
