/*
 * MyBatis mapper for delivery orders. Besides CRUD by string id or example criteria, it has a
 * LIKPItem read, a string lookup by access id, and an insertHis write with its paged
 * selectHisByExampleByPage read.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.LIKPItem;
import com.selbelor.base.purchase.entity.LIKPItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderMapper {
    int countByExample(DeliveryOrderExample example);

    int deleteByExample(DeliveryOrderExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(DeliveryOrder record);

    List<DeliveryOrder> selectByExample(DeliveryOrderExample example);

    List<DeliveryOrder> selectByExampleByPage(DeliveryOrderExample example);

    DeliveryOrder selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeliveryOrder record);

    int updateByExampleSelective(@Param("record") DeliveryOrder record, @Param("example") DeliveryOrderExample example);

    /**
     * Unlike the other reads here, this takes a LIKPItemExample and returns LIKPItem rows, not
     * DeliveryOrder rows.
     */
    List<LIKPItem> selectVBELNByOrder(LIKPItemExample example);

    /**
     * Takes one access id and returns a list of strings, which may hold several values.
     */
    List<String> getLoggrByAccessId(String accessId);

    /**
     * Takes the order id, an operation label and the operating user as three named parameters, and
     * returns the count of affected rows.
     */
    int insertHis(@Param("id") String id, @Param("operation") String operation, @Param("operateUser") String operateUser);

    /**
     * Uses the DeliveryOrderExample criteria type, so its filters and paging are built the same
     * way as for selectByExampleByPage.
     */
    List<DeliveryOrder> selectHisByExampleByPage(DeliveryOrderExample example);
}
