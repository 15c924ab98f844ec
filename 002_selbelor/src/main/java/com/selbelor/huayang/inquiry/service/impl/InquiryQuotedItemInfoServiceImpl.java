/*
 * Answers a web-service lookup of quoted inquiry lines for one material code. getQuotedItems
 * filters order item rows on three flag columns and the code. convertItemM001ToItemVO then groups
 * those rows by supplier order, fills blank currencies from that order's business conditions and
 * copies each row into a QuotedItemVO. The result is always wrapped in a successful
 * ResponseResult, even when nothing matches.
 */
package com.selbelor.huayang.inquiry.service.impl;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import com.selbelor.base.inquiry.service.InquiryBusiConditionService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.huayang.inquiry.sap.QuotedItemServiceResponse;
import com.selbelor.huayang.inquiry.sap.QuotedItemVO;
import com.selbelor.huayang.inquiry.service.InquiryQuotedItemInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 询价单已报价的物料行信息查询接口服务类
 */
@Service("inquiryQuotedItemInfoService")
@WebService(name = "inquiryQuotedItemInfoPortType", serviceName = "inquiryQuotedItemInfoService",
        targetNamespace = "http://service.huayang.selbelor.com", endpointInterface = "com.selbelor.huayang.inquiry.service.InquiryQuotedItemInfoService")
public class InquiryQuotedItemInfoServiceImpl implements InquiryQuotedItemInfoService {

    private static final Logger LOGGER = LoggerFactory.getLogger(InquiryQuotedItemInfoServiceImpl.class);

    @Resource
    private OrderItemM001Service orderItemM001Service;

    @Resource
    private InquiryBusiConditionService inquiryBusiConditionService;

    @Override
    public ResponseResult<QuotedItemServiceResponse> getQuotedItems(String materialCode) {
        LOGGER.debug("查询已报价物料行信息接口被调用");
        // Filled in place by convertItemM001ToItemVO, which appends one VO per fetched row.
        List<QuotedItemVO> itemVOList = new ArrayList<>();
        QuotedItemServiceResponse response = new QuotedItemServiceResponse();
        // A blank code returns success with no items set on the response, and no query runs.
        if (StringUtils.isBlank(materialCode)) {
            return ResponseResult.success(response);
        }

        // 查询已报价的
        OrderItemM001Example example = new OrderItemM001Example();
        // Only rows whose enable, operation and SAP-import flags all equal Constant.YES_INT count
        // as quoted.
        example.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andOperationEqualTo(Constant.YES_INT)
                .andIsImportSapEqualTo(Constant.YES_INT)
                .andMaterialCodeEqualTo(materialCode);

        example.setOrderByClause("SUP_ORDER_ID");

        List<OrderItemM001> quotedItemList = orderItemM001Service.queryAllObjByExample(example);
        convertItemM001ToItemVO(quotedItemList, itemVOList);

        response.setItems(itemVOList);
        return ResponseResult.success(response);
    }

    /**
     * 将询价单询价的子信息转换为需要返回到PI的数据
     */
    private void convertItemM001ToItemVO(List<OrderItemM001> quotedItemList, List<QuotedItemVO> itemVOList) {
        // Collectors.groupingBy throws NullPointerException if any row has a null supOrderId; rows
        // within each group keep the query's order.
        Map<String, List<OrderItemM001>> groupedMap = quotedItemList.stream().collect(Collectors.groupingBy(OrderItemM001::getSupOrderId));

        InquiryBusiConditionExample example = new InquiryBusiConditionExample();
        for (String supOrderId : groupedMap.keySet()) {
            List<OrderItemM001> m001List = groupedMap.get(supOrderId);
            // One example object is reused for every group, and clear() drops the previous group's
            // criteria so each query filters on the current supplier order alone. For example,
            // rows in orders A, A and B lead to two condition queries.
            example.clear();
            example.createCriteria()
                    .andSupOrderIdEqualTo(supOrderId);
            List<InquiryBusiCondition> conditionList = inquiryBusiConditionService.queryAllObjByExample(example);
            // Only the first condition row's currency is used. A row that already has a currency
            // keeps it, and when there are no condition rows, blank currencies stay blank.
            if (conditionList != null && conditionList.size() > 0) {
                m001List.forEach(itemM001 -> {
                    if(StringUtils.isBlank(itemM001.getCurrency())){
                        itemM001.setCurrency(conditionList.get(0).getCurrency());
                    }
                });
            }
            m001List.forEach(m001Item -> {
                QuotedItemVO itemVO = new QuotedItemVO();
                // Runs after the currency fill, so the copied VO carries the filled value;
                // copyProperties copies properties whose names and types match.
                BeanUtils.copyProperties(m001Item, itemVO);
                itemVOList.add(itemVO);
            });
        }
    }
}
