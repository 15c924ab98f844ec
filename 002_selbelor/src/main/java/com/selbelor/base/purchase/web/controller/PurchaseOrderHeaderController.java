/*
 * Spring MVC controller under purchaseOrderHeader that wraps each result in ResponseResult. It
 * pages the purchase orders waiting to be sent for the current project and company, and hands
 * printing of one or several orders to PrintPurchaseOrderInterceptor. It saves edited order lines
 * only after UpdatePurchaseOrderInterceptor has accepted them. Order queries go through
 * PurchaseOrderService.queryObjByPage and line saves through PurchaseOrderItemService.modifyObj.
 */
package com.selbelor.base.purchase.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.interceptor.UpdatePurchaseOrderInterceptor;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.huayang.purchase.service.PrintPurchaseOrderInterceptor;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

@Controller
@RequestMapping("purchaseOrderHeader")
@Api(tags = "采购订单")
public class PurchaseOrderHeaderController {

    @Resource
    private PurchaseOrderService purchaseOrderService;

    @Resource
    private PurchaseOrderItemService purchaseOrderItemService;

    @Resource
    private PrintPurchaseOrderInterceptor printPurchaseOrderInterceptor;

    @Resource
    private UpdatePurchaseOrderInterceptor updatePurchaseOrderInterceptor;

    @ApiOperation(httpMethod = "POST", value = "待发布的采购订单（新订单、变更后未发布的订单）")
    @RequestMapping("service/findTobeSentOrderByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrder>> findTobeSentOrderByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "采购订单号") @RequestParam(required = false) String orderNo,
            @ApiParam(value = "供应商ID") @RequestParam(required = false) String supCompanyId,
            @ApiParam(value = "查询条件,属性名请参考 PurchaseOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseOrderExample example = new PurchaseOrderExample();
        // The page view must be on the example before the service call, which fills and returns
        // it; pageNo defaults to 0 and pageSize to 10.
        example.setPageView(new PageView<PurchaseOrder>(pageNo, pageSize));
        PurchaseOrderExample.Criteria criteria = example.createCriteria();
        // Fixed scope for every request: the current project and company, enabled orders only, and
        // just the two unsent statuses, new and changed-but-unsent.
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                .andIsEnableEqualTo(Constant.YES_INT)
                .andOrderSendStatusIn(Arrays.asList(PurchaseOrderSendStatusEnum.UNSEND.getValue(),
                        PurchaseOrderSendStatusEnum.UPDATE_UNSEND.getValue()));
        if (StringUtils.isNotBlank(orderNo)) {
            criteria.andOrderNoEqualTo(orderNo);
        }
        if (StringUtils.isNotBlank(supCompanyId)) {
            criteria.andSupCompanyIdEqualTo(supCompanyId);
        }
        if (wapper != null) {
            // Extra conditions from the request body are added to the same criteria group as the
            // fixed ones; an absent body adds none.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // Newest orders come first.
        example.setOrderByClause("CREATE_TIME DESC");
        return ResponseResult.success(purchaseOrderService.queryObjByPage(example));
    }

    @ApiOperation(httpMethod = "POST", value = "打印采购订单（SAP的PDF，保存为文件）")
    @RequestMapping("service/printPdf")
    @ResponseBody
    public ResponseResult<FileData> printPdf(@RequestBody PurchaseOrder order) {
        // Only the supplier short name, order number, company id and project id of the posted
        // order reach the print interceptor, and whatever it returns is wrapped as the file
        // result.
        return ResponseResult.success(printPurchaseOrderInterceptor.preHandle(order.getSupShortName(), order.getOrderNo(),
                order.getCompanyId(), order.getProjectId()));
    }

    @ApiOperation(httpMethod = "POST", value = "批量打印采购订单（SAP的一个PDF，保存为文件）")
    @RequestMapping("service/printPdfForBatch")
    @ResponseBody
    public ResponseResult<FileData> printPdfForBatch(@RequestBody List<PurchaseOrder> orders) {
        // The list is passed whole, so one call yields one FileData covering all the orders.
        return ResponseResult.success(printPurchaseOrderInterceptor.preHandleForBatch(orders));
    }

    @ApiOperation(httpMethod = "POST", value = "修改采购订单行（先推送SAP，SAP同意后保存）")
    @RequestMapping("service/updateOrderItems")
    @ResponseBody
    public ResponseResult<String> updateOrderItems(@RequestBody List<PurchaseOrderItem> items) {
        // The interceptor answers with a refusal text, where null or empty means accepted. Any
        // other text becomes a CommonException, and no line is saved.
        String refusal = updatePurchaseOrderInterceptor.preHandle(items);
        if (StringUtils.isNotEmpty(refusal)) {
            throw new CommonException(refusal);
        }
        // Lines are saved one by one in list order; a line with a blank id makes modifyObj throw,
        // which ends the loop at that line.
        for (PurchaseOrderItem item : items) {
            purchaseOrderItemService.modifyObj(item);
        }
        return ResponseResult.success();
    }
}
