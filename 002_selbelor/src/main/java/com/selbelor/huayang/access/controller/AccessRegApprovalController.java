/*
 * Provides the paged listing for access registration approvals under /accessRegApproval. The
 * controller holds no state and forwards the paging numbers and filter to
 * AccessRegApprovalService.
 */
package com.selbelor.huayang.access.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.service.AccessRegApprovalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 审批
 */

@RestController
@RequestMapping("/accessRegApproval")
public class AccessRegApprovalController {

    @Autowired
    private AccessRegApprovalService accessRegApprovalService;

    /**
     * 申请流程 - 分页查询
     *
     * @param pageNo 为当前页
     * @param pageSize 为页面大小
     * @param qw
     * @return
     */
    @PostMapping("/selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper qw) {
        // pageNo and pageSize are primitive request parameters, so omitting either makes Spring
        // reject the request. The QueryParamWapper filter must be the JSON body.
        return ResponseResult.success(accessRegApprovalService.selectByPage(pageNo, pageSize, qw));
    }

}
