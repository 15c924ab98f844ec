/*
 * Exposes HTTP endpoints under orderDiff that pass each request straight to TAdayoOrderDiffService
 * and wrap its return value in a success ResponseResult. Paging endpoints take pageNo and pageSize
 * as request parameters (defaulting to 1 and 10) and filter conditions as a JSON body. The repair
 * endpoints pass order numbers and lines through so the service can recompute quantities.
 */
package com.selbelor.huayang.order.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.order.entity.TAdayoOrderDiff;
import com.selbelor.huayang.order.service.TAdayoOrderDiffService;
import com.selbelor.huayang.token.annotation.RequireToken;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("orderDiff")
public class TAdayoOrderDiffController {
    @Resource
    private TAdayoOrderDiffService tAdayoOrderDiffService;

    /**
     * 分页查询
     *
     * @param all    是否查看所有
     */
    @RequestMapping("selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(name = "pageNo", defaultValue = "1") int pageNo,
                                                 @RequestParam(name = "pageSize", defaultValue = "10") int pageSize,
                                                 @RequestParam(name = "all") Boolean all,
                                                 @RequestBody QueryParamWapper wapper) {
        // all is a required parameter. When it is false and the caller is not admin, the service
        // keeps only rows whose pods contain the caller's nick name.
        return ResponseResult.success(tAdayoOrderDiffService.selectByPage(pageNo, pageSize, all, wapper));
    }

    /**
     * 分页查询发货单行项目
     */
    @RequestMapping("selectDetailByPage")
    public ResponseResult<PageView> selectDetailByPage(@RequestParam(name = "pageNo", defaultValue = "1") int pageNo,
                                                       @RequestParam(name = "pageSize", defaultValue = "10") int pageSize,
                                                       @RequestBody QueryParamWapper wapper) {
        return ResponseResult.success(tAdayoOrderDiffService.selectDetailByPage(pageNo, pageSize, wapper));
    }

    @RequestMapping("fecthOrderdiff")
    public ResponseResult<String> fecthOrderdiff() {
        // Returns as soon as the background refresh is handed over. The service throws if another
        // call took the lock within the last 60 seconds.
        return ResponseResult.success(tAdayoOrderDiffService.fecthOrderdiff());
    }

    @RequestMapping("repairOrder")
    public ResponseResult<String> repairOrder(@RequestBody List<TAdayoOrderDiff> orderDiffList) {
        return ResponseResult.success(tAdayoOrderDiffService.repairOrder(orderDiffList));
    }

    //直接处理订单,操作人为system
    @RequestMapping(value = "/front/handleOrder")
    @RequireToken
    public ResponseResult<String> handleOrder(String orderNo,String orderItemNo){
        // Order number and line come from plain request parameters. The operator written to the
        // repair log is fixed to system, not a logged-in user.
        return ResponseResult.success(tAdayoOrderDiffService.handleOrder(orderNo,orderItemNo,"system"));
    }
}
