package com.selbelor.huayang.ppap.dao;

import com.selbelor.huayang.ppap.pojo.DO.TAdayoPpapField;
import com.selbelor.huayang.ppap.pojo.DO.TAdayoPpapFieldExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for TAdayoPpapField; statements are bound by method name in the mapper XML.
 */
public interface TAdayoPpapFieldMapper {
    /**
     * The stored values, one row per (headId, fieldKey).
     */
    List<TAdayoPpapField> selectByExample(TAdayoPpapFieldExample example);

    /**
     * Removes every stored value the example matches, e.g. all of one head.
     */
    int deleteByExample(TAdayoPpapFieldExample example);

    /**
     * Inserts the value of (headId, fieldKey), or replaces the value stored for that pair.
     */
    int insertOrUpdate(TAdayoPpapField record);

    /**
     * The dynamic field values of one head as fieldKey -> fieldValue.
     * @param fields the keys as "'key' as key" items joined by commas
     * @return null when the head has no stored value
     */
    Map<String, String> selectDynamicByHeadId(@Param("fields") String fields, @Param("headId") String headId);
}
