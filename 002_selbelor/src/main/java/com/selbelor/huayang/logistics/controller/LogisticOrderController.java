/*
 * Handles logistic orders under logisticOrder/service/. A draft is built from delivery order ids,
 * then saved, deleted or paged. Paging builds its query example here, while the other three
 * endpoints delegate to LogisticOrderService.
 */
package com.selbelor.huayang.logistics.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.logistics.entity.LogisticOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrderExample;
import com.selbelor.huayang.logistics.service.LogisticOrderService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Logistic orders: the delivery orders that one car carries.
 */
@RestController
@RequestMapping("logisticOrder")
public class LogisticOrderController {

    @Resource
    private LogisticOrderService logisticOrderService;

    /** A new logistic order over the delivery orders of these ids, not saved yet. */
    @RequestMapping("service/createLogisticOrderData")
    public ResponseResult<LogisticOrder> createLogisticOrderData(@RequestBody List<String> ids) {
        // The ids are handed over as a list, and the draft the service builds is returned without
        // being stored by this endpoint.
        return ResponseResult.success(logisticOrderService.createLogisticOrderData(ids));
    }

    @RequestMapping("service/saveLogisticOrder")
    public ResponseResult<String> saveLogisticOrder(@RequestBody LogisticOrder logisticOrder) {
        logisticOrderService.saveLogisticOrder(logisticOrder);
        // The id is read from the same object passed to the service, so it reflects any id the
        // service set on it while saving.
        return ResponseResult.success(logisticOrder.getId());
    }

    @RequestMapping("service/deleteLogisticOrder")
    public ResponseResult<String> deleteLogisticOrder(@RequestBody List<String> ids) {
        logisticOrderService.deleteLogisticOrder(ids);
        // An empty success is returned; a failed delete reaches the client only as an exception
        // from the service.
        return ResponseResult.success();
    }

    @RequestMapping("service/findByPage")
    public ResponseResult<PageView<LogisticOrder>> findByPage(@RequestParam(defaultValue = "1") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // The page view is set on the example before CriteriaUtils adds the wrapper's conditions.
        // Pages default to 1 and size 10, and a null wrapper is passed on as it is.
        LogisticOrderExample example = new LogisticOrderExample();
        example.setPageView(new PageView<LogisticOrder>(pageNo, pageSize));
        CriteriaUtils.addExample(example, wapper);
        return ResponseResult.success(logisticOrderService.queryObjByPage(example));
    }
}
