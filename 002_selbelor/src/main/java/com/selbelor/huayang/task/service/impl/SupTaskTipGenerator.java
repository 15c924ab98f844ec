/*
 * Builds supplier-side to-do tips. For a supplier company, generate first counts orders for the
 * company that await confirmation and then inquiry orders awaiting its quote. Both queries are
 * scoped to the company's id and ask for a first page. A tip is appended only when that page has
 * rows, and its number is the PageView row count; non-supplier companies get null.
 */
package com.selbelor.huayang.task.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.PurchaseOrderStatusEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class SupTaskTipGenerator implements ITaskTipGenerator {

    /**
     * Fixed-size list returned by getMatchMenuCode; its two codes are the menu codes set by the
     * tips below.
     */
    private static List<String> supMenuCodeList = Arrays.asList("findSaleSignback",
                                                                "inquiryBillManagerSup");
    
    @Resource
    protected SupplierOrderService supplierOrderService;
    
    @Resource
    protected InquirySupOrderService inquirySupOrderService;
  
    @Override
    public List<TaskTip> generate(boolean isSupCompany, User user, Company company) {
        // Null, not an empty list, for buyer companies, so callers must handle it.
        if (!isSupCompany) {
             return null;
        }
        List<TaskTip> taskList = new ArrayList<>();
        // Call order sets list order: the order tip precedes the inquiry tip.
        addReplyPurOrderTask(taskList, company);
        addTodoInquirySupOrder(taskList, company);
        return taskList;
    }
    
    /**
     *    待办报价单列表（供应商）
     */
    private void addTodoInquirySupOrder (List<TaskTip> taskList, Company company) {
        InquirySupOrderExample inquirySupOrderExample = new InquirySupOrderExample();
        // Page arguments 1 and 2 are attached before the criteria are built, and both sit on the
        // same example passed to the service.
        inquirySupOrderExample.setPageView(new PageView<InquirySupOrder>(1, 2));
        InquirySupOrderExample.Criteria criteria = inquirySupOrderExample.createCriteria();
        // Matches published inquiries for this supplier company whose quote status is UNQUOTED or
        // REQUOTE, with ascription as the integer 0, unlike the string "0" in the buyer-side
        // query.
        criteria.andSupCompanyIdEqualTo(company.getId())
        .andInquiryOrderStatusEqualTo(InquiryOrderStatus.PUBLISHED.getCode())
        .andQuoteStatusIn(Arrays.asList(InquiryQuoteStatus.UNQUOTED.getCode(),
                InquiryQuoteStatus.REQUOTE.getCode()))
        .andAscriptionEqualTo(0);
        PageView<InquirySupOrder> result = inquirySupOrderService.queryObjByPage(inquirySupOrderExample);
        // A null or empty page adds no tip.
        if (result == null
                || CollectionUtils.isEmpty(result.getQueryResult())) {
            return;
        }
        
        TaskTip taskTip = new TaskTip();
        taskTip.setMenuCode("inquiryBillManagerSup");
        taskTip.setName("询价单-待报价");
        taskTip.setNumber(result.getRowCount());
        Map<String, Object> map = new HashMap<String, Object>();
        // Serialized to {"statusFlag":"1"} as the tip's query JSON.
        map.put("statusFlag", "1");
        taskTip.setQueryJson(JSON.toJSONString(map));
        taskList.add(taskTip);
    } 
    
    /**
     *  待处理的订单列表（供应商）
     */
    private void addReplyPurOrderTask (List<TaskTip> taskList, Company company) {
        SupplierOrderExample supplierOrderExample = new SupplierOrderExample();
        supplierOrderExample.setPageView(new PageView<SupplierOrder>(1, 2));
        SupplierOrderExample.Criteria criteria = supplierOrderExample.createCriteria();
        criteria.andCompanyIdEqualTo(company.getId());
        // Only orders of this company in UNCONFIRM status are counted.
        criteria.andOrderStatusEqualTo(
                PurchaseOrderStatusEnum.UNCONFIRM.getValue());

        PageView<SupplierOrder> result = supplierOrderService.findByPageForAvaliableOrder(supplierOrderExample);
        // An empty page means no reply tip is added.
        if (result == null
                || CollectionUtils.isEmpty(result.getQueryResult())) {
            return;
        }
        
        TaskTip taskTip = new TaskTip();
        taskTip.setMenuCode("findSaleSignback");
        taskTip.setName("采购订单-待回签");
        taskTip.setNumber(result.getRowCount());
        taskList.add(taskTip);
    } 
    
    /**
    *   获得匹配的菜单Code
    */
   @Override
   public List<String> getMatchMenuCode() {
       // Returns the shared static list itself on each call.
       return supMenuCodeList;
   }

}
