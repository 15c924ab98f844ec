/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Each method
 * is bound by its name to a mapped statement, run through a proxy that MyBatis generates; int
 * results give the number of rows affected or counted.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL005;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL005Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL005Mapper {
    int countByExample(OrderItemDetailL005Example example);

    int deleteByExample(OrderItemDetailL005Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL005 record);

    int insertSelective(OrderItemDetailL005 record);

    List<OrderItemDetailL005> selectByExample(OrderItemDetailL005Example example);

    /**
     * Gives null for an unknown id, and MyBatis throws if more than one row matches.
     */
    OrderItemDetailL005 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL005 record, @Param("example") OrderItemDetailL005Example example);

    int updateByExample(@Param("record") OrderItemDetailL005 record, @Param("example") OrderItemDetailL005Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL005 record);

    int updateByPrimaryKey(OrderItemDetailL005 record);

    List<OrderItemDetailL005> selectByExampleByPage(OrderItemDetailL005Example example);

    /**
     * Returns void, so the number of rows written is not reported.
     */
    void insertBatch(List<OrderItemDetailL005> records);
}
