package com.selbelor.huayang.apqp.dao;

import com.selbelor.huayang.apqp.pojo.TAdayoApqpField;
import com.selbelor.huayang.apqp.pojo.TAdayoApqpFieldExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for TAdayoApqpField; statements are bound by method name in the mapper XML.
 */
public interface TAdayoApqpFieldMapper {
    /**
     * Each row is the value of one field key under one head, as insertOrUpdate stores it.
     */
    List<TAdayoApqpField> selectByExample(TAdayoApqpFieldExample example);

    int deleteByExample(TAdayoApqpFieldExample example);

    /**
     * Inserts the value of (headId, fieldKey), or replaces the value stored for that pair.
     */
    int insertOrUpdate(TAdayoApqpField record);

    /**
     * The dynamic field values of one head as fieldKey -> fieldValue.
     * @param fields the keys as "'key' as key" items joined by commas
     * @return null when the head has no stored value
     */
    Map<String, String> selectDynamicByHeadId(@Param("fields") String fields, @Param("headId") String headId);
}
