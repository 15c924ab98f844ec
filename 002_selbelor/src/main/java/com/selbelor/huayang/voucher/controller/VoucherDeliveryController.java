/*
 * Serves create, edit, delete and paged search for the records that link voucher lines to delivery
 * lines. Every operation is delegated to VoucherDeliveryService and its result is wrapped in
 * ResponseResult. Edit and delete refuse a blank id with CommonException, so on those paths the
 * service only sees non-blank ids. Search always sets a page window on a VoucherDeliveryExample
 * and adds criteria only when a QueryParamWapper body is sent.
 */
package com.selbelor.huayang.voucher.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherDeliveryExample;
import com.selbelor.huayang.voucher.service.VoucherDeliveryService;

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

@Api("凭证行和送货行关联表")
@Controller
@RequestMapping("voucherDelivery")
public class VoucherDeliveryController {

    @Resource
    protected VoucherDeliveryService voucherDeliveryService;

    @ApiOperation(httpMethod = "POST", value = "创建凭证行和送货行关联表")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody VoucherDelivery voucherDelivery) {
        // No id or field check is made before the record is handed to the service.
        voucherDeliveryService.addObj(voucherDelivery);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑凭证行和送货行关联表")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody VoucherDelivery voucherDelivery) {
        // A null, empty or whitespace id stops the update here, before modifyObj runs.
        if (StringUtils.isBlank(voucherDelivery.getId())) {
            throw new CommonException("id 为空，保存失败");
        }
        voucherDeliveryService.modifyObj(voucherDelivery);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除凭证行和送货行关联表")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // Spring already rejects a missing id because of required = true; this check catches an
        // empty or blank value that was supplied.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("删除失败,id不能为空");
        }
        voucherDeliveryService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询凭证行和送货行关联表")
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<VoucherDelivery>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件,属性名请参考 VoucherDelivery") @RequestBody(required = false) QueryParamWapper wapper) {
        VoucherDeliveryExample example = new VoucherDeliveryExample();
        // pageNo and pageSize default to 0 and 10 when absent, so a bare request asks for page 0
        // with 10 rows per page.
        example.setPageView(new PageView<VoucherDelivery>(pageNo, pageSize));
        if (null != wapper) {
            // Criteria are created only for a posted wrapper, and CriteriaUtils fills them from
            // its conditions, so an omitted body means an unfiltered paged query.
            VoucherDeliveryExample.Criteria criteria = example.createCriteria();
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<VoucherDelivery> pageData = voucherDeliveryService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
