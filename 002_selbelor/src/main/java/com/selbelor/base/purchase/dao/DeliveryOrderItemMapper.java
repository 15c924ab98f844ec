/*
 * MyBatis mapper for delivery-order items. It has CRUD by string id or by example criteria, plus
 * two lookups that go beyond plain CRUD.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderItemMapper {
    int countByExample(DeliveryOrderItemExample example);

    int deleteByExample(DeliveryOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(DeliveryOrderItem record);

    List<DeliveryOrderItem> selectByExample(DeliveryOrderItemExample example);

    List<DeliveryOrderItem> selectByExampleByPage(DeliveryOrderItemExample example);

    DeliveryOrderItem selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeliveryOrderItem record);

    int updateByExampleSelective(@Param("record") DeliveryOrderItem record, @Param("example") DeliveryOrderItemExample example);

    BigDecimal getDeliveryOnwayQuantity(@Param("orderNo") String orderNo, @Param("orderItemNo") String orderItemNo);

    /**
     * Takes a delivery order id and returns a boxed Integer, which MyBatis leaves null when no row
     * comes back, so unboxing it without a check can throw.
     */
    Integer getBrandAndOriginNullById(String deliveryOrderId);
}
