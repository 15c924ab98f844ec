/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Methods are
 * bound by name to mapped statements and executed through a proxy MyBatis generates; int results
 * carry the number of rows affected or counted.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL008;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL008Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL008Mapper {
    int countByExample(OrderItemDetailL008Example example);

    int deleteByExample(OrderItemDetailL008Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL008 record);

    int insertSelective(OrderItemDetailL008 record);

    List<OrderItemDetailL008> selectByExample(OrderItemDetailL008Example example);

    /**
     * Null when no row has this id; MyBatis throws if several rows match.
     */
    OrderItemDetailL008 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL008 record, @Param("example") OrderItemDetailL008Example example);

    int updateByExample(@Param("record") OrderItemDetailL008 record, @Param("example") OrderItemDetailL008Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL008 record);

    int updateByPrimaryKey(OrderItemDetailL008 record);

    List<OrderItemDetailL008> selectByExampleByPage(OrderItemDetailL008Example example);

    /**
     * Returns void, so no inserted-row count is available to the caller.
     */
    void insertBatch(List<OrderItemDetailL008> records);
}
