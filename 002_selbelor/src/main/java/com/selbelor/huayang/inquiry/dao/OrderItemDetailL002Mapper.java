/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Each method
 * is bound by name to a mapped statement that MyBatis runs through a generated proxy; int results
 * report affected or counted rows.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL002;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL002Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL002Mapper {
    int countByExample(OrderItemDetailL002Example example);

    int deleteByExample(OrderItemDetailL002Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL002 record);

    int insertSelective(OrderItemDetailL002 record);

    List<OrderItemDetailL002> selectByExample(OrderItemDetailL002Example example);

    /**
     * Yields null when no row has this id; more than one matching row makes MyBatis throw.
     */
    OrderItemDetailL002 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL002 record, @Param("example") OrderItemDetailL002Example example);

    int updateByExample(@Param("record") OrderItemDetailL002 record, @Param("example") OrderItemDetailL002Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL002 record);

    int updateByPrimaryKey(OrderItemDetailL002 record);

    List<OrderItemDetailL002> selectByExampleByPage(OrderItemDetailL002Example example);

    /**
     * Returns void, so no affected-row count reaches the caller.
     */
    void insertBatch(List<OrderItemDetailL002> records);
}
