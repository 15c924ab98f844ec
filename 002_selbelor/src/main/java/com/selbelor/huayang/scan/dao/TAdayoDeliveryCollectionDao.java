/*
 * Declares the MyBatis mapper for delivery collection records, whose methods bind by name to
 * mapped SQL statements. Rows are found either by string id or by a criteria example object, and
 * each insert, update and delete returns the affected row count.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollection;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollectionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 送货单集合数据访问层
 */
public interface TAdayoDeliveryCollectionDao {
    long countByExample(TAdayoDeliveryCollectionExample example);

    int deleteByExample(TAdayoDeliveryCollectionExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoDeliveryCollection record);

    int insertSelective(TAdayoDeliveryCollection record);

    List<TAdayoDeliveryCollection> selectByExample(TAdayoDeliveryCollectionExample example);

    /**
     * Returns null when no row has the given id, so callers must check before use.
     */
    TAdayoDeliveryCollection selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoDeliveryCollection record, @Param("example") TAdayoDeliveryCollectionExample example);

    int updateByExample(@Param("record") TAdayoDeliveryCollection record, @Param("example") TAdayoDeliveryCollectionExample example);

    int updateByPrimaryKeySelective(TAdayoDeliveryCollection record);

    int updateByPrimaryKey(TAdayoDeliveryCollection record);

    /**
     * 分页数据查询
     */
    List<TAdayoDeliveryCollection> selectByExampleByPage(TAdayoDeliveryCollectionExample example);
}
