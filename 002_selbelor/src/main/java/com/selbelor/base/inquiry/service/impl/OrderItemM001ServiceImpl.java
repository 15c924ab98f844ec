/*
 * Reads OrderItemM001 rows through the mapper, either by an example the caller builds or by
 * supplier order id with a fixed ordering.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.OrderItemM001Mapper;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import com.selbelor.base.inquiry.service.OrderItemM001Service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("orderItemM001Service")
public class OrderItemM001ServiceImpl implements OrderItemM001Service {

    @Resource
    protected OrderItemM001Mapper orderItemM001Mapper;

    @Override
    public List<OrderItemM001> queryAllObjByExample(OrderItemM001Example example) {
        return orderItemM001Mapper.selectByExample(example);
    }

    @Override
    public List<OrderItemM001> queryBySupOrderId(String supOrderId) {
        OrderItemM001Example example = new OrderItemM001Example();
        example.createCriteria().andSupOrderIdEqualTo(supOrderId);
        // Both column names are passed as one order-by string: rows sort by SORT_NO, and rows with
        // an equal SORT_NO then sort by ORDER_ITEM_NO.
        example.setOrderByClause("SORT_NO, ORDER_ITEM_NO");
        return orderItemM001Mapper.selectByExample(example);
    }
}
