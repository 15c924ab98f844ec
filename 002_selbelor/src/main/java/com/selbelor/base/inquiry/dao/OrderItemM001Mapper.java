/*
 * MyBatis mapper that reads OrderItemM001 rows using an example's criteria and order-by clause.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;

import java.util.List;

public interface OrderItemM001Mapper {
    List<OrderItemM001> selectByExample(OrderItemM001Example example);
}
