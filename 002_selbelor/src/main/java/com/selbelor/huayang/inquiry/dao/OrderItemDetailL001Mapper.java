/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Each method
 * is bound by name to a mapped statement and runs through a proxy MyBatis generates; int results
 * carry the number of rows affected or counted.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL001;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL001Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL001Mapper {
    int countByExample(OrderItemDetailL001Example example);

    int deleteByExample(OrderItemDetailL001Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL001 record);

    int insertSelective(OrderItemDetailL001 record);

    /**
     * MyBatis returns an empty list, not null, when no rows match.
     */
    List<OrderItemDetailL001> selectByExample(OrderItemDetailL001Example example);

    OrderItemDetailL001 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL001 record, @Param("example") OrderItemDetailL001Example example);

    int updateByExample(@Param("record") OrderItemDetailL001 record, @Param("example") OrderItemDetailL001Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL001 record);

    int updateByPrimaryKey(OrderItemDetailL001 record);

    List<OrderItemDetailL001> selectByExampleByPage(OrderItemDetailL001Example example);

    /**
     * Returns void, so the caller gets no count of the rows the batch wrote.
     */
    void insertBatch(List<OrderItemDetailL001> records);
}
