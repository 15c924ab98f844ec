/*
 * Declares the MyBatis data-access contract for one kind of order item detail record. Each method
 * is bound by name to a mapped statement and runs through a generated proxy; int results carry the
 * number of rows affected or counted.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.OrderItemDetailL003;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL003Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemDetailL003Mapper {
    int countByExample(OrderItemDetailL003Example example);

    int deleteByExample(OrderItemDetailL003Example example);

    /**
     * The int result is the number of rows removed, so 0 means no row had this id.
     */
    int deleteByPrimaryKey(String id);

    int insert(OrderItemDetailL003 record);

    int insertSelective(OrderItemDetailL003 record);

    List<OrderItemDetailL003> selectByExample(OrderItemDetailL003Example example);

    OrderItemDetailL003 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrderItemDetailL003 record, @Param("example") OrderItemDetailL003Example example);

    int updateByExample(@Param("record") OrderItemDetailL003 record, @Param("example") OrderItemDetailL003Example example);

    int updateByPrimaryKeySelective(OrderItemDetailL003 record);

    int updateByPrimaryKey(OrderItemDetailL003 record);

    List<OrderItemDetailL003> selectByExampleByPage(OrderItemDetailL003Example example);

    /**
     * Returns void, so callers cannot check how many rows were written.
     */
    void insertBatch(List<OrderItemDetailL003> records);
}
