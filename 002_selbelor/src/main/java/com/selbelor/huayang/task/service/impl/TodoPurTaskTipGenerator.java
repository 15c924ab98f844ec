/*
 * Builds the approval to-do tip for non-supplier companies. generate asks the workflow controller
 * for the first page of to-do tasks and, when it has rows, adds one tip whose number is the
 * PageView row count; supplier companies get null. getMatchMenuCode reports the same three codes
 * as InquiryOrderAndPurchaseOrderTipGenerator.
 */
package com.selbelor.huayang.task.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.web.controller.PurchaseOrderHeaderController;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.common.web.controller.WorkFlowController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class TodoPurTaskTipGenerator implements ITaskTipGenerator {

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
        // Null rather than an empty list, as in the other buyer-side generator.
        if (isSupCompany) {
             return null;
        }
        List<TaskTip> taskList = new ArrayList<>();
        addUnApporvalTask(taskList);
        return taskList;
    }

    private void addUnApporvalTask (List<TaskTip> taskList) {
        // Page arguments 1 and 1 with three null filters; neither user nor company is passed, and
        // the response data is cast unchecked to a PageView of WorkOrderVo.
        PageView<WorkOrderVo> result = (PageView<WorkOrderVo>)workFlowController.findTodoTask(1, 1, null, null, null).getData();
        // A null or empty result adds no tip, so a zero count is never shown.
        if (result == null 
                || CollectionUtils.isEmpty(result.getQueryResult())) {
            return;
        }
        TaskTip taskTip = new TaskTip();
        taskTip.setMenuCode("businessApprovalawait");
        taskTip.setName("审批任务-待审批");
        // The number is the row count, not the size of the returned page list.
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
