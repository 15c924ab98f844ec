/*
 * Builds buyer-side to-do tips. For a non-supplier company, generate first checks purchase orders
 * waiting to be sent and then inquiry orders whose quotes await confirmation. Each check queries a
 * first page and appends a TaskTip only when that page has rows. The tip's number comes from the
 * PageView row count rather than from the page's list, and each tip's menu code is one of the
 * codes getMatchMenuCode returns.
 */
package com.selbelor.huayang.task.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.web.controller.PurchaseOrderHeaderController;
import com.selbelor.base.workflow.common.web.controller.WorkFlowController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class InquiryOrderAndPurchaseOrderTipGenerator implements ITaskTipGenerator {

    /**
     * Fixed-size list from Arrays.asList, shared by every call to getMatchMenuCode, so callers
     * cannot add or remove codes.
     */
    private static List<String> purMenuCodeList = Arrays.asList("purchaseOrderrelease",
                                                                "inquiryBillManagerPur",
                                                             "businessApprovalawait");
    
    @Resource
    protected PurchaseOrderHeaderController purchaseOrderHeaderController;
    
    @Resource
    protected WorkFlowController workFlowController;
    
    @Resource
    protected PurOrderService purOrderService;
    
    @Resource
    protected SupplierOrderService supplierOrderService;
    
    @Resource
    protected InquirySupOrderService inquirySupOrderService;
    
    @Override
    public List<TaskTip> generate(boolean isSupCompany, User user, Company company) {
        // Supplier companies get null rather than an empty list, so callers must test for null.
        if (isSupCompany) {
             return null;
        }
        List<TaskTip> taskList = new ArrayList<>();
        // Call order sets list order: the purchase-order tip, when present, comes before the
        // inquiry tip.
        addTodoPurOrderTask(taskList);
        addTodoInquiryOrderTask(taskList, user);
        return taskList;
    }
    
    /**
     *   询价单待确认列表（采购商）
     */
    private void addTodoInquiryOrderTask (List<TaskTip> taskList, User user) {
        PurOrderExample purOrderExample = new PurOrderExample();
        PurOrderExample.Criteria criteria = purOrderExample.createCriteria();
        // Matches published, unaudited inquiry orders with ascription "0" whose quote status is
        // one of the three listed statuses.
        criteria.andQuoteStatusIn(Arrays.asList(InquiryQuoteStatus.QUOTED.getCode(),
                                                InquiryQuoteStatus.QUOTE_SECTION.getCode(),
                                                InquiryQuoteStatus.REQUOTED.getCode()))
        .andInquiryOrderStatusEqualTo(InquiryOrderStatus.PUBLISHED.getCode())
        .andAuditStatusEqualTo(InquiryAuditStatus.UNAUDITED.getCode())
        .andAscriptionEqualTo("0");
        // Users without the system manager role, including those with no roles at all, are counted
        // only over inquiry orders where they are the purchasing user; managers are counted over
        // every matching order.
        List<String> roleCodeList = SpringSecurityUtils.getLoginUserRoleIdList();
        if (CollectionUtils.isEmpty(roleCodeList) || !roleCodeList.contains(
                AuthConstant.SYS_MANAGER_ROLE.getId())) {
            criteria.andPurUserIdEqualTo(user.getId());
        }
        // Page arguments 1 and 2 are set on the example before the paged query runs.
        PageView<PurOrder> pageView = new PageView<PurOrder>(1, 2);
        purOrderExample.setPageView(pageView);
        PageView<PurOrder> list = purOrderService.queryObjByPage(purOrderExample);
        // A null or empty result adds no tip at all, never a tip with number zero.
        if (list == null 
                || CollectionUtils.isEmpty(list.getQueryResult())) {
            return;
        }
        TaskTip taskTip = new TaskTip();
        taskTip.setMenuCode("inquiryBillManagerPur");
        taskTip.setName("询价单-待确认");
        taskTip.setNumber(list.getRowCount());
        Map<String, Object> map = new HashMap<String, Object>();
        // Serialized by fastjson to {"statusFlag":"not_null_str"} and stored as the tip's query
        // JSON.
        map.put("statusFlag", "not_null_str");
        taskTip.setQueryJson(JSON.toJSONString(map));
        taskList.add(taskTip);
    } 
    
    /**
     *   待办的采购订单列表（采购商）
     */
    private void addTodoPurOrderTask (List<TaskTip> taskList) {
        // Reuses the controller's to-be-sent paging method with page arguments 1 and 2 and three
        // null filters, casting the response data unchecked to a PageView of PurchaseOrder.
        PageView<PurchaseOrder> result = (PageView<PurchaseOrder>)purchaseOrderHeaderController.findTobeSentOrderByPage(1, 2, null, null, null).getData();
        if (result == null 
                || CollectionUtils.isEmpty(result.getQueryResult())) {
            return;
        }
        TaskTip taskTip = new TaskTip();
        taskTip.setMenuCode("purchaseOrderrelease");
        taskTip.setName("采购订单-待处理");
        taskTip.setNumber(result.getRowCount());
        taskList.add(taskTip);
    } 
    /**
    *   获得匹配的菜单Code
    */
   @Override
   public List<String> getMatchMenuCode() {
       return purMenuCodeList;
   }
}
