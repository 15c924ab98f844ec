/*
 * Maps delivery item relation records through MyBatis, with the usual id and example based create,
 * read, update and delete calls plus two calls scoped to one delivery item. Both materialMatch and
 * removeBlankBox take that item id as their single unannotated argument, so the bound statement
 * may name its placeholder freely.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoDeliveryItemRelation;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryItemRelationExample;
import com.selbelor.huayang.scan.vo.MaterialAndNum;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoDeliveryItemRelationDao {
    long countByExample(TAdayoDeliveryItemRelationExample example);

    int deleteByExample(TAdayoDeliveryItemRelationExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoDeliveryItemRelation record);

    int insertSelective(TAdayoDeliveryItemRelation record);

    List<TAdayoDeliveryItemRelation> selectByExample(TAdayoDeliveryItemRelationExample example);

    TAdayoDeliveryItemRelation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoDeliveryItemRelation record, @Param("example") TAdayoDeliveryItemRelationExample example);

    int updateByExample(@Param("record") TAdayoDeliveryItemRelation record, @Param("example") TAdayoDeliveryItemRelationExample example);

    int updateByPrimaryKeySelective(TAdayoDeliveryItemRelation record);

    int updateByPrimaryKey(TAdayoDeliveryItemRelation record);

    /**
     * Results are MaterialAndNum value objects rather than relation entities, so this query shapes
     * its own columns for that type.
     */
    List<MaterialAndNum> materialMatch(String deliveryItemId);

    /**
     * 移除空箱
     * @param deliveryItemId
     * @return
     */
    int removeBlankBox(String deliveryItemId);
}
