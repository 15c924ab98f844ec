/*
 * Exposes three POST endpoints under /visitor, each a paged query. Each takes pageNo and pageSize
 * as request parameters and a QueryParamWapper as the JSON body. It passes them unchanged to
 * VisitorService and wraps the returned PageView with ResponseResult.success.
 */
package com.selbelor.huayang.visitor.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.visitor.service.VisitorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/*
 * 访客状态查看
 */
@RestController
@RequestMapping("/visitor")
public class VisitorController {
    @Autowired
    private VisitorService visitorService;

    /**
     * This handler calls the service method selectPlatformAllocationPage, whose name differs from
     * the endpoint name.
     */
    @RequestMapping(value = "selectPlatformAllocationByPage", method = RequestMethod.POST)
    public ResponseResult<PageView> selectPlatformAllocationByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper wapper) {
        return ResponseResult.success(visitorService.selectPlatformAllocationPage(pageNo, pageSize, wapper));
    }

    /**
     * Forwards to the service method of the same name with the parameters unchanged.
     */
    @RequestMapping(value = "selectPlatformPriorityByPage", method = RequestMethod.POST)
    public ResponseResult<PageView> selectPlatformPriorityByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper wapper) {
        return ResponseResult.success(visitorService.selectPlatformPriorityByPage(pageNo, pageSize, wapper));
    }

    /**
     * Forwards to the service method of the same name; paging and filtering are left entirely to
     * the service.
     */
    @RequestMapping(value = "selectAccessControlByPage", method = RequestMethod.POST)
    public ResponseResult<PageView> selectAccessControlByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper wapper) {
        return ResponseResult.success(visitorService.selectAccessControlByPage(pageNo, pageSize, wapper));
    }
}
