/*
 * MyBatis mapper that reads, batch-inserts and deletes property values, each scoped by a list of
 * target ids together with a template type code.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.PropertyValue;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PropertyValueMapper {
    List<PropertyValue> selectByTargetIds(@Param("targetIds") List<String> targetIds, @Param("tplType") String tplType);

    int insertBatch(List<PropertyValue> records);

    int deleteByTargetIds(@Param("targetIds") List<String> targetIds, @Param("tplType") String tplType);
}
