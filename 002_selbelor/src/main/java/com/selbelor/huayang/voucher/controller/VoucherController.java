/*
 * Exposes HTTP endpoints for voucher headers, each returning its result as a ResponseResult body.
 * Create, edit and delete pass the posted entity or id to the injected VoucherService. Edit and
 * delete first reject a blank id by throwing CommonException. Paged search builds a VoucherExample
 * that carries the page window and, when a query wrapper is posted, criteria filled from it, then
 * hands it to the service.
 */
package com.selbelor.huayang.voucher.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherExample;
import com.selbelor.huayang.voucher.service.VoucherService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("凭证头")
@Controller
@RequestMapping("voucher")
public class VoucherController {

    @Resource
    protected VoucherService voucherService;

    @ApiOperation(httpMethod = "POST", value = "创建凭证头")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Voucher voucher) {
        voucherService.addObj(voucher);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑凭证头")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody Voucher voucher) {
        // isBlank is true for null, empty and whitespace-only ids, so an id of "  " fails here
        // before any service call.
        if (StringUtils.isBlank(voucher.getId())) {
            throw new CommonException("id 为空，保存失败");
        }
        voucherService.modifyObj(voucher);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除凭证头")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // required = true only makes Spring reject a missing parameter; a value that is present
        // but empty, such as id=, still arrives and is caught here.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("删除失败,id不能为空");
        }
        voucherService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询凭证头")
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Voucher>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件,属性名请参考 Voucher") @RequestBody(required = false) QueryParamWapper wapper) {
        VoucherExample example = new VoucherExample();
        // The page window is attached whether or not filters are posted; a request with no
        // parameters asks for page 0 with a size of 10.
        example.setPageView(new PageView<Voucher>(pageNo, pageSize));
        // With no body, no criteria are created and the query is limited only by the page window.
        if (null != wapper) {
            VoucherExample.Criteria criteria = example.createCriteria();
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<Voucher> pageData = voucherService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
